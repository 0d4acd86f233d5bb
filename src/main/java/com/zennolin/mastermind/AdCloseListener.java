/*
 * Listener on the ads superclass, tied to one GameActivity: when c() is called it requests another
 * interstitial and then starts a game, while a(int) and a() do nothing.
 */
package com.zennolin.mastermind;

class AdCloseListener extends com.google.android.gms.ads.a_2 {
    final GameActivity activity;

    AdCloseListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c() {
        this.activity.requestInterstitial();
        this.activity.startGame();
    }

    @Override
    public void a(int number) {
    }

    @Override
    public void a() {
    }
}
