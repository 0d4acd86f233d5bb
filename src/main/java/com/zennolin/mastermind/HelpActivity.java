/*
 * Shows the bundled help.html asset in a WebView built in code, with a dark background set before
 * the page loads.
 */
package com.zennolin.mastermind;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

public class HelpActivity extends FragmentActivity {
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        WebView wv = new WebView(this);
        wv.setBackgroundColor(0xff2a3240);
        setContentView(wv);
        wv.loadUrl("file:///android_asset/help.html");
    }
}
