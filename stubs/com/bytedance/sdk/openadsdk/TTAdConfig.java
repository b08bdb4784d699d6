// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    /** Settings are accepted and not kept: the stand-in has no use for them. */
    public static final class Builder {
        public Builder appId(String appId) { return this; }
        public Builder appName(String appName) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder customController(TTCustomController controller) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
