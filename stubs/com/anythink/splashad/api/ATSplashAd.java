// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// A non-empty placement id loads at once (posted to the main Looper); a null or empty one fails with code "4001".
// show() adds the splash to the container: shown on screen; dismissed after the count-down or a long press.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import adnetstub.Placeholder;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public final class ATSplashAd {
    private final Context context;
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    /**
     * fetchAdTimeout is ignored in this stub, so onAdLoadTimeout never fires; in the real SDK it
     * bounds the load and a late result times out.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int fetchAdTimeout) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        Placeholder.post(() -> {
            if (placementId == null || placementId.isEmpty()) { listener.onNoAdError(new AdError("4001", "empty placement id")); return; }
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo();
        Runnable dismiss = () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        container.addView(Placeholder.splash(context, "TaKu ad", 0xFF7B3FE4, () -> listener.onAdShow(info),
                () -> listener.onAdClick(info), dismiss, dismiss));
    }
}
