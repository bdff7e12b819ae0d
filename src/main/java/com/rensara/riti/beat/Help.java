/*
 * Steps through six help images, pages 0 to 5, with previous and next handlers, returning to
 * MainActivity when stepping past either end.
 */
package com.rensara.riti.beat;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Help extends AppCompatActivity {


    ImageView HelpDisplayM;
    int PageNumberM = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Registers this activity as the one other helpers use for files and navigation.
        AppManager.CurrentActivity = this;

        setTitle("Help");

        HelpDisplayM = findViewById(R.id.help_display);

        SetDisplayImage(PageNumberM);
    }

    public void PrevPage(View view)
    {
        PageNumberM--;

        // At -1 MainActivity is started; SetDisplayImage then matches no case, so the image stays
        // as it was.
        if(PageNumberM < 0)startActivity(new Intent(this, MainActivity.class));

        SetDisplayImage(PageNumberM);
    }

    public void NextPage(View view)
    {
        PageNumberM++;

        // Past page 5 the counter is 6, which likewise matches no case in SetDisplayImage.
        if(PageNumberM > 5)startActivity(new Intent(this, MainActivity.class));

        SetDisplayImage(PageNumberM);
    }

    void SetDisplayImage(int Page)
    {
        switch (Page)
        {
            case 0:
                HelpDisplayM.setImageResource(R.drawable.help_intro);
                break;
            case 1:
                HelpDisplayM.setImageResource(R.drawable.help_songselect);

                break;
            case 2: HelpDisplayM.setImageResource(R.drawable.how_to_create_1);

                break;
            case 3: HelpDisplayM.setImageResource(R.drawable.how_to_create_2);

                break;
            case 4: HelpDisplayM.setImageResource(R.drawable.how_to_create_3);

                break;
            case 5:
                // The last page has separate landscape and portrait images, chosen from the
                // orientation at the time it is shown.
                if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)HelpDisplayM.setImageResource(R.drawable.how_to_play_horizontal);

                else HelpDisplayM.setImageResource(R.drawable.how_to_play);

                break;

        }
    }

}
