/*
 * Callback contract for the banner loader. Failures arrive through onAdFailed with code 105 or
 * 500. Only the two loaded callbacks have empty default bodies.
 */
package com.renvivik.adsdk.ad.banner;

import com.renvivik.adsdk.AdLoadResult;

public interface LMBBannerAdListener {
    default void onAdLoaded(String adType) {
    }

    default void onAdLoadedCustom(final String adChannel, final AdLoadResult sourceConfig) {
    }

    void onAdShow(String adType);

    void onAdClosed();

    void onAdClicked(String adChannel);

    void onAdFailed(int errorCode, String message);
}
