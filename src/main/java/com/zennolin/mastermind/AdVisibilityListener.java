/*
 * Listener on the ads superclass that toggles one banner AdView: a(int) hides it and a() shows it,
 * while c(), b() and d() do nothing.
 */
package com.zennolin.mastermind;

import android.view.View;

import com.google.android.gms.ads.AdView;

class AdVisibilityListener extends com.google.android.gms.ads.a_2 {
    final GameActivity activity;
    private final AdView adView;

    AdVisibilityListener(GameActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void c() {
    }

    @Override
    public void b() {
    }

    @Override
    public void d() {
    }

    @Override
    public void a(int error) {
        // GONE rather than INVISIBLE, so the hidden banner also gives up its layout space.
        this.adView.setVisibility(View.GONE);
    }

    @Override
    public void a() {
        this.adView.setVisibility(View.VISIBLE);
    }
}
