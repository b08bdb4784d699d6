// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// Shown in a full-screen dialog: show, reward (onRewardVerify, onRewardArrived), video complete at once;
// a click is the bar click; closing the dialog (long press, back) is onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import adnetstub.Placeholder;

public final class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Placeholder.dialog(activity, TTAdNative.LABEL, TTAdNative.COLOR, () -> {
            if (listener == null) return;
            listener.onAdShow();
            // The reward is granted at show here; the real SDK grants it only after the user has
            // watched enough of the video.
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onRewardArrived(true, 0, new Bundle());
            listener.onVideoComplete();
        }, () -> { if (listener != null) listener.onAdVideoBarClick(); },
           () -> { if (listener != null) listener.onAdClose(); });
    }
}
