package com.rensara.riti.beat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Entry screen. It only leads to the main menu, which creates the track and score folders and the
 * untitled count.
 */
public class TitleScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_screen);

        AppManager.CurrentActivity = this; //Keep track of what was the current activity

        setTitle("Welcome To Beat!");   //Set title of activity
    }

    public void OpenMain(View view){
        startActivity(new Intent(this, MainActivity.class));    //Open Main menu. In the main menu,
        //the track folder will be created, if not already present.
    }
}
