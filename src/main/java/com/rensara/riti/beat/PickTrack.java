package com.rensara.riti.beat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.LinkedList;

public class PickTrack extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_track);

        AppManager.CurrentActivity = this;

        setTitle("Your Beats:");

        RecyclerView track_view = findViewById(R.id.track_view); //Access recyclerview
        track_view.setHasFixedSize(true);
        track_view.setLayoutManager(new LinearLayoutManager(this));

        // This is the same "tracks" folder that MainActivity creates.
        String path = getFilesDir().getAbsolutePath() + "/tracks"; //Get path of track folder
        String[] track_names =  FileHelper.GetFileNamesArrayFromParent(path);

        LinkedList<String> listed_tracks_temp = new LinkedList<String>();   //Create temporary list variable

        // Each name gets its original index after a marker, e.g. "Beat" at 0 becomes
        // "beat_196532_0". Sorting is then case-insensitive, and the original-case name can still
        // be recovered.
        for (int i = 0; i<track_names.length;i++){
            listed_tracks_temp.add(track_names[i].toLowerCase()+"_196532_" + i);
            //Add all file names in lowercase, along with an identifier pattern (to be used for sorting later)
        }

        Collections.sort(listed_tracks_temp);   //Sort the list alphabetically.

        LinkedList<String> listed_tracks = new LinkedList<String>();    //Create a more functional list
        for (int i = 0; i<track_names.length; i++)
            listed_tracks.add(track_names[Integer.parseInt(listed_tracks_temp.get(i).split("_196532_")[1])]);

        TrackListAdapter mTrackListAdapter = new TrackListAdapter(listed_tracks);   //Adapter for the track list
        track_view.setAdapter(mTrackListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.CurrentActivity = this;
    }

}
