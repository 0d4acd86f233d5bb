/*
 * Click handler for the leaderboard screen. It plays the click sound, then asks Play Games
 * services for the achievements intent of the activity's API client and starts it for a result.
 */
package com.zennolin.mastermind;

import android.view.View;

import com.google.android.gms.games.Games;

class AchievementsClickListener implements View.OnClickListener {
    final LeaderBoardActivity activity;

    AchievementsClickListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // Uses request code 1, distinct from the 0 used by the leaderboard buttons.
        this.activity.startActivityForResult(Games.Achievements
                .getAchievementsIntent(this.activity.getApiClient()), 1);
    }
}
