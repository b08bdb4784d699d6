/*
 * Receives the show, click and close events of a native ad view; show and click also name the ad
 * type.
 */
package com.renvivik.adsdk.ad.nativeAd;

/**
 * Events of one shown native ad.
 */
public interface LMBNativeAdInteractionListener {
    void onAdShow(String adType);

    void onAdClicked(String adType);

    void onAdClosed();
}
