// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty ad place id loads at once (posted to the main Looper); an empty one fails (code 4001).
// show() opens a full-screen dialog (on the Activity given as context): show, reward verify, play completion
// at once; closing it is onAdClose.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.LinkedHashMap;

import adnetstub.Placeholder;

public final class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setBidFloor(int bidFloor) { }
    public void setRequestParameters(RequestParameters params) { }

    public void load() {
        Placeholder.post(() -> {
            if (adPlaceId == null || adPlaceId.isEmpty()) { listener.onAdFailed("4001 empty ad place id"); return; }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) return;
        Placeholder.dialog(context, "BQT ad", 0xFF2F54EB, () -> {
            listener.onAdShow();
            // The reward is verified at show in this stub; the real SDK verifies it only after the
            // video has been watched.
            listener.onRewardVerify(true);
            listener.playCompletion();
        }, listener::onAdClick, () -> listener.onAdClose(1f));
    }

    public String getECPMLevel() { return String.valueOf(Placeholder.ECPM); }
    public void biddingSuccess(LinkedHashMap<String, Object> info, Object biddingListener) { }
    public void biddingFail(LinkedHashMap<String, Object> info, Object biddingListener) { }
}
