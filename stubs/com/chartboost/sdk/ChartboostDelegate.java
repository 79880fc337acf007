// Stand-in for the Chartboost SDK's delegate (an ad service that is not here): Chartboost asks the
// should* callbacks before it caches or shows, and reports the did* callbacks after.
package com.chartboost.sdk;

public interface ChartboostDelegate {
    boolean shouldDisplayInterstitial(String location);

    boolean shouldDisplayLoadingViewForMoreApps();

    boolean shouldDisplayMoreApps();

    boolean shouldRequestInterstitial(String location);

    boolean shouldRequestInterstitialsInFirstSession();

    boolean shouldRequestMoreApps();

    void didCacheInterstitial(String location);

    void didCacheMoreApps();

    void didClickInterstitial(String location);

    void didClickMoreApps();

    void didCloseInterstitial(String location);

    void didCloseMoreApps();

    void didDismissInterstitial(String location);

    void didDismissMoreApps();

    void didFailToLoadInterstitial(String location);

    void didFailToLoadMoreApps();

    void didShowInterstitial(String location);

    void didShowMoreApps();
}
