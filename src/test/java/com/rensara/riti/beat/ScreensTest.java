/*
 * Walks the menu screens by clicking views by their text and reading the intents that the app
 * starts through Robolectric's shadows. It covers the storage permission, naming and picking a
 * song, recording lane touches, listing and deleting tracks, score lists and record dates, and the
 * help pages. started() consumes the next started intent, so null means nothing was started since
 * the last call. Tests share the files that FileHelper writes under "tracks", "scores" and
 * "Untitled Count". The create field lets @After end a recording's countdown loop.
 */
package com.rensara.riti.beat;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    CreateTrack create;

    @After
    public void stopCountdown() {
        // Only the recording test sets create; other tests leave it null.
        if (create != null && create.CountDownM != null) create.CountDownM.Counting = false;
    }

    /** The screen that the app started last, or the action of a system request. */
    static String started() {
        Intent intent = App.nextIntent();
        // Explicit intents name a component, but a permission request has none, so its action is
        // returned instead.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getShortClassName();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The main menu's New Beat with the storage permission granted, then the name dialog. */
    static PickSong pickSong(String name) throws Exception {
        MainActivity main = App.launch();
        // Granting beforehand makes New Beat open PickSong directly, and the name dialog shows at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        App.click(main, "New Beat");
        PickSong pick = App.next();
        pick.NameDialogM.EditTextM.setText(name);
        pick.NameDialogM.SubmitButtonM.performClick();
        return pick;
    }

    static void beat(String name) {
        // Writes a raw, unsorted track with one lane 0 note.
        FileHelper.writeToFile(App.SONG + "\n0_1000_Down\n0_1100_Up\n", AppManager.CurrentActivity, name, "tracks");
    }

    @Test
    public void newBeatAsksForStorageAndOpensPickSongOnlyOnAGrant() throws Exception {
        MainActivity main = App.launch();
        App.click(main, "New Beat");
        // Without the grant, the click requests the permission instead of opening PickSong.
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started());
        AlertDialog explaining = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(explaining.isShowing());
        assertTrue(shadowOf(explaining).getMessage().toString().contains("read external storage"));
        // The request intent was consumed above, and the explaining dialog starts no screen.
        assertNull(started());

        String[] asked = {READ_EXTERNAL_STORAGE};
        // Request code 2: a denied result and an empty result both start nothing; only a granted
        // one opens PickSong.
        main.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_DENIED});
        main.onRequestPermissionsResult(2, asked, new int[0]);
        assertNull(started());
        main.onRequestPermissionsResult(2, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(".PickSong", started());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        App.click(main, "New Beat");
        assertEquals(".PickSong", started());
    }

    @Test
    public void nameDialogHintsTheUntitledNameAndSetsThePrompt() throws Exception {
        PickSong pick = pickSong("Drums");
        // The hint is the next untitled name, from a count of 0, and the prompt shows the given
        // name in upper case.
        assertEquals("Untitled_0", pick.NameDialogM.EditTextM.getHint().toString());
        assertFalse(pick.NameDialogM.isShowing());
        assertEquals("pick a song for DRUMS", text(pick.getWindow().getDecorView(), R.id.prompt));

        pick.NameDialogM.show();
        // Submitting an empty name uses the hinted untitled name.
        pick.NameDialogM.EditTextM.setText("");
        pick.NameDialogM.SubmitButtonM.performClick();
        assertEquals("pick a song for UNTITLED_0", text(pick.getWindow().getDecorView(), R.id.prompt));
    }

    @Test
    public void storageListGoesInAndUpAndPicksAPlayableSong() throws Exception {
        // The files go into Robolectric's external storage, which the list starts from.
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        File song = new File(music, "song.mp3");
        song.createNewFile();
        new File(music, "notes.txt").createNewFile();

        PickSong pick = pickSong("");
        RecyclerView list = pick.findViewById(R.id.file_view);
        // Clicking a folder row enters it; Up returns to the parent listing.
        App.row(list, "Music").performClick();
        assertEquals(music.getPath(), pick.AdapterM.CurrentPathM);
        App.click(pick, "Up");
        assertTrue(Arrays.asList(pick.AdapterM.FileDataM).contains("Music"));
        App.row(list, "Music").performClick();
        // The text file gives a toast and starts no screen.
        App.row(list, "notes.txt").performClick();
        assertEquals("This file type cannot be played!", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Registering media info for the exact path lets MediaPlayer load it.
        App.song(pick.AdapterM.CurrentPathM + "/song.mp3", 4000);
        App.row(list, "song.mp3").performClick();
        Intent intent = App.nextIntent();
        assertEquals("Untitled_0", intent.getStringExtra("Track Name"));
        // Compared as canonical files, so differences in path spelling do not matter.
        assertEquals(song, new File(intent.getStringExtra("File Path")).getCanonicalFile());
        // Picking a song for an untitled track raises the stored count from 0 to 1.
        assertEquals("1", FileHelper.readFromFileWithoutLines(pick, "Untitled Count", ""));
    }

    @Test
    public void recordingSavesTheSongPathAndEachLaneTouch() throws Exception {
        App.launch();
        App.song(20000);
        create = App.start(new Intent(AppManager.CurrentActivity, CreateTrack.class)
                .putExtra("Track Name", "mine").putExtra("File Path", App.SONG));
        // Record shows the countdown first; RecordM turns true once recording begins.
        App.click(create, "Record");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CountDownDialog);
        assertTrue(App.until(() -> create.RecordM, 5000));

        for (int lane : new int[] {0, 3}) {
            View button = create.findViewById(lane == 0 ? R.id.button0 : R.id.button3);
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // until with a false condition just runs both clocks for the given time.
            App.until(() -> false, 150); // holds the lane for 150 ms of the song
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        App.click(create, "Stop");
        // Times vary from run to run, so only the shape is checked: the song path, then a Down and
        // an Up per touch, in lane order.
        assertTrue(FileHelper.readFromFile(create, "mine", "tracks")
                .matches(App.SONG + "\n0_\\d+_Down\n0_\\d+_Up\n3_\\d+_Down\n3_\\d+_Up\n"));
        assertEquals(View.VISIBLE, create.findViewById(R.id.try_song).getVisibility());
    }

    @Test
    public void yourBeatsAreSortedDeletedOnYesAndPlayedAtTheTypedSpeed() throws Exception {
        MainActivity main = App.launch();
        // Mixed case names are listed ignoring case: alpha, beta, Gamma.
        for (String name : new String[] {"beta", "Gamma", "alpha"}) beat(name);
        FileHelper.writeToFile("0s0s0s1s1\n", main, "beta", "scores");
        App.click(main, "Your Beats");
        PickTrack pick = App.next();
        RecyclerView list = pick.findViewById(R.id.track_view);
        assertEquals(Arrays.asList("alpha", "beta", "Gamma"), ((TrackListAdapter) list.getAdapter()).TrackDataM);

        App.row(list, "beta").findViewById(R.id.delete_button).performClick();
        // App.idle runs the dialog's queued click; No keeps the track file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertTrue(new File(main.getFilesDir(), "tracks/beta").exists());
        App.row(list, "beta").findViewById(R.id.delete_button).performClick();
        // Yes deletes both the track and its score file and drops the row from the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        assertFalse(new File(main.getFilesDir(), "tracks/beta").exists());
        assertFalse(new File(main.getFilesDir(), "scores/beta").exists());
        assertEquals(Arrays.asList("alpha", "Gamma"), ((TrackListAdapter) list.getAdapter()).TrackDataM);

        ((EditText) pick.findViewById(R.id.bubble_speed)).setText("7");
        App.row(list, "Gamma").performClick();
        Intent intent = App.nextIntent();
        assertEquals("Gamma", intent.getStringExtra("Track Name"));
        assertEquals("7", intent.getStringExtra("Bubble Speed"));
        // PickTrack passes the sorted file, not the raw recording.
        assertTrue(intent.getStringExtra("Sorted File").startsWith("Sorted\n" + App.SONG + "\n"));
        assertEquals(App.SONG, intent.getStringExtra("Song Path"));
    }

    @Test
    public void scoresAreListedPerTrackAndEachRecordShown() throws Exception {
        MainActivity main = App.launch();
        beat("B");
        beat("a");
        // The number after the four counts is a time in milliseconds, which the gallery shows as a
        // date.
        long time = new GregorianCalendar(2026, Calendar.MARCH, 5, 21, 5).getTimeInMillis();
        FileHelper.writeToFile("1s2s3s4s" + time + "\n0s0s0s9s" + time + "\n", main, "a", "scores");
        App.click(main, "Scores");
        TrackScoreList tracks = App.next();
        RecyclerView list = tracks.findViewById(R.id.track_view);
        assertEquals(Arrays.asList("a", "B"), ((ScoreTrackListAdapter) list.getAdapter()).TrackDataM);

        App.row(list, "B").performClick();
        // B has no score file, so its gallery is empty.
        ScoreGallery none = App.next();
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.gallery_view)).getAdapter().getItemCount());
        App.row(list, "a").performClick();
        ScoreGallery gallery = App.next();
        RecyclerView records = gallery.findViewById(R.id.gallery_view);
        assertEquals(2, records.getAdapter().getItemCount());
        // The first record's row is found by its formatted date; its counts show in the order
        // miss, bad, good, perfect.
        View first = App.row(records, "05th March 2026 9:05 PM");
        assertEquals("1 2 3 4", text(first, R.id.miss_textview) + " " + text(first, R.id.bad_textview) + " "
                + text(first, R.id.good_textview) + " " + text(first, R.id.perfect_textview));
    }

    @Test
    public void helpStepsThroughItsPagesAndLeavesPastEitherEnd() throws Exception {
        MainActivity main = App.launch();
        App.click(main, "Help");
        Help help = App.next();
        int[] pages = {R.drawable.help_intro, R.drawable.help_songselect, R.drawable.how_to_create_1,
                R.drawable.how_to_create_2, R.drawable.how_to_create_3, R.drawable.how_to_play};
        // The loop clicks Next five times for six pages, ending on the last.
        for (int page = 0; page < pages.length; page++) {
            assertEquals(pages[page], shadowOf(help.HelpDisplayM.getDrawable()).getCreatedFromResId());
            if (page < 5) App.click(help, "Next");
        }
        // Back steps to the fifth page and Next returns to the last without leaving; Next on the
        // last page opens the main menu.
        App.click(help, "Back");
        App.click(help, "Next");
        assertNull(started());
        App.click(help, "Next");
        assertEquals(".MainActivity", started());

        App.click(main, "Help");
        // Back on the first page also opens the main menu.
        App.click(App.next(), "Back");
        assertEquals(".MainActivity", started());
    }

    @Test
    public void returnToParentDropsTheLastPartAndLeavesForTheMenuWhereItCannotList() throws Exception {
        App.launch();
        File top = Environment.getExternalStorageDirectory();
        new File(top, "Music").mkdirs();
        DirectoryListAdapter adapter = new DirectoryListAdapter(new String[0]);
        adapter.CurrentPathM = top.getPath() + "/Music";
        // From .../Music the path becomes the parent with a trailing slash, and its entries are
        // listed again.
        adapter.ReturnToParent();
        assertEquals(top.getPath() + "/", adapter.CurrentPathM);
        assertTrue(Arrays.asList(adapter.FileDataM).contains("Music"));
        assertNull(started());

        adapter.CurrentPathM = top.getPath() + "/gone/away";
        // When the parent folder does not exist, the path is left as it was and the main menu is
        // started instead.
        adapter.ReturnToParent();
        assertEquals(top.getPath() + "/gone/away", adapter.CurrentPathM);
        assertEquals(".MainActivity", started());
    }

    @Test
    public void scoreDatesTakeTheirDayEndingMonthAndTwelveHourClock() {
        // Each month tests one day's suffix (st, nd, rd, th, including 11 to 13 and 21 to 23),
        // two-digit days, and hours 0 and 12 as 12 AM and PM and 13 as 1 PM.
        String[][] dates = {{"1", "0", "01st January 2026 12:00 AM"}, {"2", "13", "02nd February 2026 1:00 PM"},
                {"3", "9", "03rd March 2026 9:00 AM"}, {"4", "12", "04th April 2026 12:00 PM"},
                {"11", "23", "11th May 2026 11:00 PM"}, {"12", "1", "12th June 2026 1:00 AM"},
                {"13", "1", "13th July 2026 1:00 AM"}, {"21", "1", "21st August 2026 1:00 AM"},
                {"22", "1", "22nd September 2026 1:00 AM"}, {"23", "1", "23rd October 2026 1:00 AM"},
                {"30", "1", "30th November 2026 1:00 AM"}, {"31", "1", "31st December 2026 1:00 AM"}};
        for (int month = 0; month < 12; month++) {
            String[] date = dates[month];
            long time = new GregorianCalendar(2026, month, Integer.parseInt(date[0]), Integer.parseInt(date[1]), 0).getTimeInMillis();
            ScoreGalleryAdapter adapter = new ScoreGalleryAdapter(new String[] {"0s0s0s0s" + time});
            // A plain FrameLayout parent is enough to create and bind a holder without a
            // RecyclerView.
            ScoreGalleryAdapter.ItemViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
            adapter.onBindViewHolder(holder, 0);
            assertEquals(date[2], holder.DateTimeView.getText().toString());
        }
    }
}
