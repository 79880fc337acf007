// Stand-in for the Chartboost SDK (an ad service that is not here). After onCreate and install it
// caches blank interstitials by location ("Default" when none is given) and a blank More Apps
// page, asking the delegate first; showing uses up what was cached, and nothing else shows.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static final String DEFAULT_LOCATION = "Default";
    private static Chartboost sharedChartboost;

    private final Set<String> cachedInterstitials = new HashSet<String>();
    private boolean cachedMoreApps;
    private ChartboostDelegate delegate;
    private boolean installed;

    public static Chartboost sharedChartboost() {
        if (sharedChartboost == null) sharedChartboost = new Chartboost();
        return sharedChartboost;
    }

    /**
     * This stub ignores the activity, app id and signature. The real SDK uses them to identify the
     * app.
     */
    public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
        this.delegate = delegate;
    }

    public void install() {
        installed = true;
    }

    public void cacheInterstitial() {
        cacheInterstitial(DEFAULT_LOCATION);
    }

    public void cacheInterstitial(String location) {
        if (!installed || !delegate.shouldRequestInterstitial(location)) return;
        cachedInterstitials.add(location);
        delegate.didCacheInterstitial(location);
    }

    public boolean hasCachedInterstitial() {
        return hasCachedInterstitial(DEFAULT_LOCATION);
    }

    public boolean hasCachedInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public void showInterstitial() {
        showInterstitial(DEFAULT_LOCATION);
    }

    public void showInterstitial(String location) {
        if (!hasCachedInterstitial(location) || !delegate.shouldDisplayInterstitial(location)) return;
        cachedInterstitials.remove(location);
        delegate.didShowInterstitial(location);
    }

    public void cacheMoreApps() {
        if (!installed || !delegate.shouldRequestMoreApps()) return;
        cachedMoreApps = true;
        delegate.didCacheMoreApps();
    }

    public boolean hasCachedMoreApps() {
        return cachedMoreApps;
    }

    public void showMoreApps() {
        if (!cachedMoreApps || !delegate.shouldDisplayMoreApps()) return;
        cachedMoreApps = false;
        delegate.didShowMoreApps();
    }
}
