package com.rensara.riti.beat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Test helper: starts screens as the app does and keeps the looper's clock with the real one. */
class App {

    static final String SONG = "/sdcard/Music/song.mp3";

    /** Registers a song at the path with Robolectric's MediaPlayer, which then plays it. */
    static void song(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    static void song(int durationMs) {
        song(SONG, durationMs);
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws Exception {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent of the latest screen that the app started, or null. */
    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent peekIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    static <T extends Activity> T next() throws Exception {
        return start(nextIntent());
    }

    /**
     * Starts the launcher activity and takes its button to the main menu. Robolectric's log
     * capture is turned off: CountDownDialog's loop logs on every pass, and keeping every line
     * stalls the JVM for seconds.
     */
    static MainActivity launch() throws Exception {
        ShadowLog.setCaptureLogsEnabled(false);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        click(start(launcher), "Start");
        return next();
    }

    /** Clicks the view that shows the given text. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /** Runs what the main looper has queued, such as a layout or a dialog button's click. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list that shows the given text, once the list is laid out. */
    static View row(RecyclerView list, String text) {
        idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Runs the main looper's clock, which the MediaPlayer follows, beside the real clock that the
     * countdown and the bubbles use, until the condition holds; false after maxMs of real time.
     */
    static boolean until(BooleanSupplier condition, long maxMs) throws InterruptedException {
        long start = System.currentTimeMillis(), clock = start;
        while (!condition.getAsBoolean()) {
            if (clock - start > maxMs) return false;
            Thread.sleep(3);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - clock));
            clock = now;
        }
        return true;
    }
}
