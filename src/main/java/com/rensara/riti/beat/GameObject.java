/*
 * A positioned, sized and rotatable object in a GameWorld, with a WorldRectangle that is moved,
 * rotated and scaled alongside its Position and used for every collision test. update undoes a
 * move when the object, as a rigidbody, overlaps another rigidbody with a different Tag, then
 * records the current pose as the one to return to. Collision queries scan the owning world's
 * GameObjects, so they need the object to have been added with GameWorld.AddObject.
 */
package com.rensara.riti.beat;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GameObject
{
    //VISUAL DATA
    private Bitmap Sprite;				//This is the an image that represents this object (It can also be a Spritesheet if wanted)


    boolean Active = true;				//Whether the object is active or not
    boolean DrawRect = false;			//Additional debugging information

    private Coordinate Position  = new Coordinate(0,0);

    /**
     * Pose restored by setBackToPreviousPosition; update records it after each step.
     */
    Coordinate PreviousPlayerPosition = new Coordinate(0,0);
    float PreviousRotation = 0;
    public float ImageRotationValue = 0;

    WorldRectangle PrevRect = new WorldRectangle(new Coordinate(0,0),0,0);

    /**
     * Type name matched by CollidesWith(String) and GameWorld.removeByType; subclasses overwrite
     * it.
     */
    public String ObjectType = "GameObject";


    public float rotation =  0.0f;   	// rotation is needed while drawing bitmap
    public float worldSizeX;   		// keep x size and y size...
    public float worldSizeY;   		// ... as these may be useful

    public WorldRectangle Rectangle;

    //MAIN
    GameWorld gameWorld;


    /**
     * The collision scans skip objects sharing this Tag, and GameWorld.removeByTag removes by it.
     */
    String Tag;
    public boolean IsRigidbody;


    public GameObject(float lx, float ly, String Tag, boolean IsR)
    {
        worldSizeX = lx;
        worldSizeY = ly;

        // The rectangle starts at the origin, as Position does, so later moveBy calls keep both in
        // step.
        Rectangle = new WorldRectangle(new Coordinate(0,0),worldSizeX,worldSizeY);
        PrevRect = new WorldRectangle(new Coordinate(0,0),worldSizeX,worldSizeY);

        this.Tag = Tag;
        this.IsRigidbody = IsR;
    }

    GameObject(float worldSizeX, float worldSizeY, String Tag, boolean IsRigidbody, String objectType)
    {
        this.worldSizeX = worldSizeX;
        this.worldSizeY = worldSizeY;

        Rectangle = new WorldRectangle(new Coordinate(0,0),this.worldSizeX,this.worldSizeY);
        PrevRect = new WorldRectangle(new Coordinate(0,0),this.worldSizeX,this.worldSizeY);

        this.Tag = Tag;
        this.IsRigidbody = IsRigidbody;
        this.ObjectType = objectType;
    }

    public void update()
    {
        // A move into another rigidbody since the last update is undone before the new point is kept.
        if(IsColliding())
        {
            setBackToPreviousPosition();
        }

        PreviousRotation = this.rotation;
        // A new Coordinate is stored so the saved pose stays fixed when Position later moves.
        PreviousPlayerPosition = new Coordinate(this.getX(),this.getY());


    }

    //WHEN THIS HITS ANOTHER GAMEOBJECT
    public boolean IsColliding()
    {
        // Non-rigidbody objects never report a collision; the scan also meets this object itself,
        // which is excluded because its Tag matches.
        if(this.IsRigidbody) {
            for (int i = 0; i < gameWorld.GameObjects.size(); i++)

            {
                GameObject TempObject = gameWorld.GameObjects.get(i);

                if (!TempObject.IsRigidbody) continue;

                if (CollidesWith(TempObject) && !TempObject.Tag.equals(this.Tag)) {
                    return true;
                }
            }

        }
        return false;
    }
    public void WriteLog(String text)
    {
        Log.d("ContentValues", text );
    }

    public void setBackToPreviousPosition()
    {
        this.setRotation(PreviousRotation);
        this.setPosition(PreviousPlayerPosition.getX(), PreviousPlayerPosition.getY());
    }


    public Bitmap getSprite() {
        return Sprite;
    }

    public void setSprite(Bitmap sprite) {
        Sprite = sprite;
    }


    public void moveBy(float deltaX, float deltaY) {
        Position.moveBy(deltaX,deltaY);
        Rectangle.moveBy(deltaX, deltaY);
    }
    public void rotate(float degree){
        // The rectangle turns about the point half the width right of Position and half the height
        // lower along y; rotation is reduced once past 360, so 350 plus 20 stores 10, while
        // negative totals are left as they are.
        Rectangle.rotate(degree,getX() +worldSizeX/2, getY()-worldSizeY/2);
        rotation += degree;
        if (rotation > 360.0f) {
            rotation -= 360.0f;
        }
    }
    public void setRotation(float degree) {
        // Turns by the difference, e.g. going from 90 to 30 calls rotate(-60).
        this.rotate(degree - rotation);
    }
    public void setPosition(float x, float y) {

        moveBy(x - this.getX(), y - this.getY());

        Rectangle.moveBy(x - this.getX(), y - this.getY());
        PreviousPlayerPosition.setX(x);
        PreviousPlayerPosition.setY(y);

    }

    public Coordinate getPosition()
    {
        // Returns a copy, so changing it can't move the object apart from its rectangle.
        return Position.clone();
    }




    public void scale(float deltaX, float deltaY) {
        Rectangle.scale(deltaX, deltaY);

        // After scaling, the rectangle is placed at the object's position and the world sizes are
        // taken from its Breadth and Height so the two agree.
        Rectangle.setPosition(this.getX(), this.getY());

        worldSizeX = Rectangle.Breadth;
        worldSizeY = Rectangle.Height;
    }



    public boolean CollidesWith(GameObject Other)
    {
        // Pure rectangle overlap; unlike the other queries it ignores Tag and rigidbody flags.
        return WorldRectangle.RectangleIntersection(Rectangle, Other.Rectangle);
    }
    /**
     * The argument is compared with each object's ObjectType, not its Tag; objects with this
     * object's Tag are still skipped.
     */
    public boolean CollidesWith(String Tag)
    {
        for(int i = 0; i < gameWorld.GameObjects.size(); i++)
        {
            GameObject g = gameWorld.GameObjects.get(i);

            if(!(g.ObjectType.equals(Tag)))continue;

            if(CollidesWith(g))
            {
                if(!g.Tag.equals(this.Tag))
                {
                    return true;
                }
            }
        }

        return false;
    }
    public List<GameObject> CurrentlyCollidingWith()
    {
        // Includes non-rigidbody objects, leaving out those with this object's Tag, itself among
        // them.
        List<GameObject> Temp = new ArrayList<GameObject>();

        for(int i = 0; i < gameWorld.GameObjects.size(); i++)
        {
            GameObject g = gameWorld.GameObjects.get(i);

            if(CollidesWith(g))
            {
                if(!g.Tag.equals(this.Tag))
                {
                    Temp.add(g);
                }
            }
        }

        return Temp;
    }
    public boolean IsFullyInside(GameObject Other)
    {
        return WorldRectangle.RectangleSubmersion(Rectangle, Other.Rectangle);
    }

    public void destroy()		
    {
        // Needs the object to be in a world; GameWorld.remove then clears gameWorld.
        gameWorld.remove(this);
    }
    public float getX()
    {
        return Position.getX();
    }
    public float getY()
    {
        return Position.getY();
    }
    public void setX(float X)
    {
        setPosition(X, this.getY());
    }
    public void setY(float Y)
    {
        this.setPosition(this.getX(), Y);
    }



/*____________________________________________________________________HANDLERS__________________________________________________________________*/

    public void OnAttachToGameWorld(){}



}
