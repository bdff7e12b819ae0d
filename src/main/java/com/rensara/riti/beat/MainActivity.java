package com.rensara.riti.beat;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.File;

/**
 * Main menu. Each screen registers itself in AppManager.CurrentActivity, because helpers such as
 * FileHelper and the list adapters use it as their context.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AppManager.CurrentActivity = this; //Keep track of current activity for later.

        setTitle("Main Menu"); //set the page title

        // Tracks and scores each get their own folder, and later screens read from these folders
        // by name.
        FileHelper.CreateFolder("tracks");  //Create folders needed
        FileHelper.CreateFolder("scores");

        // The counter is written only when its file is absent, so an existing count is never reset
        // to 0 on later launches.
        if (!new File(AppManager.CurrentActivity.getFilesDir().getAbsolutePath() + "/Untitled Count").exists()) //If missing,
            FileHelper.writeToFile("0", this, "Untitled Count", "");    //start the untitled count at 0
    }

    public void NewTrack (View view){

        // Runtime permission checks exist only from API 23. Below that, the manifest grant is
        // enough and PickSong opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {      //If the current API Level >= 23
            if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},2);

                // The dialog is shown together with the system request. On this path PickSong is
                // opened only from onRequestPermissionsResult.
                AlertDialog alertDialog = new AlertDialog.Builder(AppManager.CurrentActivity).create(); //Give a prompt explaining what the permission is for.
                alertDialog.setTitle("Important Message");  //Set text of prompt
                alertDialog.setMessage("In order to create beats, you need to give the permission to read external storage. Use your phone's settings to give this permission.");
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK",    //Set behavior of button tap. In this case, just close the dialog.
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                alertDialog.show(); //Show prompt
            }
            else
                startActivity(new Intent(this, PickSong.class)); //If permission already given
        }
        else
            startActivity(new Intent(this, PickSong.class)); //If permission does not need to be given immediately
    }

    public void LoadTrack (View view){
        startActivity(new Intent(this, PickTrack.class));   //Initiate pick track activity.
    }

    public void ViewScores (View view){
        startActivity(new Intent(this, TrackScoreList.class));  //Initiate score viewing activity
    }

    public void OpenHelp (View view){
        startActivity(new Intent(this, Help.class));    //Start up help activity.
    }

    /**
     * Only the first result is checked, whatever the request code. An empty result array, as when
     * the request is cancelled, opens nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        //If permission for reading external storage granted
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            startActivity(new Intent(this, PickSong.class)); //Start up track selection activity
    }

}
