package com.rensara.riti.beat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

/**
 * Gameplay screen with five lanes, one BubbleBlower each. Taps are graded against note times from
 * the "Sorted File" extra. CountDownDialog calls Start when the countdown ends.
 */
public class PlayTrack extends AppCompatActivity implements Startable {

    //Note: A lot of these values will seem unused, but that is simply because the new values assigned to these
    //    values will also need to retain those values outside of the scope in which they were declared.
    GameWorld GameWorldM;   //The world to be updated and operated upon.
    AudioManager SoundManagerM; //Used for playing the tap sound.

    //Unused as of yet, but log when activity was started.
    long ActivityBirth;

    //-----------------------------------------
    //      DECLARE BUBBLE BLOWER LINES
    //-----------------------------------------
    BubbleBlower Blower0M;
    BubbleBlower Blower1M;
    BubbleBlower Blower2M;
    BubbleBlower Blower3M;
    BubbleBlower Blower4M;
    //-----------------------------------------

    //Values retrieved from what was passed in
    String SortedFileM;
    String SongPathM;
    float BubbleSpeedM;

    CountDownDialog CountDownM; //The count down dialog
    CameraView GameViewM;   //The view that displays the graphics to the user.
    String[] ButtonDataM;   //Storage for the game data being read from the sorted file
    int[] ScoreKeepM = new int[4];   //Store the scores for each type of grade.
    /**
     * Reaches 5 once every lane has reported through NotifyDone. It is reset in Start.
     */
    int BlowersDone = 0;    //Count how many blowers have signaled they are done with their cycle.

    /**
     * Allocated in Start. Each entry is the index of the lane's next bubble and advances on every
     * hit or miss.
     */
    int[] ButtonCountsM;    //Index of the next bubble for each lane.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppManager.CurrentActivity = this;  //Keep track of current activity for later.
        ActivityBirth = System.currentTimeMillis(); //Record birth of current activity

        setContentView(R.layout.activity_play_track);

        setTitle("Playing track...");   //Set title of activity

        AppManager.PopulateImages();    //Create the bitmaps necessary for the songs.

        //------------------------------------------------------
        //      Access the inputs based on user selections
        //------------------------------------------------------
        SoundManagerM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        Intent intent = getIntent(); //Get the intent holding the passed data.
        // '@' separates the sections: index 0 is the title and 1 to 5 are the lanes. Each lane
        // holds newline-separated lines whose second '_' field is a note time.
        SortedFileM = intent.getStringExtra("Sorted File"); //Retrieve sorted noted file
        SongPathM = intent.getStringExtra("Song Path"); //Get path of song file
        try {
            // A missing or non-numeric extra throws here and falls back to 5.5.
            BubbleSpeedM = Float.parseFloat(intent.getStringExtra("Bubble Speed")); //Retrieve bubble speed
        } catch (Exception e) {
            //Ensuring a valid bubblespeed.
            BubbleSpeedM = 5.5f;
        }
        if (BubbleSpeedM <= 0 || BubbleSpeedM > 10) {
            //Restricting the bubble speed to the range (0,10]
            BubbleSpeedM = 5.5f;
        }
        //-------------------------------------------------------

        GameViewM = findViewById(R.id.game_view);  //Associate view element with GameView data
        GameViewM.setBackgroundColor(Color.argb(70,250,255,144));

        //Associating view elements with the controlling variables.
        final View button0 = findViewById(R.id.button0);
        final View button1 = findViewById(R.id.button1);
        final View button2 = findViewById(R.id.button2);
        final View button3 = findViewById(R.id.button3);
        final View button4 = findViewById(R.id.button4);

        // Needs at least six '@' sections, or the lane lookups below go out of bounds.
        ButtonDataM = SortedFileM.split("@"); //Splitting the sorted file into each individual line, per the list of buttons.

        //---------------------------------------------------------------------------------------------------------
        //      TAP EVALUATIONS
        //----------------------------
        //-----------------------------------------------------------------------------------------------------------

        View.OnTouchListener touchListener = new View.OnTouchListener() {   //Set touch listener to each button
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Read when the tap arrives and compared directly with note times in EvaluateTap,
                // so both must use the same unit.
                long tap_position = FileHelper.Player.getCurrentPosition();

                String resourceName = getResources().getResourceEntryName(v.getId()); //Get the ID name of the button being tapped.
                char[] resource_parts = resourceName.toCharArray();
                // Requires the button IDs to end in a single digit, 0 to 4.
                int lane_num = Integer.parseInt("" + resource_parts[resource_parts.length - 1]);    //The last digit of the ID name is the lane number.

                if (event.getAction() == MotionEvent.ACTION_DOWN){  //If any of the buttons are being tapped
                    SoundManagerM.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);  //Play a tap sound

                    String note_layer = ButtonDataM[lane_num+1]; //read from sortedfile. Offset by 1, since index 0 is the title name
                    String[] button_data = note_layer.split("\n");  //Separate into a list of lines
                    String nearest_bubble_data;
                    String grade_earned = "ignored";
                    // This is the same as pointer < length: once a lane has run out of notes, its
                    // taps do nothing.
                    int pointer = ButtonCountsM[lane_num]; //Don't delete any bubbles if beyond remaining amount.
                    if (pointer+1 <= button_data.length) {
                        nearest_bubble_data = button_data[ButtonCountsM[lane_num]];   //Get data of next bubble in list.
                        // This format must match the bubble tags in the world. HandleMissedBubble
                        // reads the lane from the same "bubble_<lane>_<index>" form.
                        String bubble_tag = "bubble_" + lane_num + "_" + pointer;
                        // "Object Not Found" means no bubble with this tag is on screen. The grade
                        // then stays "ignored" and the index does not advance.
                        if (!GameWorldM.removeByTag(bubble_tag).equals("Object Not Found")) {

                            //if bubble found,
                            grade_earned = EvaluateTap(tap_position, nearest_bubble_data); //evaluate the tap if bubble hasn't passed yet
                            ButtonCountsM[lane_num]++;   //adjustbubble index pointer for that button.
                        }

                        // Added for every tap while the lane still has notes, including "ignored"
                        // taps.
                        GradeDisplay earned_grade = new GradeDisplay(lane_num, grade_earned); //Create a dislay element for the grade earned at that lane
                        GameWorldM.AddObject(earned_grade);
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)    //If a tap is released
                {

                }
                // Returning true consumes the event, so this listener also receives the ACTION_UP
                // that follows.
                return true;
            }
        };

        //Associate all the buttons with the support of the touch listener
        button0.setOnTouchListener(touchListener);
        button1.setOnTouchListener(touchListener);
        button2.setOnTouchListener(touchListener);
        button3.setOnTouchListener(touchListener);
        button4.setOnTouchListener(touchListener);
    }

    //---------------------------------------------------------------------------------------------------------
    //      TAP EVALUATIONS
    //----------------------------
    //Evaluate the grade to be earned based on the nearest bubble, whether passed or on approach.
    String EvaluateTap(long tap_position, String nearest_bubble_data){
        String nearest_bubble_data_parts[] = nearest_bubble_data.split("_");    //Get the parts of the line
        // The difference is absolute, so early and late taps grade alike. Example: a tap at 10150
        // on note time 10000 gives 150, which is GOOD.
        long difference = Math.abs(tap_position - Long.parseLong(nearest_bubble_data_parts[1])); //Get the time difference
        if (difference <= 100) {
            // ScoreKeepM order is 0 miss, 1 bad, 2 good, 3 perfect, the same order written to the
            // score file.
            ScoreKeepM[3]++;
            return "PERF";
        } else if (difference <= 200) {
            ScoreKeepM[2]++;
            return "GOOD";
        } else if (difference <= 300) {
            ScoreKeepM[1]++;
            return "BAD";
        } else {
            ScoreKeepM[0]++;
            return "MISS";
        }
    }
    //-----------------------------------------------------------------------------------------------------------

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //---------------------------------------------------------
        //      SET UP INITIAL GAME WINDOW
        //--------------------------------------

        //Set up the dimensions and height of the view by determining pixel dimensions, and shifting
        //downward by the status bar height (so as not to be offscreen to the user).
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // The status bar height is taken off the height so the game area fits below the bar.
        GameViewM.Initialize(size.x, size.y - statusBarHeight, 0, 0, 1000); //Set up the initial width/height of view.
        //---------------------------------------------------------

        GameWorldM = new GameWorld();   //Populate the game world with initial values;
        GameWorldM.AddCameraView(GameViewM);    //Set graphics data to game world view

        GameObject tap_line = new GameObject(1000, 20, "the tap line", false, "tap line");
        tap_line.setSprite(AppManager.TapLineBitmap);   //Set the sprite, and move the line into place.
        tap_line.moveBy(0, 85);
        GameWorldM.AddObject(tap_line); //Add line to graphics


        //-----------------------------------------
        //      CREATE BUBBLE BLOWER LINES
        //--------------
        //Assign beats to blowers starting at index 1 (0 is index for the name of track)
        //-----------------------------------------
        FileHelper.PrepareSong(SongPathM); //Prepare the song player.

        String[] line0 = ButtonDataM[1].split("\n"); //LINE 0 NEEDS BUBBLES, STARTING AT POSITON (0-190) ON SCREEN
        // Blowers sit 200 apart horizontally, at 5 + 200 * lane, all at the same height.
        Blower0M = new BubbleBlower("blower0", line0, BubbleSpeedM, 415);   //Create the blower object

        Blower0M.moveBy(5, 500);
        GameWorldM.AddObject(Blower0M);

        String[] line1 = ButtonDataM[2].split("\n"); //LINE 1 NEEDS BUBBLES, STARTING AT POSITON (200-395) ON SCREEN
        Blower1M = new BubbleBlower("blower1", line1, BubbleSpeedM, 415);   //Create the blower object

        Blower1M.moveBy(205, 500);
        GameWorldM.AddObject(Blower1M);

        String[] line2 = ButtonDataM[3].split("\n"); //LINE 2 NEEDS BUBBLES, STARTING AT POSITON (400-595) ON SCREEN
        Blower2M = new BubbleBlower("blower2", line2, BubbleSpeedM, 415);   //Create the blower object

        Blower2M.moveBy(405, 500);
        GameWorldM.AddObject(Blower2M);

        String[] line3 = ButtonDataM[4].split("\n"); //LINE 3 NEEDS BUBBLES, STARTING AT POSITON (600-795) ON SCREEN
        Blower3M = new BubbleBlower("blower3", line3, BubbleSpeedM, 415);   //Create the blower object

        Blower3M.moveBy(605, 500);
        GameWorldM.AddObject(Blower3M);

        String[] line4 = ButtonDataM[5].split("\n"); //LINE 4 NEEDS BUBBLES, STARTING AT POSITON (800-1000) ON SCREEN
        Blower4M = new BubbleBlower("blower4", line4, BubbleSpeedM, 415);   //Create the blower object

        Blower4M.moveBy(805, 500);
        GameWorldM.AddObject(Blower4M);
        //-----------------------------------------
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Android runs onPostCreate before the first onResume, so GameWorldM already exists here.
        GameWorldM.resume();

        //START COUNT DOWN
        CountDownM = new CountDownDialog(this, this);   //Countdown shows automatically
        CountDownM.show();
    }

    @Override
    public void Start(){

        CountDownM.dismiss();   //Dismiss the countdown
        // Start resets all per-run state, so Restart can run the same track again.
        ButtonCountsM = new int[5];

        //Reset the bubble index of each lane.
        for (int i = 0; i < 5; i++) {
            ButtonCountsM[i] = 0;
        }

        ScoreKeepM = new int[4];
        for (int i = 0; i<4; i++) ScoreKeepM[i] = 0;

        FileHelper.PrepareSong(SongPathM); //Now that the blower is in the game world, turn on the player.
        // seekTo(0) makes song positions count from the start, matching the note times.
        FileHelper.Player.seekTo(0);    //Make sure the file starts at the very beginning.

        BlowersDone = 0;
        Blower0M.Reset();
        Blower1M.Reset();
        Blower2M.Reset();
        Blower3M.Reset();
        Blower4M.Reset();

        // The song starts last, after the counters and blowers are reset.
        FileHelper.PlaySong();
    }

    @Override
    public void onStop(){
        super.onStop();
        FileHelper.StopSong();  //Stop the song being played
        // A countdown still running is ended and closed, so it never calls Start on a gone screen.
        CountDownM.Counting = false;
        CountDownM.dismiss();
        // Once the world is nulled, the gw != GameWorldM checks in HandleMissedBubble and
        // NotifyDone ignore late callbacks from it.
        GameWorldM = null;
        // Leaving this screen ends the run; it is not resumed.
        finish();   //Finish activity: removing from back stack.
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Log.d("missed", "activity dead!");
    }

    //-------------------------------------------------------------------------------
    //          HANDLING OTHER AUXILIARY INPUTS
    //---------------------------------------------

    //Handle a bubble getting missed by the player.
    void HandleMissedBubble(String tag, GameWorld gw){
        if(gw != GameWorldM) return;    //Only if the game world refers to the one stored here.
        // For a tag "bubble_2_7", element [1] gives lane 2.
        int lane_num = Integer.parseInt(tag.split("_")[1]); //Get lane value
        GradeDisplay earned_grade = new GradeDisplay(lane_num, "MISS");
        GameWorldM.AddObject(earned_grade); //Add MISS grade display to screen
        // A miss advances the index like a hit, so the tap handler always targets the next bubble.
        ButtonCountsM[lane_num]++;   //adjust bubble index pointer for that button.
        ScoreKeepM[0]++;
    }

    //Wait until all blowers have finished running and then add to file
    void NotifyDone(String tag, GameWorld gw){
        if(gw != GameWorldM) return;    //Only if the game world refers to the one stored here.
        BlowersDone++;
        if (BlowersDone == 5){

            // The score file is named after the track and stored in "scores". ScoreGallery reads
            // it by the same name.
            String track_name = getIntent().getStringExtra("Track Name");
            //Record score on different line.
            FileHelper.appendToFile(ScoreKeepM[0] +"s"+ ScoreKeepM[1] +"s"+ ScoreKeepM[2] +"s"+ ScoreKeepM[3] +"s"+ System.currentTimeMillis()+"\n", AppManager.CurrentActivity, track_name, "scores");
            //miss  bad  good perfect  time

            Intent scoreDisplay = new Intent(AppManager.CurrentActivity, TrackScore.class);
            scoreDisplay.putExtra("miss", ""+ScoreKeepM[0]);
            scoreDisplay.putExtra("bad", ""+ScoreKeepM[1]);
            scoreDisplay.putExtra("good", ""+ScoreKeepM[2]);
            scoreDisplay.putExtra("perfect", ""+ScoreKeepM[3]);
            // Opening the score screen stops this one, and onStop then ends the song and finishes
            // it.
            startActivity(scoreDisplay);

        }
    }

    //RESTART THE GAME AGAIN.
    public void Restart(View view){
        FileHelper.StopSong();
        // Bubbles are removed and blowers deactivated before the new countdown. Start then resets
        // the blowers and the counters.
        GameWorldM.removeByType("bubble");
        Blower0M.Active = false;
        Blower1M.Active = false;
        Blower2M.Active = false;
        Blower3M.Active = false;
        Blower4M.Active = false;
        CountDownM = new CountDownDialog(this, this);   //Countdown shows automatically
        CountDownM.show();
    }
    //------------------------------------
}
