// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty posId loads at once (posted to the main Looper); an empty one fails with AdError 4001.
// showAd adds the splash to the container; present, exposure and one tick when it is on screen; it is
// dismissed after the count-down or a long press (skip).
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import java.util.Map;

import adnetstub.Placeholder;

import com.qq.e.comm.util.AdError;

public final class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;

    /**
     * fetchDelay is ignored, so there is no fetch timeout here.
     */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        Placeholder.post(() -> {
            if (posId == null || posId.isEmpty()) { listener.onNoAD(new AdError(4001, "empty posId")); return; }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded) return;
        container.addView(Placeholder.splash(activity, "GDT ad", 0xFF2BA245, () -> {
            listener.onADPresent();
            listener.onADExposure();
            // This sends a single tick reporting the full count-down, not the repeated ticks of
            // the real SDK.
            listener.onADTick(Placeholder.SPLASH_MS);
        }, listener::onADClicked, listener::onADDismissed, listener::onADDismissed));
    }

    public int getECPM() { return Placeholder.ECPM; }
    public void sendWinNotification(Map<String, Object> info) { }
    public void sendLossNotification(Map<String, Object> info) { }
}
