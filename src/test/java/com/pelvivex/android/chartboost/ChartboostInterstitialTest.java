/*
 * Checks the bridge over Chartboost: nothing is cached or shown before init, interstitials are
 * cached, checked and used up per location, More Apps is cached and used up once shown, and every
 * should* delegate answer is true. Only the first test sees the bridge before init; the tests
 * after it still call init themselves.
 */
package com.pelvivex.android.chartboost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Chartboost and this bridge are singletons, so the test before init runs first (by name).
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChartboostInterstitialTest {

    private final ChartboostInterstitial chartboost = ChartboostInterstitial.instance();

    @Before
    public void setUp() {
        // A new activity, created, started and resumed, is the game's activity for each test.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void beforeInitNothingIsCachedOrShownThenInitSetsChartboostUp() {
        chartboost.cacheInterstitial(null);
        chartboost.cacheMoreApps();
        chartboost.showInterstitial(null);
        chartboost.showMoreApps();
        assertFalse(chartboost.hasCachedInterstitial(null));
        assertFalse(chartboost.hasCachedMoreApps());

        // Caching works only after init: the same cacheInterstitial(null) call that did nothing
        // above now leaves an ad cached.
        chartboost.init("app-id", "app-signature");
        chartboost.cacheInterstitial(null);
        assertTrue(chartboost.hasCachedInterstitial(null));
    }

    @Test
    public void interstitialsAreCachedAndShownByLocation() {
        chartboost.init("app-id", "app-signature");
        // The test expects null and the empty location to be one location: caching "" makes
        // hasCachedInterstitial(null) true, and showing null uses "" up.
        chartboost.cacheInterstitial("");
        chartboost.cacheInterstitial("Level");
        assertTrue(chartboost.hasCachedInterstitial(null));
        assertFalse(chartboost.hasCachedInterstitial("Menu"));

        chartboost.showInterstitial(null);
        assertFalse(chartboost.hasCachedInterstitial(""));
        // Showing a location with nothing cached does nothing, so "Level" stays cached until it is
        // shown itself.
        chartboost.showInterstitial("Menu");
        assertTrue(chartboost.hasCachedInterstitial("Level"));
        chartboost.showInterstitial("Level");
        assertFalse(chartboost.hasCachedInterstitial("Level"));
    }

    @Test
    public void moreAppsAreCachedCheckedAndShown() {
        chartboost.init("app-id", "app-signature");
        chartboost.cacheMoreApps();
        assertTrue(chartboost.hasCachedMoreApps());
        chartboost.showMoreApps();
        assertFalse(chartboost.hasCachedMoreApps());
    }

    @Test
    public void delegateAnswersEveryShouldCallbackTrue() {
        // None of these answers needs init, so this test does not call it.
        assertTrue(chartboost.shouldRequestInterstitial("Level"));
        assertTrue(chartboost.shouldRequestInterstitialsInFirstSession());
        assertTrue(chartboost.shouldDisplayInterstitial("Level"));
        assertTrue(chartboost.shouldRequestMoreApps());
        assertTrue(chartboost.shouldDisplayMoreApps());
        assertTrue(chartboost.shouldDisplayLoadingViewForMoreApps());
    }
}
