// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api;

import android.content.Context;

import adnetstub.Placeholder;

public final class KsAdSDK {
    static Context context;
    private static SdkConfig config;

    /** Init and start always succeed and report to the config's callbacks. */
    public static void init(Context appContext, SdkConfig sdkConfig) {
        context = appContext.getApplicationContext();
        config = sdkConfig;
        if (config.initCallback != null) Placeholder.post(config.initCallback::onSuccess);
    }

    public static void start() {
        if (config != null && config.startCallback != null) Placeholder.post(config.startCallback::onSuccess);
    }

    /**
     * Both switches are dropped here; the real SDK applies them to the ads it fetches later.
     */
    public static void setPersonalRecommend(boolean enable) { }
    public static void setProgrammaticRecommend(boolean enable) { }

    /** Null before init, as in the real SDK. */
    public static KsLoadManager getLoadManager() {
        return context == null ? null : new KsLoadManager();
    }
}
