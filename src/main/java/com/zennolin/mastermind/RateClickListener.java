/*
 * Click handler for the game screen. It plays the activity's sound, then sends a view intent whose
 * store URI is built from getPackageName, so the link follows the installed package id.
 */
package com.zennolin.mastermind;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
    final GameActivity activity;

    RateClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playSound();
        // Opens the app's page in the store app.
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.activity.getPackageName())));
    }
}
