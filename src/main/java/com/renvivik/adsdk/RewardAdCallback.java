/*
 * Abstract callbacks a caller implements to hear of a reward ad's show, click, close, video
 * completion, reward verification and errors.
 */
package com.renvivik.adsdk;

public abstract class RewardAdCallback {
    public abstract void onVideoComplete();

    public abstract void onAdError(int errCode, String errMsg);

    public abstract void onAdShow();

    public abstract void onAdClick();

    public abstract void onAdClose();

    public abstract void onRewardVerify();
}
