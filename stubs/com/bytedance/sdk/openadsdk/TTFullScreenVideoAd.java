// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// Shown in a full-screen dialog: show and video complete at once; a click is the bar click; closing the
// dialog (long press, back) is onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adnetstub.Placeholder;

public final class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Placeholder.dialog(activity, TTAdNative.LABEL, TTAdNative.COLOR, () -> {
            if (listener == null) return;
            listener.onAdShow();
            // Fires at show here; the real SDK reports completion only when the video has played
            // to the end.
            listener.onVideoComplete();
        }, () -> { if (listener != null) listener.onAdVideoBarClick(); },
           () -> { if (listener != null) listener.onAdClose(); });
    }
}
