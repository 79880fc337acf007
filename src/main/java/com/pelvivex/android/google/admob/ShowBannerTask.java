package com.pelvivex.android.google.admob;

import android.view.View;

/**
 * Must run on the UI thread. If no ad has loaded, it does nothing and leaves show unchanged.
 */
class ShowBannerTask implements Runnable {
    final AdMobBanner owner;
    ShowBannerTask(AdMobBanner owner) { this.owner = owner; }
    public void run() {
        if (owner.adView != null && owner.wasLoaded) {
            owner.show = true;
            owner.adView.setVisibility(View.VISIBLE);
        }
    }
}
