/*
 * Runs on the UI thread when AdMobInterstitial.show posts it. It displays the interstitial only if
 * loaded and otherwise just logs.
 */
package com.pelvivex.android.google.admob;

class ShowInterstitialTask implements Runnable {
    final AdMobInterstitial owner;
    ShowInterstitialTask(AdMobInterstitial owner) { this.owner = owner; }
    public void run() {
        if (owner.interstitial.isLoaded()) {
            owner.interstitial.show();
        } else {
            System.out.println("Interstitial not loaded");
        }
    }
}
