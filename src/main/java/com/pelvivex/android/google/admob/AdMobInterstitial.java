/*
 * Keeps one AdMob interstitial ready for the current Unity activity. The constructor posts a
 * UI-thread task that creates the InterstitialAd and requests the first ad. show posts
 * ShowInterstitialTask, which displays the ad only if it has loaded. Closing an ad makes the
 * listener request a fresh one, so each show is followed by a new load. With no activity at
 * construction, nothing is created and show returns at once.
 */
package com.pelvivex.android.google.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public class AdMobInterstitial  {


    public enum AdAnchor {
        LowerLeft,
        LowerCenter,
        LowerRight,


        UpperLeft,
        UpperCenter,
        UpperRight,

        MiddleLeft,
        MiddleCenter,
        MiddleRight
    }

    protected AdMobBanner.AdAnchor anchor = AdMobBanner.AdAnchor.LowerLeft;
    protected String pubID;

    protected Activity activity;

    InterstitialAd interstitial;


    public AdMobInterstitial(String pubID) {

        System.out.println("Instancing new ad.");
        this.activity = UnityPlayer.currentActivity;
        this.pubID = pubID;

        if (activity != null) {

            // interstitial is assigned inside this posted task, so it stays null until the task
            // runs.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // instantiating the interstitial
                    interstitial = new InterstitialAd(activity);
                    interstitial.setAdUnitId(AdMobInterstitial.this.pubID);

                    // init ad
                    requestNewAd();
                }
            });

        }
    }


    public void show() {
        if (activity == null) {
            return;
        }

        activity.runOnUiThread(new ShowInterstitialTask(this));
    }

    /**
     * Does nothing while interstitial is still null.
     */
    private void requestNewAd() {

        if (interstitial != null)   {
            // create ad request
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            requestBuilder.addTestDevice("61A7DAA638A7D5410AF264052CD26C47");
            interstitial.loadAd(requestBuilder.build());

            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    System.out.println("ERROR RECIEVING INTESTITIAL AD: " +errorCode);
                }
                @Override
                public void onAdClosed(){
                    // Reloads on close, so the next show has a new ad to display once it arrives.
                    requestNewAd();
                }
            });

        }

    }
}
