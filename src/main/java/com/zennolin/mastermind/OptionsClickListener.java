/*
 * Main-screen click handler that plays the click sound and opens OptionsActivity for a result with
 * request code 0, so MainActivity's onActivityResult runs when options close.
 */
package com.zennolin.mastermind;

import android.content.Intent;
import android.view.View;

class OptionsClickListener implements View.OnClickListener {
    final MainActivity activity;

    OptionsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        Intent intent = new Intent(this.activity,
                OptionsActivity.class);
        this.activity.startActivityForResult(intent, 0);
    }
}
