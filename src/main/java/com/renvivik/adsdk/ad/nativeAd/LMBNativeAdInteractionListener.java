package com.renvivik.adsdk.ad.nativeAd;

/**
 * Events of one shown native ad.
 */
public interface LMBNativeAdInteractionListener {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
