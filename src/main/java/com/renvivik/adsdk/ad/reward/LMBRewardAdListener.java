/*
 * Events of a reward video ad's load and show; LMBRewardAd's own config and setup failures arrive
 * as onAdFailed with a code.
 */
package com.renvivik.adsdk.ad.reward;

/**
 * Reward video callbacks.
 */
public interface LMBRewardAdListener {
    void onAdLoaded(String adType);

    void onVideoCached(String adType);

    void onAdShow(String adType);

    void onAdClicked(String adType);

    void onAdRewardVerify(String adType);

    void onVideoComplete(String adType);

    void onAdClosed();

    void onAdFailed(int errorCode, String message);
}
