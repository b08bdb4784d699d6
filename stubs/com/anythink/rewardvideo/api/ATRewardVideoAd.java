// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// A non-empty placement id loads at once (posted to the main Looper); a null or empty one fails with code "4001".
// show() opens a full-screen dialog once per load: play start, reward, play end at once; a click is the ad
// click; closing it is the close.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import adnetstub.Placeholder;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) { this.listener = listener; }

    public void load() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) { listener.onRewardedVideoAdFailed(new AdError("4001", "empty placement id")); return; }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public void load(Context context) {
        load();
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo();
        // The reward comes as soon as the dialog shows, unlike the real SDK, which grants it only
        // once the video has played.
        Placeholder.dialog(activity, "TaKu ad", 0xFF7B3FE4, () -> {
            if (listener == null) return;
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
        }, () -> { if (listener != null) listener.onRewardedVideoAdPlayClicked(info); },
           () -> { if (listener != null) listener.onRewardedVideoAdClosed(info); });
    }
}
