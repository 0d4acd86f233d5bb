package com.zennolin.mastermind;

import android.view.View;

class LeaderboardClickListener implements View.OnClickListener {
    final LeaderBoardActivity activity;

    LeaderboardClickListener(LeaderBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.playClickSound();
        // Uses request code 1, distinct from the 0 used by the six-colors leaderboard button.
        this.activity.startActivityForResult(com.google.android.gms.games.c.g
                .a(this.activity.getApiClient()), 1);
    }
}
