/*
 * Checks that an AdMobInterstitial loads its first ad as soon as it is built. show() uses that ad
 * up, and a new ad is loaded once the close is reported. After a failed load, show() prints a
 * notice instead of showing anything.
 */
package com.pelvivex.android.google.admob;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AdMobInterstitialTest {

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showShowsTheLoadedAdAndTheNextOneLoadsOnceItIsClosed() {
        AdMobInterstitial interstitial = new AdMobInterstitial("interstitial-ad-unit");
        idle();
        assertTrue(interstitial.interstitial.isLoaded());

        interstitial.show();
        // The ad is used up at once. Its close and the next load are both posted, and idle()
        // drains them.
        assertFalse(interstitial.interstitial.isLoaded());
        idle();
        assertTrue(interstitial.interstitial.isLoaded());
    }

    @Test
    public void withAnEmptyAdUnitIdNothingLoadsAndShowShowsNothing() {
        AdMobInterstitial interstitial = new AdMobInterstitial("");
        idle();
        // System.out is swapped for a buffer to catch what show() prints, and it is restored in
        // finally so that a throw cannot leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            interstitial.show();
        } finally {
            System.setOut(out);
        }
        assertFalse(interstitial.interstitial.isLoaded());
        assertTrue(printed.toString().contains("Interstitial not loaded"));
    }
}
