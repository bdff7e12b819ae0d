/*
 * Drives the play screen under Robolectric. Each run test saves a recording, sorts it with
 * FileHelper and starts PlayTrack with the intent that PickTrack's row would send. It then uses
 * App.until to advance the looper clock beside the real one until the song plays, a bubble arrives
 * or the score screen is started. Other tests call the grading, sorting, collision and
 * speed-parsing code directly, without a running game. Score arrays are ordered miss, bad, good,
 * perfect, as the grading test's counts show.
 */
package com.rensara.riti.beat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * The PlayTrack of the current test, or null; stopRun reads it after each test.
     */
    PlayTrack play;

    /** A run's threads outlive its test: end its countdown and its game loop. */
    @After
    public void stopRun() {
        // Tests that never start a run leave play null, so there is nothing to stop.
        if (play == null) return;
        // Clearing Counting ends the countdown loop; the null checks cover a screen whose
        // countdown or world was never set.
        if (play.CountDownM != null) play.CountDownM.Counting = false;
        if (play.GameWorldM != null) play.GameWorldM.pause();
    }

    /** Saves a recording as CreateTrack does, then builds the intent that PickTrack's row sends. */
    static Intent track(String name, String speed, String recording) {
        // The raw format is the song path on the first line, then one lane_time_Down or
        // lane_time_Up entry per line, written for the activity that App.launch left current.
        FileHelper.writeToFile(App.SONG + "\n" + recording, AppManager.CurrentActivity, name, "tracks");
        // SortTrack rewrites the same file in place, so reading it back gives the sorted text that
        // PlayTrack parses.
        FileHelper.SortTrack(name);
        String sorted = FileHelper.readFromFile(AppManager.CurrentActivity, name, "tracks");
        return new Intent(AppManager.CurrentActivity, PlayTrack.class).putExtra("Track Name", name)
                .putExtra("Bubble Speed", speed).putExtra("Sorted File", sorted).putExtra("Song Path", sorted.split("\n")[1]);
    }

    /**
     * Scans from the end because the game thread may remove objects while the test reads; an index
     * that vanished in between is skipped, not thrown. Returns the last object with the tag, or
     * null.
     */
    static GameObject find(GameWorld world, String tag) {
        for (int i = world.GameObjects.size() - 1; i >= 0; i--) {
            try {
                GameObject object = world.GameObjects.get(i);
                if (object.Tag.equals(tag)) return object;
            } catch (IndexOutOfBoundsException removedMeanwhile) { }
        }
        return null;
    }

    /**
     * Lane 0 has a note at 1500 ms that gets tapped, and lane 2 has one at 2500 ms that is left
     * alone, at bubble speed 5.5.
     */
    @Test
    public void bubblesFallAreGradedAndRestartRunsAgain() throws Exception {
        App.launch();
        App.song(6000);
        play = App.start(track("beat", "5.5", "0_1500_Down\n0_1560_Up\n2_2500_Down\n2_2550_Up\n"));

        // The song starts only after the countdown, which runs on real time, so this waits up to 5
        // s.
        assertTrue(App.until(() -> FileHelper.Player.isPlaying(), 5000));
        View lane0 = play.findViewById(R.id.button0);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // A bubble is 55 units (100 ms) from the tap line at y 140 and at y 30; tap it on its way in.
        assertTrue(App.until(() -> find(play.GameWorldM, "bubble_0_0") != null && find(play.GameWorldM, "bubble_0_0").getY() <= 110, 3000));
        lane0.dispatchTouchEvent(down);
        // A graded tap removes the bubble and adds a ScoreCard, and the fourth counter (perfect)
        // rises.
        assertNull(find(play.GameWorldM, "bubble_0_0"));
        assertNotNull(find(play.GameWorldM, "ScoreCard"));
        assertArrayEquals(new int[] {0, 0, 0, 1}, play.ScoreKeepM);

        // The untapped lane 2 bubble passes the line and is counted as a miss in index 0.
        assertTrue(App.until(() -> play.ScoreKeepM[0] == 1, 3000));
        assertArrayEquals(new int[] {1, 0, 0, 1}, play.ScoreKeepM);

        // Restart clears the board at once: the lane 2 bubble is gone, the song plays again, all
        // counters return to zero and lane 0's bubble falls anew.
        App.click(play, "Restart");
        assertNull(find(play.GameWorldM, "bubble_2_0"));
        assertTrue(App.until(() -> FileHelper.Player.isPlaying(), 5000));
        assertArrayEquals(new int[4], play.ScoreKeepM);
        assertTrue(App.until(() -> find(play.GameWorldM, "bubble_0_0") != null, 2000));
    }

    @Test
    public void tryingARecordingOpensPlayTrackWithTheSortedTrackAndItsSong() throws Exception {
        App.launch();
        App.song(4000);
        CreateTrack create = App.start(new Intent(AppManager.CurrentActivity, CreateTrack.class)
                .putExtra("Track Name", "mine").putExtra("File Path", App.SONG));
        FileHelper.writeToFile(App.SONG + "\n1_800_Down\n1_900_Up\n", create, "mine", "tracks");
        create.findViewById(R.id.try_song).performClick();

        Intent intent = App.nextIntent();
        // Five @ marks: one opens each of the four lanes and one closes the body, with a lane's
        // notes after its mark. Here lane 1's Down/Up pair, 100 ms apart, became one TAP.
        assertEquals("Sorted\n" + App.SONG + "\n" + App.SONG + "\n@@1_800_Down_TAP\n@@@\n", intent.getStringExtra("Sorted File"));
        assertEquals(App.SONG, intent.getStringExtra("Song Path"));
        play = App.start(intent);
        // Only the lane 1 note reaches Blower1M.
        assertArrayEquals(new String[] {"1_800_Down_TAP"}, play.Blower1M.BlowerDataM);
    }

    @Test
    public void aFinishedRunAppendsItsScoreAndShowsIt() throws Exception {
        App.launch();
        App.song(10000);
        // The lane 3 note is never tapped, so the run ends with one miss.
        play = App.start(track("beat", "", "3_1000_Down\n3_1100_Up\n"));
        // peekIntent waits without consuming the intent, so that App.next can start the score
        // screen afterwards.
        assertTrue(App.until(() -> App.peekIntent() != null, 9000));

        // A score record is four counts joined by "s" (miss, bad, good, perfect), then a number
        // and a newline.
        assertTrue(FileHelper.readFromFile(play, "beat", "scores").matches("1s0s0s0s\\d+\n"));
        TrackScore score = App.next();
        assertEquals("1", ((TextView) score.findViewById(R.id.miss_textview)).getText().toString());
        assertEquals("0", ((TextView) score.findViewById(R.id.perfect_textview)).getText().toString());
        // Back on the score screen does not finish it; only Next leaves, to the main menu.
        score.onBackPressed();
        assertFalse(score.isFinishing());
        App.click(score, "Next");
        assertEquals(MainActivity.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aLaneWhoseLastNoteIsNearTheSongsEndStillReachesTheScore() throws Exception {
        App.launch();
        App.song(2500);
        play = App.start(track("late", "", "0_1000_Down\n0_1100_Up\n"));
        // A 2500 ms song with the note at 1000 ms must still end in TrackScore within 12 s.
        assertTrue(App.until(() -> App.peekIntent() != null, 12000));
        assertEquals(TrackScore.class.getName(), App.peekIntent().getComponent().getClassName());
    }

    @Test
    public void aRecordingWithNoTapsScoresAtOnce() throws Exception {
        App.launch();
        App.song(4000);
        // With no notes in any lane, the score is written and TrackScore is started during setup,
        // with no clock advanced.
        play = App.start(track("empty", "", ""));
        assertTrue(FileHelper.readFromFile(play, "empty", "scores").matches("0s0s0s0s\\d+\n"));
        assertEquals(TrackScore.class.getName(), App.nextIntent().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCountdownClosesItAndTheSongNeverStarts() throws Exception {
        App.launch();
        App.song(6000);
        // Built directly so that the controller can pause and stop the screen mid-countdown.
        ActivityController<PlayTrack> screen = Robolectric.buildActivity(PlayTrack.class, track("beat", "", "0_1500_Down\n0_1560_Up\n")).setup();
        play = screen.get();
        GameWorld world = play.GameWorldM;
        screen.pause().stop();
        assertFalse(play.CountDownM.isShowing());
        // Here false is the expected result: 4 s of clock passed without the player starting.
        assertFalse(App.until(() -> FileHelper.Player.isPlaying(), 4000));
        world.pause();
    }

    @Test
    public void rigidBodiesAreMovedBackAndCollisionsFindCrossingRectanglesAndTypes() {
        WorldRectangle wide = new WorldRectangle(new Coordinate(0, 10), 30, 4);
        // The 30-by-4 and 4-by-30 rectangles cross; the 4-by-4 one at y 30 does not touch the wide
        // one.
        assertTrue(WorldRectangle.RectangleIntersection(wide, new WorldRectangle(new Coordinate(10, 20), 4, 30)));
        assertFalse(WorldRectangle.RectangleIntersection(wide, new WorldRectangle(new Coordinate(10, 30), 4, 4)));

        GameWorld world = new GameWorld();
        // Wall and mover are rigid; the bubble is not and carries the type "bubble" that
        // CollidesWith matches on.
        GameObject wall = new GameObject(10, 10, "wall", true);
        GameObject mover = new GameObject(10, 10, "mover", true);
        GameObject bubble = new GameObject(10, 10, "bubble_0_0", false, "bubble");
        world.AddObject(wall);
        world.AddObject(mover);
        world.AddObject(bubble);
        wall.moveBy(100, 100);
        mover.moveBy(50, 50);
        bubble.moveBy(55, 55);
        // The mover at 50 overlaps the bubble at 55, so a collision by type is found, but none
        // with an absent type.
        mover.update();
        assertTrue(mover.CollidesWith("bubble"));
        assertFalse(mover.CollidesWith("tap line"));
        // Moving to 95 overlaps the rigid wall at 100, so update moves the mover back to 50, 50.
        mover.moveBy(45, 45);
        mover.update();
        assertEquals(50, mover.getX(), 0);
        assertEquals(50, mover.getY(), 0);
    }

    @Test
    public void tapsAreGradedByTheirDistanceFromTheNote() {
        // A bare PlayTrack with no activity setup is enough for grading.
        PlayTrack grader = new PlayTrack();
        String note = "0_1000_Down_TAP";
        // Distances up to 100 ms grade PERF, up to 200 GOOD, up to 300 BAD, and beyond that MISS.
        // Each grade raises its counter, giving 1 miss and 2 of each other grade.
        assertEquals("PERF", grader.EvaluateTap(900, note));
        assertEquals("PERF", grader.EvaluateTap(1100, note));
        assertEquals("GOOD", grader.EvaluateTap(1101, note));
        assertEquals("GOOD", grader.EvaluateTap(800, note));
        assertEquals("BAD", grader.EvaluateTap(1201, note));
        assertEquals("BAD", grader.EvaluateTap(700, note));
        assertEquals("MISS", grader.EvaluateTap(1301, note));
        assertArrayEquals(new int[] {1, 2, 2, 2}, grader.ScoreKeepM);
    }

    @Test
    public void sortTrackSplitsLanesPairsTapsAndHoldsAndDropsAnOddLastEntry() throws Exception {
        MainActivity main = App.launch();
        // Lane 0's pair is 250 ms apart and becomes HOLD; lane 2's 200 ms pair becomes TAP; lane
        // 2's unpaired last Down is dropped.
        FileHelper.writeToFile("song\n2_1000_Down\n0_50_Down\n2_1200_Up\n0_300_Up\n2_1500_Down\n", main, "t", "tracks");
        String sorted = "Sorted\nsong\nsong\n@0_50_Down_HOLD\n@@2_1000_Down_TAP\n@@\n";
        FileHelper.SortTrack("t");
        assertEquals(sorted, FileHelper.readFromFile(main, "t", "tracks"));
        // Sorting an already sorted file leaves it unchanged.
        FileHelper.SortTrack("t");
        assertEquals(sorted, FileHelper.readFromFile(main, "t", "tracks"));
    }

    @Test
    public void bubbleSpeedThatIsNotANumberOrOutsideZeroToTenIsFiveAndAHalf() throws Exception {
        App.launch();
        // Each pair is typed text and the expected BubbleSpeedM. 10 is kept, while 0, 10.5 and
        // non-numbers fall back to 5.5.
        String[][] speeds = {{"10", "10.0"}, {"2.5", "2.5"}, {"fast", "5.5"}, {"0", "5.5"}, {"10.5", "5.5"}};
        for (String[] speed : speeds) {
            // "Sorted" followed by five @ marks is an empty four-lane track, enough for create().
            Intent intent = new Intent().putExtra("Bubble Speed", speed[0]).putExtra("Sorted File", "Sorted\n@@@@@");
            assertEquals(speed[1], "" + Robolectric.buildActivity(PlayTrack.class, intent).create().get().BubbleSpeedM);
        }
    }
}
