/*
 * Submit button for the current row. It ignores clicks in states 2 and 3 and rejects a row with
 * any empty slot; otherwise it scores the guess, advances the shared step counter and opens the
 * result dialog on a win or once the last allowed guess is used.
 */
package com.zennolin.mastermind;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final GameActivity activity;

    SubmitClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (GameActivity.gameState == 2 || GameActivity.gameState == 3) {
            return;
        }

        this.activity.playSound();

        boolean validated = true;

        int count = 0;
        for (count = 0; count < GameActivity.colorCount; ++count) {
            if (this.activity.currentGuess[count] == 0) {
                validated = false;
                break;
            }
        }

        // Only a fully filled row can be submitted
        if (!validated) {
            return;
        }

        boolean solved = this.activity.submitGuess();
        GameActivity.step++;
        this.activity.gameView.invalidate();

        if (solved) {
            this.activity.showResultDialog(true);
        } else if (GameActivity.step >= GameConfig.maxGuesses[GameActivity.colorPeg]
                && GameActivity.gameState != 3) {
            this.activity.showResultDialog(false);
        }
    }
}
