/*
 * Receives the result of a splash ad load for one SplashAdController and reports it through the
 * controller's SplashListener to the outer SplashAdapter and its LMBSplashAdListener. On success
 * it stores the ad on the controller, marks the adapter finished with the price as ecpm and
 * reports the response. On failure it marks the adapter failed and finished. Neither path does
 * anything further once the controller's callback is null.
 */
package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.common.utils.Logger;

public final class SplashAdLoadListener implements ResultCallback {

    public final SplashAdController controller;

    public SplashAdLoadListener(SplashAdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSuccess(Object result) {
        AdLoadResult data = (AdLoadResult) result;
        // adData is stored before the callback check, so the controller keeps the ad even after
        // release.
        controller.adData = data;
        SplashAdCallback callback = controller.callback;
        if (callback == null) return;
        // 加载成功
        double ecpm = data.price;
        // The controller constructor only accepts a SplashListener, so this cast holds unless the
        // field is reassigned.
        SplashAdapter.SplashListener listener = (SplashAdapter.SplashListener) callback;
        Logger.l("星川广告耗时：", System.currentTimeMillis() - listener.outer.loadStartTime);
        SplashAdapter adapter = listener.outer;
        adapter.finished = true;
        // The ad's price is passed to the adapter unchanged as its ecpm.
        adapter.ecpm = ecpm;
        AdReporter.reportResponse(adapter.getSlot(), listener.outer.slotConfig);
        LMBSplashAdListener splashListener = listener.outer.listener;
        if (splashListener != null) {
            splashListener.onAdLoaded(AdPlatform.RENVIVIK.getType());
        }
    }

    @Override
    public final void onFail(int code, String message) {
        SplashAdCallback callback = controller.callback;
        if (callback == null) return;
        // 加载失败
        SplashAdapter.SplashListener listener = (SplashAdapter.SplashListener) callback;
        Logger.e("ACMEADS加载失败", message);
        SplashAdapter adapter = listener.outer;
        // Both flags are set: finished ends the request, and failed records that it ended
        // without an ad.
        adapter.failed = true;
        adapter.finished = true;
        LMBSplashAdListener splashListener = adapter.listener;
        if (splashListener != null) {
            splashListener.onAdFailed(code, message);
        }
    }
}
