/*
 * Lets the user browse external storage as a list of names and pick a song file. The adapter holds
 * the current path and the names listed under it. Each row's click listener reaches that adapter
 * state through ParentAdapterM: it descends into a folder when FileHelper can list it, and
 * otherwise treats a name containing a dot as a song, preparing it and starting CreateTrack with a
 * track name and the file path. ReturnToParent walks one level up or, when the parent can't be
 * listed, goes back to MainActivity.
 */
package com.rensara.riti.beat;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class DirectoryListAdapter extends RecyclerView.Adapter<DirectoryListAdapter.ItemViewHolder>{

    String[] FileDataM;		//Actual File data from the directory

    /**
     * Absolute path whose children FileDataM lists; each navigation step replaces both fields
     * together.
     */
    String CurrentPathM;

    public DirectoryListAdapter(String[] FileData)
    {
        FileDataM = FileData;
        // The caller must pass the listing of this root, since navigation builds child paths from
        // CurrentPathM and the displayed names.
        CurrentPathM = Environment.getExternalStorageDirectory().toString();
    }

    @Override
    public int getItemCount() {
        return FileDataM.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_list_item,parent,false);
        return new ItemViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.FileNameM.setText(FileDataM[position]); //set the text information
        // The holder is static, so its click listener has no adapter of its own; storing the
        // back-reference on every bind gives it the current path and list to update.
        holder.ParentAdapterM = this;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView){
        super.onAttachedToRecyclerView(recyclerView);
    }
    public void ReturnToParent()
    {
        // Drops the last path segment: "/storage/emulated/0/Music" splits into "", "storage",
        // "emulated", "0", "Music", and the loop rebuilds "/storage/emulated/0/" with a trailing
        // slash; split discards trailing empty pieces, so a path already ending in "/" still loses
        // one real segment.
        String[] parts = CurrentPathM.split("/");
        String ParentPath = "";

        for(int i = 0; i < parts.length - 1; i++) ParentPath += parts[i] + "/";

        // null means the parent could not be listed; an empty folder gives an empty array and is
        // still entered.
        String[] TempArr = FileHelper.GetFileNamesArrayFromParent(ParentPath);

        if(TempArr != null)
        {
            CurrentPathM = ParentPath;
            FileDataM = TempArr;

            notifyDataSetChanged();

        }
        else										//We have encountered the storage directory and we can't go any further up
        {
            Intent Loop = new Intent(AppManager.CurrentActivity, MainActivity.class);
            AppManager.CurrentActivity.startActivity(Loop);
        }

    }


    //CLASS DEFINITIONS
    public static class ItemViewHolder extends RecyclerView.ViewHolder{

        TextView FileNameM;

        DirectoryListAdapter ParentAdapterM;

        ItemViewHolder(final View itemView)
        {
            super(itemView);
            FileNameM = itemView.findViewById(R.id.file_name);


            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {

                    // The path is built from the row's displayed text, so the text set in
                    // onBindViewHolder must be the exact file name.
                    String Name = FileNameM.getText().toString();
                    String Path = ParentAdapterM.CurrentPathM + "/" + Name;
                    // A non-null result means Path is a listable directory, so the view descends
                    // into it instead of treating it as a file.
                    String[] TempArr = FileHelper.GetFileNamesArrayFromParent(Path);
                    if(TempArr != null)
                    {
                        ParentAdapterM.CurrentPathM = Path;
                        ParentAdapterM.FileDataM = TempArr;
                        ParentAdapterM.notifyDataSetChanged();		//show the updated list

                    }
                    else
                    {
                        if(Name.contains("."))		//It may be an actual mp3
                        {
                            // The cast requires the current activity to be PickSong whenever a
                            // file is chosen; TrackName is whatever the name dialog stored there,
                            // possibly empty.
                            String TrackName = ((PickSong) AppManager.CurrentActivity).TrackName;

                            // Preparing here both checks that the media player can open the file
                            // and leaves it loaded in FileHelper.Player.
                            String TempSongRet = FileHelper.PrepareSong(Path);

                            if(TempSongRet.equals("failed"))
                            {
                                Toast.makeText(AppManager.CurrentActivity.getApplicationContext(), "This file type cannot be played!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            else
                            {
                                if(TrackName.equals(""))
                                {
                                    // With no name given, the stored counter supplies one and is
                                    // then advanced, e.g. a stored "3" yields "Untitled_3" and
                                    // writes back "4"; the counter file must already hold a number
                                    // or parseInt throws NumberFormatException on the empty read.
                                    String UntitledCount = FileHelper.readFromFileWithoutLines(AppManager.CurrentActivity, "Untitled Count", "");
                                    int NoOfUntitledTracks = Integer.parseInt(UntitledCount);

                                    TrackName = "Untitled_" + NoOfUntitledTracks;

                                    FileHelper.writeToFile(NoOfUntitledTracks + 1 + "", AppManager.CurrentActivity, "Untitled Count", "");
                                }

                                // CreateTrack receives the chosen name and the song's absolute
                                // path as extras.
                                Intent CreateActivity = new Intent(AppManager.CurrentActivity, CreateTrack.class);

                                CreateActivity.putExtra("Track Name", TrackName);
                                CreateActivity.putExtra("File Path", Path);

                                AppManager.CurrentActivity.startActivity(CreateActivity);

                            }

                        }

                    }

                }
            });

        }

    }

}
