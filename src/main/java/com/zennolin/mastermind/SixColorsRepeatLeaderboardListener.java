/*
 * Click handler for the leaderboard screen. It plays the click sound and asks Play Games services,
 * through the activity's API client, for the six-colour repeat leaderboard, whose id comes from a
 * string resource; the result returns to LeaderBoardActivity.
 */
package com.zennolin.mastermind;

import android.view.View;

import com.google.android.gms.games.Games;

class SixColorsRepeatLeaderboardListener implements View.OnClickListener {
    final LeaderBoardActivity activity;

    SixColorsRepeatLeaderboardListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // Uses request code 0. The achievements button uses 1, so the two results can be told
        // apart.
        this.activity.startActivityForResult(Games.Leaderboards
                .getLeaderboardIntent(this.activity.getApiClient(), this.activity.getString(
                        R.string.leaderboard_6_colors_repeat)), 0);
    }
}
