// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// The splash closes with close type 1 (skip: long press) or 2 (count-down over).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adnetstub.Placeholder;

public final class CSJSplashAd {
    private final View view;
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    CSJSplashAd(Context context) {
        view = Placeholder.splash(context, TTAdNative.LABEL, TTAdNative.COLOR,
                () -> { if (listener != null) listener.onSplashAdShow(this); },
                () -> { if (listener != null) listener.onSplashAdClick(this); },
                () -> { if (listener != null) listener.onSplashAdClose(this, 1); },
                () -> { if (listener != null) listener.onSplashAdClose(this, 2); });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }
}
