/*
 * Shows a titleless dialog asking for a track name, hinting at the next default Untitled name, and
 * hands the typed text to the PickSong activity, which closes the dialog.
 */
package com.rensara.riti.beat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

public class EnterTextDialog extends Dialog
{

    EditText EditTextM;
    Button SubmitButtonM;

    public EnterTextDialog(final Activity activity)
    {
        super(activity);

        // Touching outside doesn't dismiss it, so the name is submitted through the button.
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.enter_text_dialog);

        EditTextM = findViewById(R.id.the_edit_text);
        SubmitButtonM = findViewById(R.id.the_submit_button);

        // The counter is only read here for the hint; it is advanced where the track is created,
        // so the hint shows the name an empty entry would get.
        String UntitledCount = FileHelper.readFromFileWithoutLines(AppManager.CurrentActivity, "Untitled Count", "");
        int NoOfUntitledTracks = Integer.parseInt(UntitledCount);
        String DefaultName = "Untitled_" + NoOfUntitledTracks;

        EditTextM.setHint(DefaultName);
        SubmitButtonM.setOnClickListener(
                new View.OnClickListener()
                {
                    // An empty field stores "", which the file picker later replaces with the
                    // Untitled name.
                    @Override
                    public void onClick(View v)
                    {
                        ((PickSong) AppManager.CurrentActivity).TrackName = EditTextM.getText().toString();

                        ((PickSong) AppManager.CurrentActivity).CloseNameDialog();
                    }
                }
        );

        setCanceledOnTouchOutside(false);
    }

}
