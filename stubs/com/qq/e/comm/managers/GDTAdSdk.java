// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.qq.e.comm.managers;

import android.content.Context;

import adnetstub.Placeholder;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    /**
     * The appId is dropped here, and nothing is set up.
     */
    public static void initWithoutStart(Context context, String appId) {
    }

    /** Start always succeeds. */
    public static void start(OnStartListener listener) {
        Placeholder.post(listener::onStartSuccess);
    }
}
