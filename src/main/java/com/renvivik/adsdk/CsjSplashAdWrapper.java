/*
 * Adapts one TTAdSdk splash source to SplashAdSource for the bidding controller. load requests a
 * preloaded full-screen splash ad and uses the slot's delay time as the timeout. The load listener
 * marks the outcome and forwards it to the bidding listener. splashAd is kept, and the interaction
 * listener attached, only on render success; after that, showInto can put the view into a
 * container and report the show. Every report looks the slot's config up from AdConfigCache again.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.renvivik.common.utils.SystemUtil;

public final class CsjSplashAdWrapper implements SplashAdSource {
    public final AdRequest.AdResponse.AdResponseItem adInfo;
    public Activity activity;
    public LMBSplashAdListener listener;
    public AdSlotLMB slot;
    public TTAdNative ttAdNative;
    public CSJSplashAd splashAd;
    /**
     * Set together with failed on any failure, so loaded alone means the request finished, and
     * loaded with failed false means an ad is ready.
     */
    public boolean loaded = false;
    public boolean failed = false;
    public double ecpm;
    /**
     * Used only for the load time logged at render success.
     */
    public long requestStartTime = 0;

    public CsjSplashAdWrapper(Activity context, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem item, SplashBidController.BiddingAdListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(context);
        this.listener = listener;
        this.slot = slot;
        adInfo = item;
    }

    @Override
    public void load() {
        // A missing config, source slot id or slot ends the attempt at once with code 108. The
        // wrapper is marked both loaded and failed, so it counts as finished.
        if (getAdConfig() == null || adInfo.sourceSlotId == null || slot == null) {
            failed = true;
            loaded = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
            return;
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        int w = SystemUtil.getScreenWidth();
        int h = SystemUtil.getScreenHeight();
        // Express size is given in dp and image size in pixels, both taken from the full screen
        // size.
        AdSlot adSlot = new AdSlot.Builder().setExpressViewAcceptedSize(SizeUtil.px2dp(w), SizeUtil.px2dp(h)).setImageAcceptedSize(w, h)
                .setCodeId(adInfo.sourceSlotId).setAdLoadType(TTAdLoadType.PRELOAD).build();
        // The slot's delay time is passed as the SDK's load timeout.
        ttAdNative.loadSplashAd(adSlot, new CsjSplashLoadListener(), slot.getDelayTime());
        requestStartTime = System.currentTimeMillis();
        AdReporter.reportRequire(getAdConfig(), adInfo);
    }

    @Override
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public double getECPM() {
        return 0;
    }

    @Override
    public void notifyBidResult(double bidding, double ecpm) {

    }

    @Override
    public void notifyLoss(double ecpm) {

    }

    public final class CsjSplashLoadListener implements TTAdNative.CSJSplashAdListener {

        @Override
        public void onSplashLoadSuccess(CSJSplashAd ad) {

        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            Logger.e("CSJ加载失败", error.getCode(), error.getMsg());
            failed = true;
            loaded = true;
            if (listener != null) {
                // SDK code 23 is forwarded as 103 with a fixed message. Any other code and message
                // pass through unchanged.
                if (error.getCode() == 23) {
                    listener.onAdFailed(103, "请求超时");
                } else {
                    listener.onAdFailed(error.getCode(), error.getMsg());
                }
            }
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            Logger.l("穿山甲广告耗时：", System.currentTimeMillis() - requestStartTime);
            loaded = true;
            splashAd = ad;
            AdReporter.reportResponse(getAdConfig(), adInfo);
            // Attached here, before any show, so clicks and closes reach this wrapper as soon as
            // the view is displayed.
            splashAd.setSplashAdListener(new CsjSplashInteractionListener());

            // Success is reported to the bidder only at render success, not at load success.
            if (listener != null) {
                listener.onAdLoaded(AdPlatform.CSJ.getType());
            }
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
            failed = true;
            loaded = true;
            if (listener != null) {
                // Code 23 again becomes 103, and every other render failure is reported as 109.
                if (csjAdError.getCode() == 23) {
                    listener.onAdFailed(103, "请求超时");
                } else {
                    listener.onAdFailed(109, "广告渲染失败");
                }
            }
        }
    }

    @Override
    public void showInto(ViewGroup bottomContainer) {
        // Does nothing until render success has stored splashAd.
        if (splashAd == null || !loaded) {
            return;
        }
        View adView = splashAd.getSplashView();
        // Without a splash view there is nothing to add, and the container keeps its content.
        if (adView == null) {
            return;
        }
        // Existing children are removed so the container holds only the splash view.
        bottomContainer.removeAllViews();
        //把SplashView 添加到ViewGroup中.
        bottomContainer.addView(adView);

        // The show report carries the ecpm last set through setEcpm.
        AdReporter.reportShow(getAdConfig(), adInfo, ecpm, 0.0);

        if (listener != null) {
            listener.onAdShow("CSJ");
            // Runs only while a listener is attached, so after destroy only reportShow is sent.
            AdTypeReporter.report(1200, 1, AdPlatform.CSJ.getType(), getAdConfig().slotId, adInfo.sourceSlotId);
        }
    }

    public final class CsjSplashInteractionListener implements CSJSplashAd.SplashAdListener {
        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
            AdReporter.reportClick(getAdConfig(), adInfo);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                // As with the show, this type report needs a listener, while reportClick always
                // runs.
                AdTypeReporter.report(1100, 1, AdPlatform.CSJ.getType(), getAdConfig().slotId, adInfo.sourceSlotId);
            }
        }

        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {

        }
    }

    @Override
    public void destroy() {
        // Only these references are dropped; splashAd and both flags remain. With slot null,
        // getAdConfig returns null from then on.
        activity = null;
        listener = null;
        slot = null;
        ttAdNative = null;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adInfo;
    }

    @Override
    public String getSourceName() {
        return "CSJ";
    }

    public AdRequest getAdConfig() {
        // Looked up on every call, so it reflects the current cache. Returns null when slot is
        // gone or its id has no config.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }
}
