// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// A non-empty placement id loads at once (posted to the main Looper); a null or empty one fails with code "4001".
// The banner view holds the placeholder once loaded; shown on screen; a long press closes. It never
// auto-refreshes.
package com.anythink.banner.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import adnetstub.Placeholder;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) { this.placementId = placementId; }
    public void setBannerAdListener(ATBannerListener listener) { this.listener = listener; }

    public void loadAd() {
        Placeholder.post(() -> {
            if (listener == null) return;
            if (placementId == null || placementId.isEmpty()) { listener.onBannerFailed(new AdError("4001", "empty placement id")); return; }
            ATAdInfo info = new ATAdInfo();
            View ad = Placeholder.view(getContext(), "TaKu ad", 0xFF7B3FE4,
                    () -> { if (listener != null) listener.onBannerClicked(info); },
                    () -> { if (listener != null) listener.onBannerClose(info); });
            removeAllViews();
            addView(ad);
            listener.onBannerLoaded();
            Placeholder.onShown(ad, () -> { if (listener != null) listener.onBannerShow(info); });
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
