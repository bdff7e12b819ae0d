/*
 * Shows the four hit counts (miss, bad, good, perfect), passed in as string extras. The back key
 * is ignored, so OnNext, which opens MainActivity, is the only way on.
 */
package com.rensara.riti.beat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class TrackScore extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_score);
        // Registered so code that reads the shared current activity uses this screen.
        AppManager.CurrentActivity = this;
        setTitle("Your score:");

        Intent intent = getIntent();

        String miss = intent.getStringExtra("miss");
        String bad = intent.getStringExtra("bad");
        String good = intent.getStringExtra("good");
        String perfect = intent.getStringExtra("perfect");

        ((TextView) findViewById(R.id.miss_textview)).setText(miss);
        ((TextView) findViewById(R.id.bad_textview)).setText(bad);
        ((TextView) findViewById(R.id.good_textview)).setText(good);
        ((TextView) findViewById(R.id.perfect_textview)).setText(perfect);
    }

    public void OnNext(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Consumes the back key without calling super, so the score screen can't be left that way.
        return;
    }
}
