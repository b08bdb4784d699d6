// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// showRewardVideoAd opens a full-screen dialog: play start, reward verify, play end at once; a click is the
// ad click; closing it is onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import adnetstub.Placeholder;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public final class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        // Reward verify and play end fire as soon as the dialog shows, with no video watched; the
        // real ad grants the reward only after play.
        Placeholder.dialog(activity, "KS ad", 0xFFFF5000, () -> {
            if (listener == null) return;
            listener.onVideoPlayStart();
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
        }, () -> { if (listener != null) listener.onAdClicked(); },
           () -> { if (listener != null) listener.onPageDismiss(); });
    }

    public int getECPM() { return Placeholder.ECPM; }
    public void setBidEcpm(long bidEcpm, long highestLossEcpm) { }
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) { }
}
