// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
// The splash view starts showing once on screen; it ends after the count-down, a long press skips it.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetstub.Placeholder;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public final class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    KsSplashScreenAd() {
    }

    /**
     * onAdShowError and the download-tip callbacks are never called here, though the real SDK can
     * send them.
     */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return Placeholder.splash(context, "KS ad", 0xFFFF5000, listener::onAdShowStart, listener::onAdClicked,
                listener::onSkippedAd, listener::onAdShowEnd);
    }

    public int getECPM() { return Placeholder.ECPM; }
    public void setBidEcpm(long bidEcpm, long highestLossEcpm) { }
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) { }
}
