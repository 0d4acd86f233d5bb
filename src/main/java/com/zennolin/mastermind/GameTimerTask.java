/*
 * Timer task whose ticks run on a background thread, so each one posts the clock update to the UI
 * thread.
 */
package com.zennolin.mastermind;

import java.util.TimerTask;

class GameTimerTask extends TimerTask {
    final GameActivity activity;

    GameTimerTask(GameActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.runOnUiThread(new TimeUpdateRunnable(this));
    }

}
