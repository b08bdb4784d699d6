// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// showInterstitialAd opens a full-screen dialog: shown and play start at once; a click is the ad click; closing
// it is onAdClosed then onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import adnetstub.Placeholder;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public final class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The play config is ignored, and video end, skip and play error callbacks never come here.
     */
    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Placeholder.dialog(activity, "KS ad", 0xFFFF5000, () -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoPlayStart();
        }, () -> { if (listener != null) listener.onAdClicked(); },
           () -> { if (listener == null) return; listener.onAdClosed(); listener.onPageDismiss(); });
    }

    public int getECPM() { return Placeholder.ECPM; }
    /**
     * Bid and exposure reports are dropped, not sent on as the real SDK does.
     */
    public void setBidEcpm(long bidEcpm, long highestLossEcpm) { }
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) { }
}
