// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// A non-empty ad place id loads at once (posted to the main Looper); an empty one fails (code 4001).
// show() adds the splash to the container: present and exposed on screen; dismissed after the count-down,
// skipped (onAdSkip) on a long press.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

import adnetstub.Placeholder;

public final class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private SplashInteractionListener listener;
    private boolean loaded;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (adPlaceId == null || adPlaceId.isEmpty()) { listener.onAdFailed("4001 empty ad place id"); return; }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded) return;
        container.addView(Placeholder.splash(context, "BQT ad", 0xFF2F54EB,
                () -> { if (listener != null) { listener.onAdPresent(); listener.onAdExposed(); } },
                () -> { if (listener != null) listener.onAdClick(); },
                () -> { if (listener != null) listener.onAdSkip(); },
                () -> { if (listener != null) listener.onAdDismissed(); }));
    }

    public String getECPMLevel() { return String.valueOf(Placeholder.ECPM); }
    public void biddingSuccess(LinkedHashMap<String, Object> info, Object biddingListener) { }
    public void biddingFail(LinkedHashMap<String, Object> info, Object biddingListener) { }

    public void destroy() {
        listener = null;
    }
}
