// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty posId loads at once (posted to the main Looper); an empty one fails with AdError 4001.
// show() opens a full-screen dialog: opened and exposure; a click is the ad click; closing it is onADClosed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import java.util.Map;

import adnetstub.Placeholder;

import com.qq.e.comm.util.AdError;

public final class UnifiedInterstitialAD {
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (posId == null || posId.isEmpty()) { listener.onNoAD(new AdError(4001, "empty posId")); return; }
            loaded = true;
            listener.onADReceive();
            // onVideoCached and onRenderFail are never sent here.
            listener.onRenderSuccess();
        });
    }

    public void show(Activity activity) {
        if (!loaded) return;
        Placeholder.dialog(activity, "GDT ad", 0xFF2BA245, () -> {
            if (listener == null) return;
            listener.onADOpened();
            listener.onADExposure();
        }, () -> { if (listener != null) listener.onADClicked(); },
           () -> { if (listener != null) listener.onADClosed(); });
    }

    public int getECPM() { return Placeholder.ECPM; }
    /**
     * Win and loss notices are dropped rather than sent to the server.
     */
    public void sendWinNotification(Map<String, Object> info) { }
    public void sendLossNotification(Map<String, Object> info) { }

    public void destroy() {
        listener = null;
    }
}
