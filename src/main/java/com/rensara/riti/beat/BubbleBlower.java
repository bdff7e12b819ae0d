/*
 * Spawns the bubbles for one lane from a list of underscore-separated records whose second field
 * is a millisecond position in the song. Each spawn is timed early enough that the bubble reaches
 * the hit line at that position. OnAttachToGameWorld or Reset primes the first spawn time. Update
 * then compares the shared player's position against it, forms a bubble and advances to the next
 * record. When the lane is finished, NotifyDone tells PlayTrack and clears Active.
 */
package com.rensara.riti.beat;

import android.util.Log;

public class BubbleBlower extends GameObject
{
    float BubbleSpeedM;
    float DistanceM;
    int BubbleCountM = 0;
    long CurrentBubbleSpawnTimeM;
    Long BlowerDoneTimeM;
    long SongEndTS = -1; // timestamp when song was determined to end
    boolean Blowing = true;
    boolean FinishesInTheMiddle;
    String[] BlowerDataM;

    public BubbleBlower(String name, String[] BlowerData, float BubbleSpeed, float Distance)
    {
        super(190f, 20f, name, false, "bubble blower");

        BlowerDataM = BlowerData;
        BubbleSpeedM = BubbleSpeed;
        DistanceM = Distance;
    }

    public void Reset()
    {
        // An empty list, or one whose first record is empty, has nothing to spawn, so the lane
        // reports done at once.
        if(BlowerDataM.length == 0 || BlowerDataM[0].equals("")) 
        {
            NotifyDone();
            return;
        }

        Active = true;
        BubbleCountM = 0;
        SongEndTS = -1;
        UpdateCurrentSpawnTimes();
        Blowing = true;
    }

    public void SetRestartingTrue()
    {

    }

    @Override
    public void OnAttachToGameWorld()
    {
        if(BlowerDataM.length == 0 || BlowerDataM[0].equals("")) 
        {
            NotifyDone();
            return;
        }

        // The lane counts as finished 2 seconds after its last record, e.g. a last record at 61000
        // ms gives 63000 ms.
        BlowerDoneTimeM = Long.parseLong(BlowerDataM[BlowerDataM.length - 1].split("_")[1]) + 2000;
        
        if(BlowerDoneTimeM < FileHelper.Player.getDuration()) 
        {
            FinishesInTheMiddle = true;
        }
        else
        {
            FinishesInTheMiddle = false;
        }
        UpdateCurrentSpawnTimes();
    }

    // Notify Blower Manager that Blower is no longer Active anymore
    void NotifyDone()
    {
        if(AppManager.CurrentActivity.getLocalClassName().equals("PlayTrack"))
            ((PlayTrack)AppManager.CurrentActivity).NotifyDone(Tag, gameWorld);

        Active = false;
    }
    
    int getBlowerNumber() // Could be from 0 to 4
    {
        // Splitting on the empty string yields single characters, so only the final character is
        // parsed: "blower3" gives 3, and a two-digit suffix yields just its last digit.
        String[] strarr = Tag.split("");
        return Integer.parseInt(strarr[strarr.length-1]);
    }

    @Override
    public void update()
    {
        super.update();
        long CurrentPos = FileHelper.Player.getCurrentPosition();
        // At most one bubble is formed per update, so records due at the same moment spawn on
        // consecutive frames.
        if(CurrentPos >= CurrentBubbleSpawnTimeM && Blowing && FileHelper.Player.isPlaying())
        {
            if(Tag.equals("blower0"))
                Log.d("Ping", "Ping");
            String BubbleTag = "bubble_" + getBlowerNumber() + "_" + BubbleCountM;
            FormBubble(BubbleTag);
            BubbleCountM++;
            UpdateCurrentSpawnTimes();
        }

        if(FinishesInTheMiddle && CurrentPos >= BlowerDoneTimeM && FileHelper.Player.isPlaying()) {

            NotifyDone();
        }

        // When the lane outlasts the song, the first update that finds playback stopped past
        // position 0 starts a 2-second wall-clock grace period, and a later update after that
        // reports done.
        if(!FinishesInTheMiddle && !FileHelper.Player.isPlaying() && CurrentPos > 0 ) {

            if(SongEndTS == -1) {
                SongEndTS = System.currentTimeMillis() + 2000;
            } else if(System.currentTimeMillis() >= SongEndTS) {
                NotifyDone();
            }
        }
    }

    public void UpdateCurrentSpawnTimes()
    {
        if(BubbleCountM < BlowerDataM.length)
        {
            String[] BubbleData = BlowerDataM[BubbleCountM].split("_");
            int Buffer = (int)(DistanceM / BubbleSpeedM); // This is the amount of time it would take for a bubble to travel the length between Spawn point and hit marker
            // Buffer counts 10 ms steps, because a bubble moves SpeedM units every 10 ms: distance
            // 1100 at speed 5.5 gives 200 steps, or 2000 ms, so a record at 5000 ms spawns at 3000
            // ms. The cast drops any fractional step.
            CurrentBubbleSpawnTimeM = Long.parseLong(BubbleData[1]) - (Buffer * 10);
        }
        else
            Blowing = false;
    }

    public void FormBubble(String Tag)
    {
        if(!AppManager.CurrentActivity.getLocalClassName().equals("PlayTrack"))
        {
            Active = false;
            return;
        }

        Bubble NewBubble = new Bubble(worldSizeX, worldSizeY, Tag, BubbleSpeedM, DistanceM, (PlayTrack)AppManager.CurrentActivity, getBlowerNumber());
        // The new bubble is offset by the blower's position, so it starts where the blower sits.
        NewBubble.moveBy(getX(), getY());
        gameWorld.AddObject(NewBubble);
    }

}
