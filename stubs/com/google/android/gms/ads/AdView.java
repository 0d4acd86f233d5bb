/*
 * Stand-in for the ad service's banner: a plain strip with the word "Ad". No ad network is
 * reached, so every load reports loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    private a_2 listener = new a_2();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(b_2 request) {
        // Reports loaded at once; the real banner loads asynchronously and can fail.
        listener.a();
    }
}
