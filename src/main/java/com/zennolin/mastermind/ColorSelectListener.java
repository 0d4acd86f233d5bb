/*
 * Popup-item handler that writes the picked colour into the guess slot the popup was anchored to,
 * then gives the guess grid a new adapter so the row shows it.
 */
package com.zennolin.mastermind;

import app.popup.ActionItemListener;
import app.popup.ActionPopup;

class ColorSelectListener implements ActionItemListener {
    final GameActivity activity;

    ColorSelectListener(GameActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onActionItemSelected(ActionPopup source, int position, int actionId) {
        // Stores position + 1 because 0 marks an empty slot, so popup item 0 becomes color 1.
        this.activity.currentGuess[source.anchorIndex] = position + 1;

        PegImageAdapter adapter = new PegImageAdapter(this.activity,
                this.activity, this.activity.currentGuess);
        // Limits the adapter to GameActivity.colorCount items, the same count SubmitClickListener
        // scans for empty slots.
        adapter.setCount(GameActivity.colorCount);

        this.activity.guessGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
