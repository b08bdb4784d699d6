// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api;

public final class KsAdVideoPlayConfig {
    public static final class Builder {
        /**
         * The type is dropped here, unlike the real builder.
         */
        public Builder videoAutoPlayType(int type) { return this; }
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
