/*
 * Screen for recording a track over a chosen song. The user presses Record, a CountDownDialog
 * counts down and calls Start, and while the shared player plays, presses and releases on five
 * lane buttons are appended as text lines. Pressing the button again stops playback and writes the
 * song path followed by those lines to a file named after the track in the tracks folder.
 * PlayThisSong then sorts that file and opens PlayTrack with its contents.
 */
package com.rensara.riti.beat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

public class CreateTrack extends AppCompatActivity implements Startable
{
    boolean RecordM = false;
    String SongFilePathM;
    Button RecordButtonM;
    Button TrySongButtonM;
    String TrackNameM;
    String RecordingM;
    CountDownDialog CountDownM;
    AudioManager SoundManagerM;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_track);
        //<editor-fold desc="INITIALIZE">
        AppManager.CurrentActivity = this;
        setTitle("Create your own track:");
        Button Button0 = findViewById(R.id.button0);
        Button Button1 = findViewById(R.id.button1);
        Button Button2 = findViewById(R.id.button2);
        Button Button3 = findViewById(R.id.button3);
        Button Button4 = findViewById(R.id.button4);
        TrySongButtonM = findViewById(R.id.try_song);
        TrySongButtonM.setVisibility(View.INVISIBLE);
        RecordButtonM = findViewById(R.id.record_button);
        //</editor-fold>

        //<editor-fold desc="GET DATA FROM PARENT ACTIVITY">
        Intent intent = getIntent();
        TrackNameM = intent.getStringExtra("Track Name");
        SongFilePathM = intent.getStringExtra("File Path");
        //</editor-fold>
        SoundManagerM = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Delete any current recording for this song (if there is one)
        FileHelper.DeleteFile(this, SongFilePathM, "tracks");

        //<editor-fold desc="CREATE ON TOUCH LISTENER">
        View.OnTouchListener ListenerM = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The position is taken before the action is inspected, so both Down and Up record
                // the song time of this event.
                long CurrentTS = FileHelper.Player.getCurrentPosition();
                String name = getResources().getResourceEntryName(v.getId());// Get Name of view that was clicked
                char ch[] = name.toCharArray();
                // The lane number is the last character of the button's resource name, e.g.
                // button3 gives "3".
                String BlowerNumber = ch[ch.length-1] + "";
                if(event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    SoundManagerM.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
                    if(FileHelper.Player.isPlaying()) // don't want unmatching Up and Down commands
                    {
                        // Each press adds a line such as "3_12500_Down": lane, song position in ms
                        // and action. This matches the record layout whose second field
                        // BubbleBlower parses as a song position.
                        String ActionString = BlowerNumber + "_" + CurrentTS + "_" + "Down" + "\n";
                        RecordingM += ActionString;
                    }
                }else if(event.getAction() == MotionEvent.ACTION_UP)
                {
                    if(FileHelper.Player.isPlaying()) // don't want unmatching Up and Down commands
                    {
                        String ActionString = BlowerNumber + "_" + CurrentTS + "_" + "Up" + "\n";
                        RecordingM += ActionString;
                    }
                }
                // Returning true consumes the event, so the buttons' own click handling does not
                // run.
                return true;
            }
        };
        //</editor-fold>

        //<editor-fold desc="SET ON TOUCH LISTENER">
        Button0.setOnTouchListener(ListenerM);
        Button1.setOnTouchListener(ListenerM);
        Button2.setOnTouchListener(ListenerM);
        Button3.setOnTouchListener(ListenerM);
        Button4.setOnTouchListener(ListenerM);
        //</editor-fold>
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    //<editor-fold desc="BUTTON EVENTS">
    public void StartStopRecord(View v)
    {
        // Starting deletes any earlier file for this track and prepares the song; playback and
        // recording begin only when the countdown calls Start.
        if(!RecordM) // start record
        {
            FileHelper.DeleteFile(this, TrackNameM, "tracks");
            FileHelper.PrepareSong(SongFilePathM);
            CountDownM = new CountDownDialog(this, this);
            CountDownM.show();
        }
        else // stop record
        {
            FileHelper.StopSong();
            ((Button) v).setText("Record");
            // The song path becomes the first line, ahead of the recorded actions.
            RecordingM = SongFilePathM + "\n" + RecordingM; // Inserting file path to be able to retireve it properly later
            FileHelper.writeToFile(RecordingM, this, TrackNameM, "tracks"); // Write recording information to file
            RecordM = false;
            TrySongButtonM.setVisibility(View.VISIBLE);
        }
    }

    public void PlayThisSong(View v)
    {
        Intent intent = new Intent(this, PlayTrack.class);
        intent.putExtra("Bubble Speed", 5.5f);
        // Sorting must finish before the file is read back, because the sorted text is what
        // PlayTrack receives; its second line is passed as the song path.
        FileHelper.SortTrack(TrackNameM);
        intent.putExtra("Track Name", TrackNameM);
        String SortedFile = FileHelper.readFromFile(AppManager.CurrentActivity, TrackNameM, "tracks");
        intent.putExtra("Sorted File", SortedFile);
        intent.putExtra("Song Path", SortedFile.split("\n")[1]);
        startActivity(intent);
    }
    //</editor-fold>

    //<editor-fold desc="LIFECYCLE EVENTS">
    @Override
    public void onStop()
    {
        super.onStop();
        // Playback stops on leaving this screen unless AppManager.CurrentActivity already refers
        // to a PlayTrack.
        if(!(AppManager.CurrentActivity instanceof PlayTrack))
            FileHelper.StopSong();
    }
    //</editor-fold>

    @Override
    public void Start()
    {
        // Called through Startable once the countdown ends; RecordingM is reset here so each take
        // starts empty.
        CountDownM.dismiss();
        FileHelper.PlaySong();
        RecordButtonM.setText("Stop");

        // Initialize data that a recording will use
        RecordingM = "";
        RecordM = true;
        TrySongButtonM.setVisibility(View.INVISIBLE);
    }
}
