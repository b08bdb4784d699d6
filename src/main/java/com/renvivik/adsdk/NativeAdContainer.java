/*
 * Holds one native ad's data, request config and callback, and inflates the layout that will host
 * it as soon as it is constructed.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class NativeAdContainer {
    public final AdLoadResult adData;
    public final AdRequest adConfig;
    public final AdProvider callback;
    public View adView;
    public ViewGroup container;
    public final Activity activity;
    public final int height;

    public NativeAdContainer(Activity activity, AdLoadResult adData, AdRequest adConfig, int height, AdProvider callback) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.adData = adData;
        this.adConfig = adConfig;
        this.callback = callback;
        this.height = height;
        // Inflation uses the unwrapped activity, so it must come after that assignment.
        inflateView();
    }

    public final void inflateView() {
        // With a null root, the inflated view has no parent until it is added to one.
        this.container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.renvivik_native_layout, null);
    }
}
