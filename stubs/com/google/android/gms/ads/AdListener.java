// Stand-in for the Google Mobile Ads SDK's ad listener (an ad service that is not here): every
// callback does nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
