/*
 * A SurfaceView that acts as a camera over a GameWorld: a window in world units is mapped onto the
 * view's pixel size, and draw paints every object of the assigned world through that mapping.
 * Positions go from world to window (subtract the window origin), then to normalized (divide by
 * the window size), then to pixels (multiply by the pixel size and flip Y, so larger world Y is
 * higher on screen). Initialize must run and GameWorldM must be assigned before draw is called.
 */
package com.rensara.riti.beat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class CameraView extends SurfaceView
{
    GameWorld GameWorldM; 
    // This holds the objects to be drawn. PlayTrack will assign it the active Game World and
    // data on the objects in Game World will be used to make calculations and draw it on screen

    float windowX, windowY;
    float windowWidth, windowHeight; // This will match the aspect ratio of the canvas of CameraViewObject
    int height;
    int width;

    private Paint paint;
    /** The drawing surface. */
    private SurfaceHolder surfaceHolder;
    /** The drawing canvas. */
    private Canvas canvas;

    public CameraView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        surfaceHolder = getHolder();
        paint = new Paint();
    }

    /**
     * Only the window width is given, and the height is derived to keep the pixel aspect ratio:
     * width 200 on a 1000 x 2000 view gives a window height of 400 world units.
     */
    public void Initialize(int Width, int Height, float WindowX, float WindowY, float WindowWidth)
    {
        height = Height;
        width = Width;
        windowHeight = WindowWidth / width * height;
        windowWidth = WindowWidth;
        windowX = WindowX;
        windowY = WindowY;
    }

    public void moveBy(float dx, float dy)
    {
        windowX += dx;
        windowY += dy;
    }

    /**
     * Shrinking the window makes objects larger, e.g. factor 2 doubles their drawn size. The
     * window origin stays put, so the zoom is anchored at the corner that appears at the
     * bottom-left of the screen.
     */
    public void ZoomIn(float factor)
    {
        float newWidth = windowWidth / factor;
        float newHeight = windowHeight / factor;

        windowWidth = newWidth;
        windowHeight = newHeight;
    }

    public void ZoomOut(float factor)
    {
        float newWidth = windowWidth * factor;
        float newHeight = windowHeight * factor;

        windowWidth = newWidth;
        windowHeight = newHeight;
    }

    public void setPosition(float X, float Y)
    {
        moveBy(X - getX(), Y - getY());
    }

    /**
     * Reports the camera window's world position rather than the view's on-screen position, which
     * lets setPosition work in world units.
     */
    @Override
    public float getX()
    {
        return windowX;
    }

    @Override
    public float getY()
    {
        return windowY;
    }

    /**
     * Builds the transform for one sprite. The translation is set to the object's converted
     * position, and rotation and scaling are then pre-applied. On the canvas the bitmap is
     * therefore first scaled to its converted size, then rotated in degrees about its center, then
     * moved so its top-left pixel sits at the object's position.
     */
    Matrix getObjectViewPortMatrix(GameObject obj)
    {
        Matrix matrix = new Matrix();
        matrix.reset();
        float[] values = new float[9];
        matrix.getValues(values);
        Coordinate NewCoord;

        NewCoord = FullCoordinateConversion(new Coordinate(obj.getX(), obj.getY()));
        // Slots 2 and 5 of the 3x3 matrix values hold the X and Y translation.
        values[2] = NewCoord.getX();
        values[5] = NewCoord.getY();
        matrix.setValues(values);

        //get size of bitmap if it exists
        Bitmap Sprite = obj.getSprite();

        //rotate matrix
        Coordinate NewSize = FullSizeConversion(new Coordinate(obj.worldSizeX, obj.worldSizeY));
        matrix.preRotate(obj.rotation, NewSize.getX()/2, NewSize.getY()/2);

        //scale matrix to size
        if(Sprite != null)
        {
            // Scaling is skipped when the bitmap already has the converted pixel size.
            if(NewSize.getX() != Sprite.getWidth() || NewSize.getY() != Sprite.getHeight())
            {
                matrix.preScale(NewSize.getX() / Sprite.getWidth(), NewSize.getY() / Sprite.getHeight());
            }
        }

        // Assuming that the camera has no rotation
        return matrix;
    }

    /**
     * Example with the window at (0,0), a window size of 200 x 400 and a 1000 x 2000 view: world
     * (100,100) becomes window (100,100), then normalized (0.5,0.25), then pixel (500,1500).
     */
    Coordinate FullCoordinateConversion(Coordinate OldCoord)
    {
        return NormalizedToViewport(WindowToNormalized(WorldToWindow(OldCoord))).clone();
    }

    /**
     * Sizes are only scaled, not shifted or flipped, because they are lengths rather than
     * positions.
     */
    Coordinate FullSizeConversion(Coordinate OldSize)
    {
        Coordinate NewSize = OldSize.clone();

        NewSize.setX((OldSize.getX() / windowWidth) * width);
        NewSize.setY((OldSize.getY() / windowHeight) * height);

        return NewSize;
    }

    Coordinate WorldToWindow(Coordinate OldCoordinate)
    {
        Coordinate NewCoordinate = OldCoordinate.clone();
        NewCoordinate.setX(OldCoordinate.getX() - windowX);
        NewCoordinate.setY(OldCoordinate.getY() - windowY);

        return NewCoordinate;
    }

    Coordinate WindowToNormalized(Coordinate OldCoord)
    {
       Coordinate NewCoord = OldCoord.clone();
       NewCoord.setX(OldCoord.getX()/windowWidth);
       NewCoord.setY(OldCoord.getY()/windowHeight);
       return NewCoord;
    }

    Coordinate NormalizedToViewport(Coordinate OldCoord)
    {
        Coordinate NewCoord = OldCoord.clone();
        NewCoord.setX(OldCoord.getX() * width);
        NewCoord.setY(height - (OldCoord.getY() * height));

        return NewCoord;
    }

    public void draw()
    {
        if (surfaceHolder.getSurface().isValid())
        {
            canvas = surfaceHolder.lockCanvas();

            if(canvas == null)
            return; // Returning if canvas is null to avoid crash

            canvas.drawColor(Color.WHITE);

            // Objects are drawn in list order, so later entries paint over earlier ones.
            for (int i = 0; i < GameWorldM.GameObjects.size(); i++)
            {
                GameObject obj = GameWorldM.GameObjects.get(i);
                Bitmap Bit = obj.getSprite();

                Matrix ViewportMatrix = getObjectViewPortMatrix(obj);

                if(Bit != null)
                    canvas.drawBitmap(Bit, ViewportMatrix, paint);

                if(obj.DrawRect) {
                    // Each of the four rectangle corners is converted to pixels and joined in the
                    // order 0-1, 1-2 and 2-3, then 3 back to 0 to close the outline.
                    List<Coordinate> CornersInNewCoordinates = new ArrayList<Coordinate>();
                    for(int ii = 0; ii < 4; ii++)
                    {
                        CornersInNewCoordinates.add(FullCoordinateConversion(obj.Rectangle.Corners[ii]));
                    }

                    Paint mypaint = new Paint();
                    mypaint.setColor(Color.BLACK);
                    mypaint.setStrokeWidth(10);
                    for (int ii = 1; ii <= 3; ii++)
                    {
                        canvas.drawLine
                                (
                                        CornersInNewCoordinates.get(ii - 1).getX(),
                                        CornersInNewCoordinates.get(ii - 1).getY(),
                                        CornersInNewCoordinates.get(ii).getX(),
                                        CornersInNewCoordinates.get(ii).getY(),
                                        mypaint
                                );
                    }

                    canvas.drawLine
                            (
                                    CornersInNewCoordinates.get(3).getX(),
                                    CornersInNewCoordinates.get(3).getY(),
                                    CornersInNewCoordinates.get(0).getX(),
                                    CornersInNewCoordinates.get(0).getY(),
                                    mypaint
                            );
                }
            }

            // Posting the canvas releases it and shows the frame built above.
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }
}
