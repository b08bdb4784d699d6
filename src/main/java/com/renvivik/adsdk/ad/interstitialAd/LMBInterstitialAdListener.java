/*
 * Callback contract for the interstitial loader. onAdFailed receives 105 or 500, and only the two
 * loaded callbacks have default empty bodies.
 */
package com.renvivik.adsdk.ad.interstitialAd;

import com.renvivik.adsdk.AdLoadResult;

public interface LMBInterstitialAdListener {
    default void onAdLoaded(final String adType) {
    }

    default void onAdLoadedCustom(final String adChannel, final AdLoadResult sourceConfig) {
    }

    void onAdShow(final String adType);

    void onAdClosed();

    void onAdClicked(final String adChannel);

    void onAdFailed(int errorCode, String message);
}
