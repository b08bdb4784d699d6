// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adnetstub.Placeholder;

public final class BDAdConfig {
    private BDAdInitListener listener;

    public interface BDAdInitListener {
        void success();

        void fail();
    }

    /** Init always succeeds. */
    public void init() {
        if (listener != null) Placeholder.post(listener::success);
    }

    public static final class Builder {
        private final BDAdConfig config = new BDAdConfig();

        public Builder setAppName(String name) { return this; }
        public Builder setAppsid(String appsid) { return this; }
        public Builder setBDAdInitListener(BDAdInitListener listener) { config.listener = listener; return this; }
        public Builder setDialogParams(BDDialogParams params) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public BDAdConfig build(Context context) { return config; }
    }
}
