/*
 * A short-lived grade label shown over a lane: it picks the sprite for the grade, drifts by 0.25
 * on y each update and removes itself from its world 350 ms after creation.
 */
package com.rensara.riti.beat;

public class GradeDisplay extends GameObject
{

    long BirthTS;

    public GradeDisplay(int Line, String Grade)
    {
        super(190, 76, "ScoreCard", false);

        this.ObjectType = "GradeDisplay";

        this.BirthTS = System.currentTimeMillis();

        // Lanes are 200 apart, so lane 2 sits at x 405, y 160; a grade other than the four listed
        // leaves the sprite null.
        this.moveBy(Line * 200 + 5,160);

         switch(Grade)
        {
            case "PERF": this.setSprite(AppManager.PerfectBitmap);
                break;
            case "GOOD": this.setSprite(AppManager.GoodBitmap);
                break;
            case "BAD": this.setSprite(AppManager.BadBitmap);
                break;
            case "MISS": this.setSprite(AppManager.MissBitmap);
                break;
        }
    }

    @Override
    public void update()
    {
        super.update();

        if(System.currentTimeMillis() - this.BirthTS > 350)
        {


            this.gameWorld.remove(this);
        }

        else this.moveBy(0,0.25f);
    }
}
