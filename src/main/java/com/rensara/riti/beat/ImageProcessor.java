/*
 * Builds a copy of a bitmap in which pure black pixels become transparent and every other pixel
 * keeps its colour at full opacity.
 */
package com.rensara.riti.beat;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageProcessor
{
    public static Bitmap RemoveWhiteBackGround(Bitmap Source)
    {
        // A newly created ARGB_8888 bitmap starts fully transparent, so pixels left unset stay
        // clear.
        Bitmap TempBitMap = Bitmap.createBitmap(Source.getWidth(), Source.getHeight(), Bitmap.Config.ARGB_8888);

        for (int column = 0; column < Source.getWidth(); column++) {
            for (int row = 0; row < Source.getHeight(); row++) {
                int TempColor = Source.getPixel(column, row);
                int R = Color.red(TempColor);
                int G = Color.green(TempColor);
                int B = Color.blue(TempColor);

                if (R == 0 && B == 0 && G == 0) {
                    // black pixels stay transparent
                }
                else {


                    // Color.rgb sets alpha to 255, so a partly transparent source pixel becomes
                    // opaque; (0,0,0) stays clear while (1,0,0) is copied.
                    TempBitMap.setPixel(column, row, Color.rgb(R, G, B));

                }

            }
        }
        return TempBitMap;
    }
}
