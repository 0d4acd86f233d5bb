/*
 * Main-screen click handler that plays the click sound, then opens LeaderBoardActivity when
 * MainActivity reports a signed-in user, and otherwise shows a short toast with the sign_in
 * string.
 */
package com.zennolin.mastermind;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class LeaderboardButtonListener implements View.OnClickListener {
    final MainActivity activity;

    LeaderboardButtonListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // Checked at click time, so a later sign-in takes effect without rebuilding the listener.
        if (this.activity.isSignedIn()) {
            Intent intent = new Intent(this.activity,
                    LeaderBoardActivity.class);
            this.activity.startActivity(intent);
        } else {
            Toast.makeText(this.activity.getApplicationContext(),
                    this.activity.getString(R.string.sign_in),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
