/*
 * Delivers a native load's views or its failure. onAdLoadedCustom, a default no-op, gets raw ad
 * data instead of views.
 */
package com.renvivik.adsdk.ad.nativeAd;

import com.renvivik.adsdk.AdLoadResult;

import java.util.List;

/**
 * Native callbacks. Only onAdLoadedCustom is optional.
 */
public interface LMBNativeAdListener {
    void onAdLoaded(String adType, List<LMBNativeAdView> adViews);

    default void onAdLoadedCustom(final String adChannel, final List<AdLoadResult> sourceConfigs) {
    }

    void onAdFailed(int errorCode, String message);
}
