/*
 * Bundles the slot config, activity and listener handed to a native load callback, fixed for the
 * object's life.
 */
package com.renvivik.adsdk;

import android.app.Activity;

/**
 * Carries the slot config, activity and listener for a native load callback. Only a
 * NativeAdEventListener can be passed in.
 */
public final class NativeLoadContext {
    public final AdRequest adSlot;
    public final Activity activity;
    public final AdProvider listener;

    public NativeLoadContext(Activity activity, AdRequest adSlot, LMBNativeAdLoader.NativeAdEventListener listener) {
        this.activity = activity;
        this.adSlot = adSlot;
        this.listener = listener;
    }
}
