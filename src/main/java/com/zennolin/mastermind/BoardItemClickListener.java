package com.zennolin.mastermind;

import android.view.View;
import android.widget.AdapterView;

class BoardItemClickListener implements AdapterView.OnItemClickListener {
    final GameActivity activity;

    BoardItemClickListener(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        // Game states 2 and 3 block input. In any other state, a tap plays a sound and shows the
        // colour popup anchored at that slot.
        if (GameActivity.gameState != 2 && GameActivity.gameState != 3) {
            this.activity.playSound();
            this.activity.colorPopup.show(v, position);
        }
    }
}
