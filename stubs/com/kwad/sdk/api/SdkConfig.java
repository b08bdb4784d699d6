// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api;

public final class SdkConfig {
    KsInitCallback initCallback;
    KsInitCallback startCallback;

    public static final class Builder {
        private final SdkConfig config = new SdkConfig();

        /**
         * App name, appId, notification, debug and controller settings are dropped; the real SDK
         * needs the appId.
         */
        public Builder appName(String name) { return this; }
        public Builder appId(String appId) { return this; }
        public Builder showNotification(boolean show) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder setInitCallback(KsInitCallback callback) { config.initCallback = callback; return this; }
        public Builder setStartCallback(KsInitCallback callback) { config.startCallback = callback; return this; }
        public Builder customController(KsCustomController controller) { return this; }
        public SdkConfig build() { return config; }
    }
}
