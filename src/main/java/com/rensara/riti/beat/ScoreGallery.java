/*
 * Reads the score records saved for the track named in the "Track Name" extra from the scores
 * folder. It splits them into one string per line and shows them through ScoreGalleryAdapter as a
 * grid of cards.
 */
package com.rensara.riti.beat;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

//Gallery of the score records for a track.
public class ScoreGallery extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the file read below, because that read takes AppManager.CurrentActivity as
        // its context.
        AppManager.CurrentActivity = this;
        setTitle("Gallery of Scores");

        setContentView(R.layout.activity_score_gallery);
        String track_chosen = getIntent().getStringExtra("Track Name");

        RecyclerView score_view = findViewById(R.id.gallery_view);
        score_view.setHasFixedSize(true);
        int orientation = getResources().getConfiguration().orientation;
        int columnNum = 2;
        // Landscape gets 4 columns and any other orientation gets 2, so a rotation redraws the
        // grid with a new column count.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            columnNum = 4;
        score_view.setLayoutManager(new GridLayoutManager(this, columnNum));
        //2 columns, or 4 in landscape


        String file_data = FileHelper.readFromFile(AppManager.CurrentActivity, track_chosen, "scores");

        String[] score_data;
        // An empty file is turned into zero records, because splitting "" gives one empty string,
        // and the adapter could not split that into fields.
        if (file_data.equals(""))
            score_data = new String[0];
        else
            score_data = file_data.split("\n");

        ScoreGalleryAdapter mScoreAdapter = new ScoreGalleryAdapter(score_data);
        score_view.setAdapter(mScoreAdapter);
        
    }
}
