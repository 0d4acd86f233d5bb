/*
 * Leaderboard-screen click handler that plays the click sound and opens the Play Games leaderboard
 * named by leaderboard_6_colors, using the activity's API client, with request code 0.
 */
package com.zennolin.mastermind;

import android.view.View;

import com.google.android.gms.games.Games;

class SixColorsLeaderboardListener implements View.OnClickListener {
    final LeaderBoardActivity activity;

    SixColorsLeaderboardListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.playClickSound();
		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
				activity.getApiClient(),
				activity.getString(R.string.leaderboard_6_colors)), 0);
    }
}
