/*
 * Lists the saved track names in a RecyclerView backed by ScoreTrackListAdapter, sorted without
 * regard to case.
 */
package com.rensara.riti.beat;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Collections;
import java.util.LinkedList;

public class TrackScoreList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_score_list);
        setTitle("View the scores for the beats");
        AppManager.CurrentActivity = this;

        RecyclerView RecView = findViewById(R.id.track_view);
        RecView.setHasFixedSize(true);
        RecView.setLayoutManager(new LinearLayoutManager(this));

        String[] Values = FileHelper.GetFileNamesArrayFromParent(getFilesDir().getAbsolutePath() + "/tracks");

        LinkedList<String> ListOfTracks = new LinkedList<String>();

        LinkedList<String> NamesAndIndicesBeforeSort = new LinkedList<String>();

        for (int i = 0; i < Values.length; i++) {
            // Each key is the lowercased name, a separator and the original index, so sorting
            // orders by name ignoring case while the index leads back to the original spelling.
            NamesAndIndicesBeforeSort.add(Values[i].toLowerCase() + "_196532_" + i);
        }

        Collections.sort(NamesAndIndicesBeforeSort);

        for (int i = 0; i < Values.length; i++) {
            // Example: Values ["b", "A"] give keys b_196532_0 and a_196532_1; after sorting, a
            // comes first and its index 1 picks "A", then "b".
            ListOfTracks.add(Values[Integer.parseInt(NamesAndIndicesBeforeSort.get(i).split("_196532_")[1])]);
        }

        RecView.setAdapter(new ScoreTrackListAdapter(ListOfTracks));
    }
}
