package com.renvivik.adsdk;

import android.app.Activity;

/**
 * Holds the activity, config and banner callback for one banner load. The constructor leaves
 * loader null.
 */
public final class AdLoadContext {
    public final Activity activity;
    public BannerAdView loader;
    public final BannerListener2 callback;
    public final AdRequest request;

    public AdLoadContext(Activity activity, AdRequest adConfig2, BannerAdManager.AdListenerImpl bannerListener2) {
        this.activity = activity;
        this.request = adConfig2;
        this.callback = bannerListener2;
    }
}
