// Stand-in for the device's screen, for tests only: a Robolectric shadow of SurfaceView whose
// holder gives a valid Surface and a Canvas over a Bitmap, so that CameraView.draw() runs in the
// GameWorld thread as on a phone. Registered for every run by shadows= in robolectric.properties.
package com.rensara.riti.beat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView {

    private static final Surface surface = new Surface(new SurfaceTexture(0));
    private static final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

    private final SurfaceHolder holder = new FakeSurfaceHolder() {
        @Override
        public Surface getSurface() { return surface; }

        @Override
        public Canvas lockCanvas() { return canvas; }

        @Override
        public Canvas lockCanvas(Rect dirty) { return canvas; }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() { return holder; }
}
