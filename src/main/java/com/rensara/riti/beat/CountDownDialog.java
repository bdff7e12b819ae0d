package com.rensara.riti.beat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows a 3-2-1 countdown and then calls StartableM.Start(). A background thread does the timing,
 * and the Handler changes the views.
 */
public class CountDownDialog extends Dialog implements Runnable
{
    boolean BirthTimeSet = false;
    boolean TwoSpriteSet = false;
    boolean OneSpriteSet = false;
    long BirthTimeM;
    boolean Counting = true;
    Thread ContainerThread;
    Startable StartableM; // This will have the start/playsong function that gets called after all this is done
    Handler HandlerM;
    ImageView CounterViewM;

    public CountDownDialog(Activity activity, Startable startable)
    {
        super(activity);
        StartableM = startable;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.countdown_layout);

        CounterViewM = findViewById(R.id.counter);

        // Created in onCreate on the UI thread, so messages are handled there. run() must not
        // touch views directly.
        HandlerM = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                String str = (String)msg.obj;
                switch (str)
                {
                    case "two":
                        CounterViewM.setImageResource(R.drawable.two);
                        break;

                    case "one":
                        CounterViewM.setImageResource(R.drawable.one);
                        break;

                    case "done":
                        // Runs on the UI thread. CreateTrack's Start dismisses this dialog.
                        StartableM.Start();
                        break;
                }
            }
        };
        // The count begins when the dialog is first created, i.e. on show().
        StartResume();
    }

    @Override
    public void run()
    {
        // A busy loop with no sleep. Under 1000 ms the layout's first image stays; from 1000 ms it
        // shows "two", from 2000 ms "one", and at 3000 ms it sends "done" once and exits.
        while (Counting)
        {
            Log.d("ping", "running");

            // The first pass only records the start time.
            if(!BirthTimeSet)
            {
                BirthTimeM = System.currentTimeMillis();
                BirthTimeSet = true;
                continue;
            }

            long Diff = System.currentTimeMillis() - BirthTimeM;

            if(Diff < 1000)
                continue;

            if(Diff < 2000)
            {
                // The flags make each image message go out only once, although the loop spins many
                // times within each second.
                if(!TwoSpriteSet)
                {
                    Message msg = Message.obtain(); // Creates an new Message instance
                    msg.obj = "two"; // Put the string into Message, into "obj" field.
                    msg.setTarget(HandlerM); // Set the Handler
                    msg.sendToTarget(); //Send the message
                    TwoSpriteSet = true;
                }
                continue;
            }
            else if(Diff < 3000)
            {
                if(!OneSpriteSet)
                {
                    Message msg = Message.obtain(); // Creates an new Message instance
                    msg.obj = "one"; // Put the string into Message, into "obj" field.
                    msg.setTarget(HandlerM); // Set the Handler
                    msg.sendToTarget(); //Send the message
                    OneSpriteSet = true;
                }
                continue;
            }

            Message msg = Message.obtain(); // Creates an new Message instance
            msg.obj = "done"; // Put the string into Message, into "obj" field.
            msg.setTarget(HandlerM); // Set the Handler
            msg.sendToTarget(); //Send the message

            Counting = false;
        }
    }

    public void StartResume()
    {
        ContainerThread = new Thread(this);
        ContainerThread.start();
    }

    public void pause()
    {
        try
        {
            // Does not stop the count; it blocks until run() finishes, which can take up to 3 s.
            ContainerThread.join();
        }
        catch (InterruptedException ex)
        {}
    }
}
