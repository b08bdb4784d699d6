/*
 * Loads an interstitial ad from the SDK's ad server and shows it through an
 * InterstitialDialogPresenter. load() checks the slot config, picks a size, builds the presenter
 * with an InterstitialEventListener and sends the request with an InterstitialLoadCallback bound
 * to that presenter. show() then asks the presenter to display its dialog. The event listener
 * stores the ad's eCPM through setPrice, and it reports shows, clicks and failures to the caller's
 * listener.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;

/**
 * Description: 插屏广告
 */
public final class RenvivikAdSource implements AdSource {

    public Activity activity;
    public AdSlotLMB slot;
    public LMBInterstitialAdListener listener;
    public final AdRequest.AdResponse.AdResponseItem request;

    /**
     * Null until load() builds it; destroy() leaves it in place.
     */
    public InterstitialDialogPresenter interstitialAd;

    /**
     * Each failure path sets both to true, so ready alone does not mean an ad is available.
     */
    public boolean ready = false;
    public boolean failed = false;
    public AdLoadResult adInfo;

    /**
     * ecpm comes from the load through setPrice() and is what getECPM() returns; price is the
     * auction value from setEcpm(); the show report carries both.
     */
    public double ecpm;
    public double price;

    public RenvivikAdSource(Activity activity, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem requestItem, InterstitialAdManager.AdListenerImpl adListener) {
        this.activity = activity;
        this.slot = slot;
        this.listener = adListener;
        this.request = requestItem;
    }

    /**
     * {@inheritDoc}
     * 展示插屏广告
     */
    @Override
    public final void show() {
        // Does nothing until load() has built the dialog presenter.
        if (interstitialAd != null) {
            interstitialAd.showDialog();
        }
    }

    /**
     * {@inheritDoc}
     * 请求广告
     */
    @Override
    public final void load() {

        // Stops with code 108 before the presenter is created, so show() stays a no-op.
        if (getSlotInfo() == null || slot == null) {
            failed = true;
            ready = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
            return;
        }

        // Defaults to 300x300, replaced first by the config size and then by the slot size, each
        // only if both sides are positive; e.g. a config of 600x500 with a slot of 320x480 gives
        // 320x480.
        int width = 300;
        int height = 300;
        if (getSlotInfo().width > 0 && getSlotInfo().height > 0) {
            width = getSlotInfo().width;
            height = getSlotInfo().height;
        }
        if (slot.getWidth() > 0 & slot.getHeight() > 0) {
            width = slot.getWidth();
            height = slot.getHeight();
        }
        AdRequest slotInfo = getSlotInfo();
        // The presenter is built before the request so that the load callback has a presenter to
        // fill.
        interstitialAd = new InterstitialDialogPresenter(activity, slotInfo, width, height, new InterstitialEventListener());
        AdServerRequest.requestAd("ad_insert",//广告类型
                slotInfo.slotId,//广告位编号
                request.sourceChannel,//广告渠道
                slotInfo.likeAdFrequency,//广告比例
                request.balanceMode == 2,//是否使用负载
                request.price,//底价
                width,
                height,
                new InterstitialLoadCallback(interstitialAd));

        AdReporter.reportRequire(getSlotInfo(), request);
    }

    /**
     * {@inheritDoc}
     * 获取广告源配置
     */
    @Override
    public final AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return request;
    }

    /**
     * {@inheritDoc}
     * 广告数据是否已加载
     */
    @Override
    public boolean isLoaded() {
        return ready;
    }

    /**
     * {@inheritDoc}
     * 竞价返回
     */
    @Override
    public void notifyBidResult(double price, double secondPrice) {

    }

    /**
     * {@inheritDoc}
     * 竞价返回
     */
    @Override
    public void notifyLoss(double price) {

    }

    /**
     * {@inheritDoc}
     * 生命周期结束
     */
    @Override
    public final void destroy() {
        // The presenter, request and prices survive, so show() can still display a loaded dialog,
        // but events no longer reach the caller and reports get null slot info.
        activity = null;
        slot = null;
        listener = null;
    }

    /**
     * {@inheritDoc}
     * 获取媒体名称
     */
    @Override
    public final String getSourceName() {
        return "RENVIVIK";
    }

    /**
     * {@inheritDoc}
     * 获取广告价格
     */
    @Override
    public final double getECPM() {
        return ecpm;
    }

    /**
     * {@inheritDoc}
     * 获取广告数据
     */
    @Override
    public final AdLoadResult getAdData() {
        return adInfo;
    }

    /**
     * {@inheritDoc}
     * 广告请求是否已失效
     */
    @Override
    public final boolean isFailed() {
        return failed;
    }

    /**
     * {@inheritDoc}
     * 设定广告价格
     */
    @Override
    public final void setEcpm(double price) {
        this.price = price;
        // Stores the MD5Util.encrypt result of the price string in AdSettings for the
        // __WIN_NOTICE_PRICE__ macro.
        AdSettings.getInstance().winNoticePrice = MD5Util.encrypt(String.valueOf(price));
    }

    /**
     * 获取广告位信息
     */
    public final AdRequest getSlotInfo() {
        // Looked up on each call; null when slot is cleared or the slot id has no cached config.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    /**
     * 广告事件处理
     */
    public final class InterstitialEventListener implements AdSourceContract {
        public final RenvivikAdSource outer = RenvivikAdSource.this;

        @Override
        public final void setPrice(double price) {
            // This is the value getECPM() returns and the second price in the show report.
            ecpm = price;
        }

        @Override
        public final void onAdLoaded() {
            // The load event counts as the show; AdTypeReporter is only called while a listener is
            // attached.
            AdReporter.reportShow(getSlotInfo(), request, price, ecpm);
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 4, AdPlatform.RENVIVIK.getType(), getSlotInfo().slotId, request.sourceSlotId);
            }
        }

        @Override
        public final void onAdClicked() {
            AdReporter.reportClick(getSlotInfo(), request);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 4, AdPlatform.RENVIVIK.getType(), getSlotInfo().slotId, request.sourceSlotId);
            }
        }

        @Override
        public final void onAdFailed(int code, String msg) {
            Logger.e(getSourceName() + "加载失败", code, msg);
            // Sets the same flag pair as the parameter error in load(), forwarding the loader's
            // code and message.
            failed = true;
            ready = true;
            if (listener != null) {
                listener.onAdFailed(code, msg);
            }
        }
    }
}
