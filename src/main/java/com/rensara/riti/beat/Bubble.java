/*
 * A falling note that moves down the world at a rate measured in wall-clock time, so its speed
 * does not depend on frame rate. On each update it reports itself as missed to PlayTrack once it
 * drops below y 30, then removes itself from its world once it is below y 0.
 */
package com.rensara.riti.beat;

public class Bubble extends GameObject
{
    long currentTSM;
    boolean MissedM = false;
    float SpeedM;
    float DistanceM;

    long prevTSM;
    PlayTrack PlayTrackM;

    public Bubble(float WorldSizeX, float WorldSizeY, String name, float Speed, float Distance, PlayTrack playTrack, int BlowerNumber)
    {
        super(WorldSizeX, WorldSizeY, name, false, "bubble");

        // Blower indices 0 to 4 pick a color; any other index leaves the sprite as the base class
        // set it.
        setSpriteBasedOnBlower(BlowerNumber);
        
        SpeedM = Speed;
        DistanceM = Distance;
        // Seeding the timestamp here makes the first update measure from construction rather than
        // from zero.
        prevTSM = System.currentTimeMillis();
        PlayTrackM = playTrack;
    }

    void setSpriteBasedOnBlower(int BlowerNumber){
        switch(BlowerNumber) {
            case 0:
                setSprite(AppManager.RedBitmap);
                break;
            case 1:
                setSprite(AppManager.PinkBitmap);
                break;
            case 2:
                setSprite(AppManager.VioletBitmap);
                break;
            case 3:
                setSprite(AppManager.IndigoBitmap);
                break;
            case 4:
                setSprite(AppManager.BlueBitmap);
                break;
        }
    }

    @Override
    public void update()
    {
        super.update();

        currentTSM = System.currentTimeMillis();
        int diff = (int)(currentTSM - prevTSM);
        // Speed is in world units per 10 ms: with speed 5.5 and 20 ms since the last update, the
        // bubble moves down by 11 units.
        moveBy(0, -SpeedM * (diff/10.0f));

        // Check if missed
        if(this.getY() < 30 && !MissedM) {
            PlayTrackM.HandleMissedBubble(this.Tag, gameWorld);
            MissedM = true; // To make sure the function is called only once
        }

        // Remove once it has moved past the edge of the screen
        if(this.getY() < 0)
            gameWorld.remove(this);

        prevTSM = currentTSM;
    }
}
