// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adnetstub.Placeholder;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /**
     * Empty here; the real init sets up the SDK with adConfig.
     */
    public static void init(Context context, TTAdConfig adConfig) {
    }

    /** Start always succeeds. */
    public static void start(Callback callback) {
        Placeholder.post(callback::success);
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
