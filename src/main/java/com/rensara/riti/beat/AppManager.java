/*
 * Global holder shared across screens for the activity currently in front and a fixed set of
 * decoded sprites: the tap line, the hit ratings, the five colored note lines and the countdown
 * digits. Activities assign CurrentActivity, and PopulateImages must run only after that, since
 * every decode reads that activity's resources. Until it runs, every bitmap field is null. Bubble
 * reads the colored line bitmaps when choosing its sprite, and BubbleBlower checks
 * CurrentActivity's class name before casting it to PlayTrack.
 */
package com.rensara.riti.beat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatActivity;

public class AppManager
{
    /**
     * Assigned in an activity's onCreate, as CreateTrack does; other classes check its local class
     * name before casting it to PlayTrack.
     */
    public static AppCompatActivity CurrentActivity;

    public static Bitmap TapLineBitmap;
    public static Bitmap PerfectBitmap;
    public static Bitmap GoodBitmap;
    public static Bitmap BadBitmap;
    public static Bitmap MissBitmap;
    public static Bitmap RedBitmap;
    public static Bitmap PinkBitmap;
    public static Bitmap VioletBitmap;
    public static Bitmap IndigoBitmap;
    public static Bitmap BlueBitmap;
    public static Bitmap ThreeBitmap;
    public static Bitmap TwoBitmap;
    public static Bitmap OneBitmap;

    /**
     * Decodes each drawable into a new Bitmap; calling it again replaces all thirteen references
     * instead of reusing the earlier bitmaps.
     */
    public static void PopulateImages()
    {
        TapLineBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.black_line);
        PerfectBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.pefect);
        GoodBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.good);
        BadBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.bad);
        MissBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.miss);
        RedBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.red_line);
        PinkBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.pink_line);
        VioletBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.violet_line);
        IndigoBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.indigo_line);
        BlueBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.blue_line);
        ThreeBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.three);
        TwoBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.two);
        OneBitmap = BitmapFactory.decodeResource(AppManager.CurrentActivity.getResources(), R.drawable.one);
    }
}
