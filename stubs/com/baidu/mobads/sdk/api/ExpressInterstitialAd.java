// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty ad place id loads at once (posted to the main Looper); an empty one fails (code 4001).
// show() opens a full-screen dialog: exposed; a click is the ad click; closing it is onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;

import adnetstub.Placeholder;

public final class ExpressInterstitialAd {
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private boolean loaded;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) { this.listener = listener; }
    public void setRequestParameters(RequestParameters params) { }
    public void setBidFloor(int bidFloor) { }

    public void load() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty()) { listener.onNoAd(4001, "empty ad place id"); return; }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(Activity activity) {
        if (!loaded) return;
        Placeholder.dialog(activity, "BQT ad", 0xFF2F54EB,
                () -> { if (listener != null) listener.onADExposed(); },
                () -> { if (listener != null) listener.onAdClick(); },
                () -> { if (listener != null) listener.onAdClose(); });
    }

    /**
     * Always the fixed Placeholder.ECPM here, whatever the ad; the real SDK returns the price
     * level of the loaded ad.
     */
    public String getECPMLevel() { return String.valueOf(Placeholder.ECPM); }
    public void biddingSuccess(LinkedHashMap<String, Object> info, Object biddingListener) { }
    public void biddingFail(LinkedHashMap<String, Object> info, Object biddingListener) { }

    public void destroy() {
        listener = null;
    }
}
