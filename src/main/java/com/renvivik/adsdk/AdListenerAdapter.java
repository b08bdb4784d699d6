/*
 * Each event is forwarded with its arguments unchanged and only the method name may differ: errors
 * arrive as onAdFailed with the same code and message, show as onAdExposed, and click and close as
 * onAdClicked and onAdClosed.
 */
package com.renvivik.adsdk;

/**
 * Wraps a RewardVideoCallback and forwards each RewardAdCallback event to exactly one of its
 * methods.
 */
public final class AdListenerAdapter extends RewardAdCallback {

    /**
     * Must be non-null, since every forwarding method calls it without a check.
     */
    public final RewardVideoCallback callback;

    public AdListenerAdapter(RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onVideoComplete() {
        callback.onVideoComplete();
    }

    @Override
    public void onAdError(int code, String message) {
        callback.onAdFailed(code, message);
    }

    @Override
    public void onAdShow() {

        callback.onAdExposed();
    }

    @Override
    public void onAdClick() {
        callback.onAdClicked();
    }

    @Override
    public void onAdClose() {
        callback.onAdClosed();
    }

    @Override
    public void onRewardVerify() {
        callback.onRewardVerify();
    }
}
