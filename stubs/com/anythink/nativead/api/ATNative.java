// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// A non-empty placement id loads at once (posted to the main Looper); a null or empty one fails with code "4001".
// A load caches one NativeAd, which getNativeAd() hands out once (then null, as the real cache runs dry).
package com.anythink.nativead.api;

import android.content.Context;

import adnetstub.Placeholder;

import com.anythink.core.api.AdError;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd cached;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        Placeholder.post(() -> {
            if (placementId == null || placementId.isEmpty()) { listener.onNativeAdLoadFail(new AdError("4001", "empty placement id")); return; }
            cached = new NativeAd();
            listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = cached;
        cached = null;
        return ad;
    }
}
