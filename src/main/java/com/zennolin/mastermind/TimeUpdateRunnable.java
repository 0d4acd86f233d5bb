/*
 * Runs on the UI thread for each timer tick, adding a fixed 500 to the elapsed time and redrawing
 * the time text.
 */
package com.zennolin.mastermind;

class TimeUpdateRunnable implements Runnable {
    final GameTimerTask timerTask;

    TimeUpdateRunnable(GameTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        timerTask.activity.elapsedTime += 500;
        timerTask.activity.timeText.setText(GameActivity.formatTime(timerTask.activity.elapsedTime));
    }
    
}
