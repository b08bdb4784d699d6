// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// A non-empty placement id loads at once (posted to the main Looper); a null or empty one fails with code "4001".
package com.anythink.nativead.api;

import android.content.Context;

import adnetstub.Placeholder;

import com.anythink.core.api.AdError;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        Placeholder.post(() -> {
            if (placementId == null || placementId.isEmpty()) { listener.onNativeAdLoadFail(new AdError("4001", "empty placement id")); return; }
            listener.onNativeAdLoaded();
        });
    }
}
