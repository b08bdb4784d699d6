// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// A non-empty placement id loads at once (posted to the main Looper); a null or empty one fails with code "4001".
// show() opens a full-screen dialog once per load: shown; a click is the ad click; closing it is the close.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import adnetstub.Placeholder;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) { this.listener = listener; }

    public void load(Context context) {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) { listener.onInterstitialAdLoadFail(new AdError("4001", "empty placement id")); return; }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo();
        Placeholder.dialog(activity, "TaKu ad", 0xFF7B3FE4,
                () -> { if (listener != null) listener.onInterstitialAdShow(info); },
                () -> { if (listener != null) listener.onInterstitialAdClicked(info); },
                () -> { if (listener != null) listener.onInterstitialAdClose(info); });
    }
}
