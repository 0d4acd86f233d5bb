/*
 * Button handler that plays the click sound and then opens the Play Games leaderboard screen for
 * the leaderboard whose ID is stored in the five-color repeat string resource.
 */
package com.zennolin.mastermind;

import android.view.View;

import com.google.android.gms.games.Games;

class FiveColorsRepeatLeaderboardListener implements View.OnClickListener {
    final LeaderBoardActivity activity;

    FiveColorsRepeatLeaderboardListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playClickSound();
        activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(activity.getApiClient(), activity.getString(R.string.leaderboard_5_colors_repeat)), 0);
    }
}
