package com.renvivik.adsdk;

/**
 * Wraps a RewardListener2 and forwards each RewardAdCallback event to exactly one of its methods.
 */
public final class AdListenerAdapter extends RewardAdCallback {

    public final RewardVideoCallback callback;

    public AdListenerAdapter(RewardAdAdapter.RewardListener2 callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        callback.onAdShow();
    }

    @Override
    public void onAdError(int code, String message) {
        callback.onAdFailed(code, message);
    }

    @Override
    public void onAdShow() {

        callback.onAdClosed();
    }

    @Override
    public void onAdClick() {
        callback.onAdClicked();
    }

    @Override
    public void onAdClose() {
        callback.onVideoComplete();
    }

    @Override
    public void onRewardVerify() {
        callback.onRewardVerify();
    }
}
