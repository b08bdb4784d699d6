/*
 * Subclasses the mediation privacy config, overriding the personal-ads and programmatic-recommend
 * checks, each returning the superclass value unchanged.
 */
package com.renvivik.adsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

// 穿山甲传入的隐私适配
public final class PrivacyConfigAdapter extends MediationPrivacyConfig {

    @Override
    public final boolean isLimitPersonalAds() {
        return super.isLimitPersonalAds();
    }

    @Override
    public final boolean isProgrammaticRecommend() {
        return super.isProgrammaticRecommend();
    }
}
