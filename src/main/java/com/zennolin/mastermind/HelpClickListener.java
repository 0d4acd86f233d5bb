/*
 * Main-screen click handler that plays the click sound and opens HelpActivity with a plain
 * startActivity, so no result comes back to MainActivity.
 */
package com.zennolin.mastermind;

import android.content.Intent;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
    final MainActivity activity;

    HelpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        Intent intent = new Intent(this.activity,
                HelpActivity.class);
        this.activity.startActivity(intent);
    }
}
