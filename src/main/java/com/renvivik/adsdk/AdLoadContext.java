package com.renvivik.adsdk;

import android.app.Activity;

/**
 * Holds the activity, config and banner callback for one banner load. The constructor leaves
 * viewHolder null.
 */
public final class AdLoadContext {
    public final Activity activity;
    public BannerViewHolder viewHolder;
    public final RenvivikBannerAd.BannerListener callback;
    public final AdRequest request;

    public AdLoadContext(Activity activity, AdRequest request, RenvivikBannerAd.BannerListener callback) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }
}
