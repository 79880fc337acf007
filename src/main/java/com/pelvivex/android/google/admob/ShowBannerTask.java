package com.pelvivex.android.google.admob;

import android.view.View;

/**
 * Must run on the UI thread. show is set either way, so an ad that loads later is shown; the view
 * is made visible only once an ad has loaded.
 */
class ShowBannerTask implements Runnable {
    final AdMobBanner owner;
    ShowBannerTask(AdMobBanner owner) { this.owner = owner; }
    public void run() {
        owner.show = true;
        if (owner.adView != null && owner.wasLoaded) {
            owner.adView.setVisibility(View.VISIBLE);
        }
    }
}
