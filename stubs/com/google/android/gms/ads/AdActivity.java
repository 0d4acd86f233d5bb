/*
 * Stand-in for the ad service's full-screen ad screen: a plain screen with the word "Ad". Closing
 * it with back reports the ad closed to the listener of the ad that opened it.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    /** The listener of the ad being shown; f.b() sets it. */
    static a_2 listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the real ad screen, nothing from a loaded ad is shown here.
        TextView text = new TextView(this);
        text.setText("Ad");
        text.setGravity(Gravity.CENTER);
        text.setBackgroundColor(Color.LTGRAY);
        text.setTextColor(Color.BLACK);
        setContentView(text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        listener.c();
    }
}
