// Stand-in for the TaKu (AnyThink) ad SDK: not the real SDK; only the members the app ad layer calls (see adnetstub.Placeholder).
// An express native ad: renderAdContainer puts the placeholder into the ATNativeAdView, prepare() makes it
// report its impression once on screen and a click as the ad click. The app gets it from ATNative.getNativeAd().
package com.anythink.nativead.api;

import android.view.View;

import adnetstub.Placeholder;

import com.anythink.core.api.ATAdInfo;

public class NativeAd {
    private final ATAdInfo info = new ATAdInfo();
    private ATNativeEventListener listener;
    private View ad;

    NativeAd() {
    }

    /**
     * Always true in this stub; in the real SDK it depends on the ad that was loaded.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.listener = listener;
    }

    /**
     * selfRenderView is ignored and the placeholder always fills the container, while the real SDK
     * uses that view for self-rendered ads.
     */
    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        ad = Placeholder.view(view.getContext(), "TaKu ad", 0xFF7B3FE4,
                () -> { if (listener != null) listener.onAdClicked(view, info); }, () -> { });
        view.removeAllViews();
        view.addView(ad);
    }

    /** prepareInfo: the real SDK's ATNativePrepareInfo; the app passes null. */
    public void prepare(ATNativeAdView view, Object prepareInfo) {
        if (ad != null) Placeholder.onShown(ad, () -> { if (listener != null) listener.onAdImpressed(view, info); });
    }
}
