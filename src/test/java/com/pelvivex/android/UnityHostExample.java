/*
 * Drives a banner through load, hide and show, an AdMob interstitial through load and show, and
 * the Chartboost bridge through init, caching and showing, printing the banner's visibility or the
 * cached state after each step. Ad loads and closes answer through posts to the main looper, so
 * each step that waits on one is followed by runUnityFrame, which drains those posts before
 * anything is printed.
 */
package com.pelvivex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.pelvivex.android.chartboost.ChartboostInterstitial;
import com.pelvivex.android.google.admob.AdMobBanner;
import com.pelvivex.android.google.admob.AdMobInterstitial;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the Unity game's part, as its C# scripts call the plugin through
 * AndroidJavaObject, and prints what each call gave back. Not a test.
 * Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playUnitysPart() {
        // setup() creates, starts and resumes the activity, and it becomes the game's activity
        // before any plugin object is built.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        AdMobBanner banner = new AdMobBanner(1, false, "banner-ad-unit");
        banner.setAnchor(4);
        // Anchor 4 is upper center in the anchor table of AdMobBannerTest; the area here is 320 x
        // 470 dp.
        banner.loadBanner(1, 0, 0, 320, 470);
        runUnityFrame();
        System.out.println("banner loaded, visible: " + bannerVisible());
        banner.hide();
        runUnityFrame();
        System.out.println("banner hidden, visible: " + bannerVisible());
        banner.show();
        runUnityFrame();
        System.out.println("banner shown again, visible: " + bannerVisible());

        // The interstitial starts loading when it is built, so the frame run before show() lets
        // the posted load answer arrive first.
        AdMobInterstitial interstitial = new AdMobInterstitial("interstitial-ad-unit");
        runUnityFrame();
        System.out.println("interstitial show");
        interstitial.show();
        runUnityFrame();

        ChartboostInterstitial chartboost = ChartboostInterstitial.instance();
        chartboost.init("chartboost-app-id", "chartboost-app-signature");
        // ChartboostInterstitialTest expects a null location and the empty one to name the same
        // cached ad, so the check and the show below use that ad.
        chartboost.cacheInterstitial(null);
        System.out.println("Chartboost hasCachedInterstitial: " + chartboost.hasCachedInterstitial(null));
        chartboost.showInterstitial(null);
        System.out.println("Chartboost hasCachedInterstitial after show: " + chartboost.hasCachedInterstitial(null));
        chartboost.cacheMoreApps();
        System.out.println("Chartboost hasCachedMoreApps: " + chartboost.hasCachedMoreApps());
        chartboost.showMoreApps();
        System.out.println("Chartboost hasCachedMoreApps after show: " + chartboost.hasCachedMoreApps());
    }

    // Unity runs its scripts between frames; the UI thread answers the posted work meanwhile.
    private static void runUnityFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the first child of each layout added to the content view. The first AdView found
     * answers with isShown, which also needs every ancestor to be visible. With no AdView the
     * result is false.
     */
    private static boolean bannerVisible() {
        ViewGroup content = UnityPlayer.currentActivity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View ad = ((ViewGroup) content.getChildAt(i)).getChildAt(0);
            if (ad instanceof AdView) return ad.isShown();
        }
        return false;
    }
}
