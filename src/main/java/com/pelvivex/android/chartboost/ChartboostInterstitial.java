/*
 * Wraps the Chartboost SDK's shared object in a lazily created singleton, so Unity code can cache
 * and show interstitials and the more-apps page. init must come first: it creates and installs the
 * SDK object on the UI thread and registers this object as its delegate. Until that task runs,
 * each cache, show and query method returns early or reports false. Cache and show work is posted
 * to the activity's UI thread, while the has-cached queries run on the caller's thread.
 */
package com.pelvivex.android.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.unity3d.player.UnityPlayer;

public class ChartboostInterstitial implements ChartboostDelegate {

    private static ChartboostInterstitial _instance = null;
    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static ChartboostInterstitial instance() {
        if (_instance == null) _instance = new ChartboostInterstitial();
        return _instance;
    }

    /**
     * Written by init's UI-thread task and read by null checks on other threads; volatile makes
     * that write visible to them.
     */
    private volatile Chartboost _chartboost;

    /**
     * Activity to run on; falls back to the current Unity activity
     **/
    public Activity _activity;
    private Activity getActivity() {
		// Re-read on every call, so assigning _activity redirects all later calls away from the
		// Unity activity.
		return _activity != null ? _activity : UnityPlayer.currentActivity;
	}

    /**
     * Initializes Chartboost using the supplied parameters
     */
	public void init(final String platformId, final String secret) {
		// The SDK object is set asynchronously, so a call made right after init may still find
		// _chartboost null and do nothing.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				//Create Chartboost instance and connect delegate
				_chartboost = Chartboost.sharedChartboost();
				_chartboost.onCreate(getActivity(), platformId, secret, ChartboostInterstitial.this);
				_chartboost.install();
			}
		});
	}
	
	public void cacheInterstitial(final String location) {
		if (_chartboost == null)
			return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null or empty location selects the SDK overload without a location, so both
				// cases behave alike.
				if (location == null || location.length() <= 0) {
					_chartboost.cacheInterstitial();
				} else {
					_chartboost.cacheInterstitial(location);
				}
			}
		});
	}
	
	public boolean hasCachedInterstitial(String location) {
		// Runs synchronously on the calling thread, unlike the cache and show methods.
		if (_chartboost == null) {
			return false;
		}
		else if (location == null || location.length() <= 0) {
			return _chartboost.hasCachedInterstitial();
		} else {
			return _chartboost.hasCachedInterstitial(location);
		}
	}
	
	public void showInterstitial(final String location) {
		// Cache state is checked at call time, before posting, so nothing is posted unless an
		// interstitial is already cached.
		if (_chartboost == null || !hasCachedInterstitial(location))
			return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (location == null || location.length() <= 0) {
					_chartboost.showInterstitial();
				} else {
					_chartboost.showInterstitial(location);
				}
			}
		});
	}
	
	public void cacheMoreApps() {
		if (_chartboost == null)
			return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_chartboost.cacheMoreApps();
			}
		});
	}
	
	public boolean hasCachedMoreApps() {
		return _chartboost != null ? _chartboost.hasCachedMoreApps() : false;
	}
	
	public void showMoreApps() {
		if (_chartboost == null)
			return;
		
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_chartboost.showMoreApps();
			}
		});
	}

    //-----------------------	
	// CHARTBOOST CALLBACKS
	//-----------------------
	@Override
	public boolean shouldDisplayInterstitial(String location) {
		// Every should* callback returns true, letting the SDK request and display both ad kinds
		// whenever asked, the first session included.
		return true;
	}
	
	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return true;
	}
	
	@Override
	public boolean shouldDisplayMoreApps() {
		return true;
	}
	
	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		return true;
	}
	
	@Override
	public boolean shouldRequestMoreApps() {
		return true;
	}
	
	/**
	 * The did* callbacks are empty, so cache, click, close, dismiss, failure and show events go
	 * nowhere.
	 */
	@Override
	public void didCacheInterstitial(String location) {
	}
	
	@Override
	public void didCacheMoreApps() {
	}
	
	@Override
	public void didClickInterstitial(String location) {
	}
	
	@Override
	public void didClickMoreApps() {
	}
	
	@Override
	public void didCloseInterstitial(String location) {
	}
	
	@Override
	public void didCloseMoreApps() {
	}
	
	@Override
	public void didDismissInterstitial(String location) {
	}
	
	@Override
	public void didDismissMoreApps() {
	}
	
	@Override
	public void didFailToLoadInterstitial(String location) {
	}
	
	@Override
	public void didFailToLoadMoreApps() {
	}
	
	@Override
	public void didShowInterstitial(String location) {
	}
	
	@Override
	public void didShowMoreApps() {
	}

}
