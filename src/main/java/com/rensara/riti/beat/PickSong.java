package com.rensara.riti.beat;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Asks for a track name, then lets the user browse external storage for the song to build the beat
 * from.
 */
public class PickSong extends AppCompatActivity {

    /**
     * Must be non-null before CloseNameDialog runs. An empty string means the user gave no name.
     */
    public String TrackName; //Saving the name of the track that we are working on creating.
    EnterTextDialog NameDialogM;
    DirectoryListAdapter AdapterM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_song);

        AppManager.CurrentActivity = this;  //Keep track of current activity for later.

        setTitle("Creating a Beat:");   //Set title of activity.

        RecyclerView file_view = findViewById(R.id.file_view);  //Access the recyclerview
        file_view.setHasFixedSize(true);
        file_view.setLayoutManager(new LinearLayoutManager(this)); //LinearLayout arrangement

        //Get an array of all parent files (audio files, folders, other directories)
        String[] parent_files = FileHelper.GetFileNamesArrayFromParent(Environment.getExternalStorageDirectory().toString());

        AdapterM = new DirectoryListAdapter(parent_files); //Create the directory list adapter for looking through directories
        file_view.setAdapter(AdapterM);   //Set the adapter to the recyclerview.

        NameDialogM = new EnterTextDialog(this); //Set "Enter name" dialog
        NameDialogM.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another activity may have replaced the shared CurrentActivity while this one was hidden,
        // so it is set again on resume.
        AppManager.CurrentActivity = this;
    }

    public void CloseNameDialog(){
        NameDialogM.dismiss();
        final TextView prompt_text = findViewById(R.id.prompt);
        // With no name, the label comes from the stored count, e.g. a count of "0" shows
        // "UNTITLED_0". parseInt throws if the file does not hold an integer.
        if (!TrackName.equals("")) prompt_text.setText("pick a song for " + TrackName.toUpperCase());    //Set the prompt for the selection
        else
            //If no name is provided by user, atttach the "UntitledTrack" name instead.
            prompt_text.setText("pick a song for " + ("Untitled_" +Integer.parseInt(FileHelper.readFromFileWithoutLines(AppManager.CurrentActivity,"Untitled Count",""))).toUpperCase());
    }

    /**
     * super.onBackPressed is not called, so Back moves up a directory instead of finishing this
     * screen here.
     */
    @Override
    public void onBackPressed() {
        AdapterM.ReturnToParent();  //Move back up one directory
    }

    public void GoToParent(View view){
        AdapterM.ReturnToParent();
    }
}
