/*
 * Click handler for a new game on the game screen. An ended game is replaced through needsNewGame
 * and startIfNeeded with no dialog, which GameScreenTest checks after a win.
 */
package com.zennolin.mastermind;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final GameActivity activity;

    RefreshClickListener(GameActivity activity) {
        this.activity = activity;
    }
    
	@Override
	public void onClick(View v) {
		// States 2 and 3 start a new game directly; any other state asks first.
		if (GameActivity.gameState == 2 || GameActivity.gameState == 3) {
			activity.needsNewGame = true;
			activity.startIfNeeded();
		} else {
			activity.confirmNewGame();
		}
	}
}
