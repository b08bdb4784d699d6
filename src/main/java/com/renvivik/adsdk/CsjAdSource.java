/*
 * Loads and shows one full-screen video ad through the TTAdSdk library for an interstitial slot.
 * load() reads the slot's cached config, sizes the request and hands results to
 * FullScreenVideoLoadListener, which keeps the ad and attaches FullScreenVideoInteractionListener.
 * The ready and failed flags, read through isLoaded() and isFailed(), record how loading ended.
 * show() plays the stored ad once. Each step is reported to AdReporter, and shows and clicks also
 * go to AdTypeReporter.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;

public final class CsjAdSource implements AdSource {
    public final AdRequest.AdResponse.AdResponseItem adSlotSource;
    public double price; // ECPM
    public boolean ready = false; // 加载流程是否已结束（成功或失败）
    public boolean failed = false; // 标识加载是否失败
    public Activity activity;
    public AdSlotLMB slot;
    public LMBInterstitialAdListener listener;
    public TTAdNative adNative;
    public TTFullScreenVideoAd fullScreenAd;

    public CsjAdSource(Activity activity, AdSlotLMB adSlot, AdRequest.AdResponse.AdResponseItem adSlotSource, InterstitialAdManager.AdListenerImpl listener) {
        // Keeps the result of ActivityUtils.unwrap cast to Activity. Both createAdNative and
        // showFullScreenVideoAd use this stored value.
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.slot = adSlot;
        this.listener = listener;
        this.adSlotSource = adSlotSource;
    }

    @Override
    public double getECPM() {
        return 0;
    }

    @Override
    public AdLoadResult getAdData() {
        return null;
    }

    // 展示已加载好的全屏视频广告
    @Override
    public void show() {
        if (fullScreenAd != null && activity != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
            // Clearing the reference means each loaded ad plays only once. A second show() does
            // nothing until another load stores a new ad.
            fullScreenAd = null;
        }
    }

    public final class FullScreenVideoLoadListener implements TTAdNative.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String message) {
            Logger.e("CSJ加载失败", code, message);
            // The flags are set before the listener runs, so isLoaded() and isFailed() already
            // return true inside onAdFailed.
            failed = true;
            ready = true;
            if (listener != null) listener.onAdFailed(code, message);
        }

        @Override
        public void onFullScreenVideoCached() {

        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
            // ready turns true here, before the video is cached, so isLoaded() can report true
            // while the listener has not yet received onAdLoaded.
            ready = true;
            AdReporter.reportResponse(getSlotConfig(), adSlotSource);
            fullScreenAd = ad;
            ad.setFullScreenVideoAdInteractionListener(new FullScreenVideoInteractionListener());
        }

        /**
         * Only this overload notifies the listener; the no-argument onFullScreenVideoCached above
         * does nothing.
         */
        @Override
        public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            if (listener != null) {
                listener.onAdLoaded(AdPlatform.CSJ.getType());
            }
        }
    }

    public final class FullScreenVideoInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdShow() {
            // The show report carries the price set through setEcpm, which is 0.0 unless setEcpm
            // was called. The type report passes 1200 here and 1100 for clicks below, with 4 as
            // its second argument.
            AdReporter.reportShow(getSlotConfig(), adSlotSource, price, 0);
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 4, AdPlatform.CSJ.getType(), getSlotConfig().slotId,
                        adSlotSource.sourceSlotId);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            AdReporter.reportClick(getSlotConfig(), adSlotSource);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 4, AdPlatform.CSJ.getType(), getSlotConfig().slotId,
                        adSlotSource.sourceSlotId);
            }
        }

        @Override
        public void onAdClose() {
            // Closing is only forwarded; nothing goes to AdReporter.
            if (listener != null) listener.onAdClosed();
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }
    }

    @Override
    public boolean isLoaded() {
        return ready;
    }

    // 请求全屏视频广告
    @Override
    public void load() {
        // A missing config, source slot id or slot ends loading as failed with code 108, and no
        // request is made.
        if (getSlotConfig() == null || adSlotSource.sourceSlotId == null || slot == null) {
            failed = true;
            ready = true;
            if (listener != null) listener.onAdFailed(108, "参数错误");
            return;
        }

        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Size precedence starts from config width and height passed through px2dp. Raw config
        // values replace them when both are positive, and the slot's values replace those when
        // both are positive. Example: config 600x400 with slot 0x0 gives 600x400, while slot
        // 320x480 gives 320x480 whatever the config.
        float expressViewWidth = SizeUtil.px2dp(getSlotConfig().width);
        float expressViewHeight = SizeUtil.px2dp(getSlotConfig().height);

        int configW = getSlotConfig().width;
        int configH = getSlotConfig().height;

        if (configW > 0 && configH > 0) {
            expressViewWidth = configW;
            expressViewHeight = configH;
        }
        int slotW = slot.getWidth();
        int slotH = slot.getHeight();
        if ((slotW > 0) && (slotH > 0)) {
            // 优先级最高，使用广告位设置的宽高
            expressViewWidth = slotW;
            expressViewHeight = slotH;
        }
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adSlotSource.sourceSlotId)
                .setAdCount(1)
                .setSupportDeepLink(true)
                //广告宽高
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        // The require report follows the hand-off to the SDK and does not wait for the outcome.
        adNative.loadFullScreenVideoAd(adSlot, new FullScreenVideoLoadListener());
        AdReporter.reportRequire(getSlotConfig(), adSlotSource);
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adSlotSource;
    }

    @Override
    public void setEcpm(double ecpm) {
        this.price = ecpm;
    }

    @Override
    public void notifyBidResult(double winPrice, double secondPrice) {

    }

    @Override
    public void notifyLoss(double winPrice) {

    }

    @Override
    public void destroy() {
        // After this, show() does nothing because activity is null, and callbacks no longer reach
        // a listener.
        activity = null;
        adNative = null;
        slot = null;
        listener = null;
    }

    @Override
    public String getSourceName() {
        return "CSJ";
    }

    public AdRequest getSlotConfig() {
        // Looked up from AdConfigCache on each call rather than stored. It is null once destroy()
        // clears slot, which makes load() fail with code 108.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }
}
