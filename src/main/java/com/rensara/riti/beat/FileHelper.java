/*
 * Static helpers for the app's private files, one shared MediaPlayer, track-file sorting and
 * folder listing. Reads and writes resolve names under the current activity's files directory plus
 * an optional subfolder; appendToFile is a read followed by a full rewrite. PrepareSong must
 * succeed before PlaySong, and StopSong resets the player so it has to be prepared again.
 * SortTrack rewrites a recorded track in place as per-lane tap and hold entries.
 */
package com.rensara.riti.beat;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

public class FileHelper
{
    public static String readFromFile(Context context, String filename, String Path)
    {

        String ret = "";
        try
        {
            // An empty Path means the file sits directly in the files directory; otherwise a slash
            // is added, e.g. "tracks" gives .../files/tracks/name.
            Path = (Path.equals("") ? Path : ("/"+Path));

            // The path comes from AppManager.CurrentActivity rather than the context argument, so
            // that field must be set.
            String FilePath = AppManager.CurrentActivity.getFilesDir().getAbsolutePath() + Path + "/" + filename;

            FileReader TempReader = new FileReader(FilePath);

            BufferedReader TheInput = new BufferedReader(TempReader);
            String TempString = TheInput.readLine();


            while ( TempString != null )
            {
                // Each line is followed by "\n", so a non-empty result ends in a newline and
                // split("\n") gives back the lines.
                ret += TempString + "\n";

                TempString = TheInput.readLine();
            }
            TheInput.close();
        }
        catch (FileNotFoundException e)
        {
            // On a missing file the error is logged and "" is returned; on a read failure whatever
            // was read so far is returned.
            Log.e("Read error", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("Read error", "Can not read file: " + e.toString());
        }

        return ret;
    }
    public static String readFromFileWithoutLines(Context context, String filename, String Path)
    {

        String ret = "";
        try
        {
            Path = (Path.equals("") ? Path : ("/"+Path));

            String FilePath = AppManager.CurrentActivity.getFilesDir().getAbsolutePath() + Path + "/" + filename;

            FileReader TempReader = new FileReader(FilePath);

            BufferedReader TheInput = new BufferedReader(TempReader);
            String TempString = TheInput.readLine();


            while ( TempString != null )
            {
                // Lines are joined with no separator, suited to one-line values such as the
                // Untitled counter.
                ret += TempString;

                TempString = TheInput.readLine();
            }
            TheInput.close();
        }
        catch (FileNotFoundException e)
        {
            Log.e("Read error", "File not found: " + e.toString());
        } catch (IOException e) {
            Log.e("Read error", "Can not read file: " + e.toString());
        }

        return ret;
    }
    public static void appendToFile(String data, Context context, String filename, String DirectoryName)
    {
        // Rewrites the whole file; since readFromFile ends every line with "\n", data starts on a
        // new line after existing content.
        String Old = readFromFile(context,filename,DirectoryName);
        String New = Old + data;
        writeToFile(New,context,filename,DirectoryName);
    }

    public static void writeToFile(String data, Context context, String filename, String DirectoryName)
    {

        try
        {
            // The folder must already exist (see CreateFolder); otherwise FileWriter throws and
            // the failure is only logged.
            DirectoryName = (DirectoryName.equals("") ? DirectoryName : ("/"+DirectoryName));

            String FolderPath = AppManager.CurrentActivity.getFilesDir().getAbsolutePath() + DirectoryName;

            File TheFile = new File(FolderPath, filename);
            // FileWriter truncates an existing file, so this replaces the content rather than
            // appending.
            FileWriter TempWriter = new FileWriter(TheFile);
            BufferedWriter TheOutput = new BufferedWriter(TempWriter);

            TheOutput.write(data);

            TheOutput.close();

        }
        catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    public static void DeleteFile(Context context, String filename, String DirectoryName)
    {
        File dir = context.getFilesDir();
        // Unlike the other helpers, the directory name is always joined with "/" and the files
        // directory comes from the passed context.
        File TempFile = new File(dir+"/"+DirectoryName, filename);
        TempFile.delete();

    }

    /**
     * Shared by PrepareSong, PlaySong and StopSong; each PrepareSong call replaces it with a new
     * player.
     */
    public static MediaPlayer Player;
    public static String PrepareSong(String path)
    {
        try
        {
            Player = new MediaPlayer();
            Player.setDataSource(path);
            Player.setVolume(0.2f, 0.2f);
            // Synchronous prepare, so on "success" the player is ready to start; any failure, such
            // as an unsupported file, returns "failed", which callers compare by string.
            Player.prepare();
        }
        catch(Exception e)
        {
            e.printStackTrace();

            return "failed";
        }

        return "success";
    }

    public static void PlaySong()
    {
        try
        {
            // Any exception, including one from a player that was never prepared, is printed and
            // swallowed.
            Player.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void StopSong()
    {
        if(Player != null)
        {
            Player.stop();
            // After reset the player holds no data source, so PrepareSong must run again before
            // the next PlaySong.
            Player.reset();
        }
    }

    public static void SortTrack(String TrackName)
    {
        // The file is expected to hold the song path on its first line, then one entry per line
        // whose first two underscore-separated fields are a lane and a timestamp; a first line of
        // "Sorted" marks an already converted file.
        String[] Data = FileHelper.readFromFile(AppManager.CurrentActivity,TrackName,"tracks").split("\n");

        if(Data[0].equals("Sorted"))return;

        String SongPath = Data[0];

        String[] TrackData = new String[Data.length - 1];

        for(int i = 0; i < TrackData.length; i++)
        {
            TrackData[i] = Data[i + 1];
        }

        LinkedList<String>[] data = new LinkedList[5];

        String NewData = "Sorted\n" + SongPath +"\n";


        for(int i = 0; i < 5;i++)data[i] = new LinkedList<String>();

        for(int i = 0; i < TrackData.length; i++)
        {
            String TrackS = TrackData[i];
            // The lane must be 0 to 4, the indices of the five lists.
            int lane = Integer.parseInt(TrackS.split("_")[0]);

            data[lane].add(TrackS);
        }

        NewData += SongPath +  "\n";

        for(int i = 0; i < 5;i++)
        {
            // The marker has no newline after it, so it prefixes the lane's first output line.
            NewData += "@";

            LinkedList<String> list = data[i];

            // drop the unpaired last entry
            if(list.size() % 2 == 1)list.remove(list.size() - 1);

            // Entries are taken in pairs (j also advances inside the loop) and only the first of
            // each pair is written, labelled by the gap: "2_1000" then "2_1500" differ by 500,
            // over 200, giving "2_1000_HOLD", while "2_3000" then "2_3100" give "2_3000_TAP".
            for(int j = 1; j < list.size(); j++)
            {
                String T1 = list.get(j -1);

                long TS1 = Long.parseLong(T1.split("_")[1]);

                String T2 = list.get(j);

                long TS2 = Long.parseLong(T2.split("_")[1]);

                if(TS2 - TS1 > 200)NewData += T1 + "_HOLD" + "\n";		//add the HOLD condition
                else NewData += T1 + "_TAP" + "\n";		//add the TAP condition

                j++;
            }
        }


        FileHelper.DeleteFile(AppManager.CurrentActivity,TrackName,"tracks");

        writeToFile(NewData,AppManager.CurrentActivity,TrackName,"tracks");

    }


    public static String[] GetFileNamesArrayFromParent(String path)
    {
        try
        {
            File root = new File(path);

            // listFiles returns null for a path that isn't a listable directory, which makes
            // files.length throw and the method return null; an empty directory yields an empty
            // array.
            File[] files = root.listFiles();

            String[] FileNameArray = new String[files.length];

            for (int i = 0; i < files.length; i++) {
                FileNameArray[i] = files[i].getName();
            }

            return FileNameArray;
        }
        catch(Exception E)
        {
            return null;
        }
    }
    /**
     * Same lookup as GetFileNamesArrayFromParent, returning a LinkedList, or null when the path
     * can't be listed.
     */
    public static LinkedList<String> GetFileNamesListFromParent(String path)
    {
        try
        {
            File root = new File(path);

            File[] files = root.listFiles();

            LinkedList<String> FileNameArray = new LinkedList<String>();

            for (int i = 0; i < files.length; i++) {
                FileNameArray.add(files[i].getName());
            }

            return FileNameArray;
        }
        catch(Exception E)
        {
            return null;
        }
    }

    public static String CreateFolder(String FolderName)
    {

        String Path = AppManager.CurrentActivity.getFilesDir().getAbsolutePath() + "/" + FolderName;


        File fso = new File(Path);


        // Returns one of three status strings; mkdir creates only the last level, so the files
        // directory itself must exist.
        if(fso.exists() == false)
        {

            if(fso.mkdir())
            {
                return "Directory Created";
            }

            else return "Creation Failed";
        }

        else return "Already Exists";
    }


}
