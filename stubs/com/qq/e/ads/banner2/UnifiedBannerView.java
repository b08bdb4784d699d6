// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty posId loads at once (posted to the main Looper); an empty one fails with AdError 4001.
// The banner view holds the placeholder once received; exposure when it is on screen; a long press closes.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

import adnetstub.Placeholder;

import com.qq.e.comm.util.AdError;

public final class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Auto-refresh is ignored; the banner loads once per loadAD call.
     */
    public void setRefresh(int seconds) { }

    public void loadAD() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (posId == null || posId.isEmpty()) { listener.onNoAD(new AdError(4001, "empty posId")); return; }
            View ad = Placeholder.view(getContext(), "GDT ad", 0xFF2BA245,
                    () -> { if (listener != null) listener.onADClicked(); },
                    () -> { if (listener != null) listener.onADClosed(); });
            removeAllViews();
            addView(ad);
            listener.onADReceive();
            Placeholder.onShown(ad, () -> { if (listener != null) listener.onADExposure(); });
        });
    }

    public int getECPM() { return Placeholder.ECPM; }
    /**
     * Win and loss notices are dropped, not sent as the real SDK does.
     */
    public void sendWinNotification(Map<String, Object> info) { }
    public void sendLossNotification(Map<String, Object> info) { }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
