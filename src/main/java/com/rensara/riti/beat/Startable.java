package com.rensara.riti.beat;

//Implemented by PlayTrack. Used for countdown dialog.
public interface Startable {

    /**
     * Called when the countdown ends, to start a run. PlayTrack resets its per-run state here.
     */
    void Start();
}
