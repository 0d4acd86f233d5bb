/*
 * Share button handler that builds a brag message from the step count, the given text and the
 * formatted elapsed time, appends the store link, and offers it as plain text through the system
 * chooser.
 */
package com.zennolin.mastermind;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final GameActivity activity;
    private final String text;

    ShareClickListener(GameActivity activity, String text) {
        super();
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        this.activity.playSound();

        // The words are joined by single spaces and the message ends with one, which separates it
        // from the link. With step 7 it reads share_msg, 7, the text, in, the time and
        // challenge_me, each followed by a space.
        String message = new StringBuilder(this.activity
                .getString(R.string.share_msg)).append(" ")
                .append(GameActivity.step).append(" ").append(this.text)
                .append(" ").append(this.activity.getString(R.string.in))
                .append(" ")
                .append(GameActivity.formatTime(this.activity.elapsedTime))
                .append(" ")
                .append(this.activity.getString(R.string.challenge_me))
                .append(" ").toString();

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                this.activity.getString(R.string.app_name));
        intent.putExtra(
                Intent.EXTRA_TEXT,
                new StringBuilder(message)
                        .append("https://play.google.com/store/apps/details?id=com.zennolin.mastermind")
                        .toString());
        // createChooser makes the system show the app picker even when the user has set a default
        // app for this kind of text.
        this.activity.startActivity(Intent.createChooser(intent,
                this.activity.getString(R.string.share)));
    }
}
