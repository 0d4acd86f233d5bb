/*
 * Button handler that plays the click sound and then opens the Play Games leaderboard screen for
 * the leaderboard whose ID is stored in the four-color string resource.
 */
package com.zennolin.mastermind;

import android.view.View;

import com.google.android.gms.games.Games;

class FourColorsLeaderboardListener implements View.OnClickListener {
    final LeaderBoardActivity activity;

    FourColorsLeaderboardListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(activity.getApiClient(), activity.getString(R.string.leaderboard_4_colors)), 0);
    }
}
