/*
 * Models a rectangle as four corner points and tests rectangles against each other for overlap and
 * containment. Each change to the corners (move, rotate, scale) is followed by recomputing the
 * cached min and max bounds. Every containment test reads those cached bounds, so all tests act on
 * the axis-aligned box around the corners.
 */
package com.rensara.riti.beat;

public class WorldRectangle {
    /**
     * Corner order: P0, then below it by the height, then across by the breadth, then back up to
     * P0's y.
     */
    Coordinate[] Corners = new Coordinate[4];
    /**
     * Cached bounds; stale until AssignExtremePoints runs after a corner change.
     */
    public float maxX = 0;
    public float maxY = 0;
    public float minX = 0;
    public float minY = 0;
    float Breadth;
    float Height;

    public WorldRectangle(Coordinate P0, float Br, float H) {
        Corners[0] = P0.clone();
        // Example: P0 (0,10), breadth 4 and height 2 give corners (0,10), (0,8), (4,8) and (4,10),
        // so x spans 0..4 and y spans 8..10.
        Corners[1] = new Coordinate(P0.getX(), P0.getY() - H);
        Corners[2] = new Coordinate(P0.getX() + Br, P0.getY() - H);
        Corners[3] = new Coordinate(P0.getX() + Br, P0.getY());
        Breadth = Br;
        Height = H;
        AssignExtremePoints();
    }

    public void AssignExtremePoints()
    {
        maxX = getMaxX();
        maxY = getMaxY();
        minX = getMinX();
        minY = getMinY();
    }

    public WorldRectangle Clone()
    {
        // Rebuilt from corner 0 and the stored size, so the copy is unrotated and its corners are
        // new objects.
        return new WorldRectangle(Corners[0].clone(), Breadth, Height);
    }

    public void moveBy(float x, float y) {
        for (int i = 0; i < Corners.length; i++) {
            Corners[i].moveBy(x, y);
        }
        AssignExtremePoints();
    }

    public void rotate(float angle, float rotX, float rotY) {
        for (int i = 0; i < Corners.length; i++) {
            Corners[i].rotate(angle, rotX, rotY);
        }

        AssignExtremePoints();
    }

    public void scale(float scaleX, float scaleY) {
        for (int i = 0; i < Corners.length; i++) {
            Corners[i].scale(scaleX, scaleY);
        }
        // Breadth and height follow the scale so Clone keeps the scaled size.
        Breadth = Breadth * scaleX;
        Height = Height * scaleY;
        AssignExtremePoints();
    }

    public float getMaxX() {
        float max = 0;
        max = Corners[0].getX();
        for (int i = 1; i < Corners.length; i++) {
            if (Corners[i].getX() > max) {
                max = Corners[i].getX();
            }
        }

        return max;
    }

    public float getMinX() {
        float min = 0;
        min = Corners[0].getX();
        for (int i = 1; i < Corners.length; i++) {
            if (Corners[i].getX() < min) {
                min = Corners[i].getX();
            }
        }

        return min;
    }

    public float getMaxY() {
        float max = 0;
        max = Corners[0].getY();
        for (int i = 1; i < Corners.length; i++) {
            if (Corners[i].getY() > max) {
                max = Corners[i].getY();
            }
        }

        return max;
    }

    public void setPosition(float x, float y) {
        // Shifts all corners by corner 0's offset to (x, y), keeping shape and rotation.
        moveBy(x - Corners[0].getX(), y - Corners[0].getY());
    }

    public float getMinY() {
        float min = 0;
        min = Corners[0].getY();
        for (int i = 1; i < Corners.length; i++) {
            if (Corners[i].getY() < min) {
                min = Corners[i].getY();
            }
        }

        return min;
    }

    static boolean AnyCornerIntersectsWith(WorldRectangle A, WorldRectangle B)
    {
        boolean ReturnValue = false;

        for (int i = 0; i < B.Corners.length; i++) {
            if (PointInRect(B.Corners[i], A)) {
                ReturnValue = true;
            }
        }

        // Catches B spanning A's width where their heights overlap, B enclosing A or crossing it,
        // cases in which none of B's corners lies inside A.
        if((B.minX <= A.minX) &&
           (B.maxX >= A.maxX) &&
           (B.minY <= A.maxY) &&
           (B.maxY >= A.minY))
        {
            ReturnValue = true;
        }

        return ReturnValue;
    }

    /**
     * True only if every corner of obj lies inside box's bounds, edges included.
     */
    static boolean ObjectInBox(WorldRectangle obj, WorldRectangle box) {
        int TrueCount = 0;

        for (int i = 0; i < box.Corners.length; i++) {
            if(PointInRect(obj.Corners[i], box))
            {
                TrueCount++;
            }
        }

        if (TrueCount == obj.Corners.length) {
            return true;
        } else {
            return false;
        }
    }

    static boolean PointInRect(Coordinate t, WorldRectangle a) {
        float PointX = t.getX();
        float PointY = t.getY();

        // Bounds are inclusive, so a point on an edge counts as inside.
        if((a.minX <= PointX) && (PointX <= a.maxX)
        && (a.minY <= PointY) && (PointY <= a.maxY))
        {
            return true;
        }
        else
        {
            return false;
        }

    }

    static boolean RectangleIntersection(WorldRectangle o1, WorldRectangle o2)
    {
        // Checked both ways because one rectangle can hold a corner of the other without the
        // reverse being true.
        return AnyCornerIntersectsWith(o1, o2) || AnyCornerIntersectsWith(o2, o1);
    }

    static boolean RectangleSubmersion(WorldRectangle obj, WorldRectangle box)
    {
        return ObjectInBox(obj, box);
    }
}
