// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty posId loads at once (posted to the main Looper); an empty one fails with AdError 4001.
// showAD opens a full-screen dialog: show, expose, reward, video complete at once; closing it is onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adnetstub.Placeholder;

import com.qq.e.comm.util.AdError;

public final class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (posId == null || posId.isEmpty()) { listener.onError(new AdError(4001, "empty posId")); return; }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) return;
        // Reward and completion fire as soon as the dialog shows, with an empty map and no video
        // watched; the real SDK rewards after play.
        Placeholder.dialog(activity, "GDT ad", 0xFF2BA245, () -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
        }, listener::onADClick, listener::onADClose);
    }

    public int getECPM() { return Placeholder.ECPM; }
    public void sendWinNotification(Map<String, Object> info) { }
    public void sendLossNotification(Map<String, Object> info) { }
}
