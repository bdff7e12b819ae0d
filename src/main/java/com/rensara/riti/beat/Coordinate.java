/*
 * A 2D point stored in the translation slots of an android Matrix, with the rest of the matrix
 * kept as identity. Each accessor copies the nine values out and back, so getX and getY read slots
 * 2 and 5, and moveBy's pre-translation simply adds to them.
 */
package com.rensara.riti.beat;

import android.graphics.Matrix;

public class Coordinate
{
    Matrix ValueMtx = new Matrix();

    public Coordinate(float x, float y)
    {
        ValueMtx.reset();
        float[] values = new float[9];
        ValueMtx.getValues(values);
        values[2] = x;
        values[5] = y;
        ValueMtx.setValues(values);
    }

    @Override
    public Coordinate clone()
    {
        return new Coordinate(getX(), getY());
    }

    public float getX()
    {
        float[] values = new float[9];
        ValueMtx.getValues(values);
        return values[2];
    }

    public void setX(float x)
    {
        float[] values = new float[9];
        ValueMtx.getValues(values);
        values[2] = x;
        ValueMtx.setValues(values);
    }

    public float getY()
    {
        float[] values = new float[9];
        ValueMtx.getValues(values);
        return values[5];
    }

    public void setY(float y)
    {
        float[] values = new float[9];
        ValueMtx.getValues(values);
        values[5] = y;
        ValueMtx.setValues(values);
    }

    public void setPosition(float X, float Y)
    {
        moveBy(X - getX(), Y - getY());
    }

    public void moveBy(float dx, float dy)
    {
        ValueMtx.preTranslate(dx, dy);
    }

    /**
     * Rotates about a pivot. Positive angles turn clockwise in Y-up coordinates, e.g. (1,0)
     * rotated 90 about (0,0) becomes (0,-1).
     */
    public void rotate(float angle, float about_x, float about_y) {
        setPosition(getX()-about_x, getY()-about_y);
        angle = (float) (Math.toRadians(angle) * -1.0);
        float newx = (float) (getX()*Math.cos(angle) + getY()*-Math.sin(angle));
        float newy = (float) (getX()*Math.sin(angle) + getY()*Math.cos(angle));
        setX(newx);
        setY(newy);
        moveBy(about_x, about_y);
    }

    /**
     * Scales about the origin, not about any pivot.
     */
    public void scale(float SfX, float SfY)
    {
        setX(getX()*SfX);
        setY(getY()*SfY);
    }
}
