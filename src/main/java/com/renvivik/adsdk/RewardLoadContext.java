/*
 * Keeps the activity and callback of one reward load. On construction it routes the shared
 * AdEventDispatcher's events to that callback through an AdListenerAdapter.
 */
package com.renvivik.adsdk;

import android.app.Activity;

public final class RewardLoadContext {

    public final Activity activity;
    public final RewardVideoCallback callback;

    /**
     * config is not kept. Registering replaces the dispatcher's listener, so the newest context
     * receives the events.
     */
    public RewardLoadContext(Activity context, AdRequest config, RewardVideoCallback callback) {
        this.activity = context;
        this.callback = callback;
        registerListener(callback);
    }

    /**
     * Static, and it overwrites whatever listener the shared dispatcher held.
     */
    public static void registerListener(RewardVideoCallback listener) {
        // A new adapter is made on every call, even for the same callback.
        AdListenerAdapter lab = new AdListenerAdapter(listener);
        AdEventDispatcher.getInstance().listener = lab;
    }
}
