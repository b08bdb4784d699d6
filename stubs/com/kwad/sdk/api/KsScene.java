// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.SplashAdExtraData;

public final class KsScene {
    long posId;
    int adNum = 1;

    public static final class Builder {
        private final KsScene scene = new KsScene();

        public Builder(long posId) { scene.posId = posId; }

        /**
         * The extra data is dropped here.
         */
        public Builder setSplashExtraData(SplashAdExtraData data) { return this; }
        public Builder adNum(int adNum) { scene.adNum = adNum; return this; }
        public KsScene build() { return scene; }
    }
}
