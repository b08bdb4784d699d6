/*
 * Loads native feed ads from the SDK's ad server for one slot taking part in an auction. loadAd()
 * checks the config, picks a size, builds a NativeLoadContext around a NativeAdEventListener and
 * sends the request with a NativeAdLoadCallback. The event listener turns load, click and failure
 * events into reports. It forwards shows and clicks to each live view's interaction listener, and
 * failures to the auction listener. NativeAdViewImpl wraps a NativeAdContainer, renders by
 * downloading its first image and exposes the container as its view. getECPM() reads the price
 * from the first view's ad data.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 信息流广告
 */
public final class LMBNativeAdLoader implements NativeAdProvider {

    public Activity activity;
    public AdSlotLMB slot;
    /**
     * Declared as AdLoadListener but set from an AuctionListener, which the failure paths cast
     * back to in order to call onLoadFailed.
     */
    public NativeAdAuction.AdLoadListener listener;
    public final AdRequest.AdResponse.AdResponseItem request;

    /**
     * Each failure path sets both to true, so ready means finished and failed tells a failure
     * apart.
     */
    public boolean ready;
    public boolean failed;

    public List<AdLoadResult> adInfos;
    public List<LMBNativeAdView> nativeAds;
    public double price;

    public LMBNativeAdLoader(Activity activity, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem requestItem, NativeAdAuction.AuctionListener listener) {
        this.ready = false;
        this.failed = false;
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.slot = slot;
        this.listener = listener;
        this.request = requestItem;
    }

    /**
     * {@inheritDoc}
     * 请求广告
     */
    @Override
    public final void loadAd() {
        // getSlotInfo() is null when slot is null or the slot id has no cached config; either way
        // the request stops with code 108 before any network call.
        if (getSlotInfo() == null || slot == null) {
            failed = true;
            ready = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(108, "参数错误");
            }
            return;
        }

        // The size is chosen in three steps: 400x168 by default, then the cached config if both
        // sides are positive, then the caller's slot size if both are positive; e.g. a config of
        // 640x320 with a slot of 0x0 gives 640x320.
        int width = 400;
        int height = 168;
        if (getSlotInfo().width > 0 && getSlotInfo().height > 0) {
            width = getSlotInfo().width;
            height = getSlotInfo().height;
        }
        if (slot.getWidth() > 0 & slot.getHeight() > 0) {
            width = slot.getWidth();
            height = slot.getHeight();
        }
        AdRequest slotInfo = getSlotInfo();
        NativeLoadContext adContext = new NativeLoadContext(activity, slotInfo, new NativeAdEventListener());
        // balanceMode 2 turns the load flag on; the source's floor price and the chosen size go
        // with the request, and the callback also receives the height.
        AdServerRequest.requestAd("ad_native",//广告类型
                slotInfo.slotId,//广告位编号
                request.sourceChannel,//广告渠道
                slotInfo.likeAdFrequency,//广告比例
                request.balanceMode == 2,//是否使用负载
                request.price,//底价
                width,
                height,
                new NativeAdLoadCallback(adContext, height));
        // The require report is sent right after the request is issued, whatever the request's
        // outcome.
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

    @Override
    public void notifyBidResult(double price, double secondhighestprice) {

    }

    @Override
    public void notifyLoss(double price) {

    }

    /**
     * {@inheritDoc}
     * 生命周期结束
     */
    @Override
    public final void destroy() {
        // request, price and adInfos stay; afterwards getNativeAdViews() returns an empty list and
        // getSlotInfo() returns null.
        activity = null;
        slot = null;
        listener = null;
        nativeAds = null;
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
        // Only the first view is read, cast to NativeAdViewImpl; no views, or a missing container
        // or ad data, give 0.
        double ecpm = 0;
        if (nativeAds != null && !nativeAds.isEmpty()) {
            NativeAdViewImpl nativeAdView = (NativeAdViewImpl) nativeAds.get(0);
            NativeAdContainer nativeAd = nativeAdView.nativeAd;
            if (nativeAd != null && nativeAd.adData != null) {
                ecpm = nativeAd.adData.price;
            }
        }
        return ecpm;
    }

    /**
     * {@inheritDoc}
     * 获取广告数据
     */
    @Override
    public final List<AdLoadResult> getAdInfos() {
        // When the field is null, each call returns a new empty list, so additions to it are not
        // kept.
        if (adInfos == null) {
            return new ArrayList<>();
        } else {
            return adInfos;
        }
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
     * 获取广告视图组件
     */
    @Override
    public final List<LMBNativeAdView> getNativeAdViews() {
        if (nativeAds == null) {
            return new ArrayList<>();
        } else {
            return nativeAds;
        }
    }

    /**
     * {@inheritDoc}
     * 设定广告价格
     */
    @Override
    public final void setEcpm(double price) {
        this.price = price;
        // Also stores the MD5Util.encrypt result of the price's decimal string in the shared
        // AdSettings, which ReplaceReportUtil puts in place of __WIN_NOTICE_PRICE__; e.g. 12.5 is
        // passed as "12.5".
        AdSettings.getInstance().winNoticePrice = MD5Util.encrypt(String.valueOf(price));
    }

    /**
     * 获取广告位信息
     */
    public final AdRequest getSlotInfo() {
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    /**
     * 广告位视图对象
     */
    public final static class NativeAdViewImpl implements LMBNativeAdView {

        /**
         * Cleared by destroy(); the event handlers skip views whose container is null.
         */
        public NativeAdContainer nativeAd;
        /**
         * The loader's event listener only notifies views where this has been set.
         */
        public LMBNativeAdInteractionListener adListener;

        public NativeAdViewImpl(NativeAdContainer nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public final void render() {
            // Uses only the first image. Needs a non-null container whose ad has at least one
            // image, so call it before destroy().
            AdImage adItem = nativeAd.adData.images.get(0);
            System.out.println("image " + adItem.url);

            // The download callback gets the whole container, not just the image.
            HttpUtil.get(adItem.url, new AdImageLoadCallback(nativeAd));
        }

        @Override
        public final View getNativeExpressView() {
            // Like render(), this needs nativeAd to still be set.
            return nativeAd.container;
        }

        @Override
        public final void destroy() {
            nativeAd = null;
        }

        @Override
        public final void setAdNativeListener(LMBNativeAdInteractionListener adListener) {
            this.adListener = adListener;
        }
    }

    /**
     * 广告事件处理
     */
    public final class NativeAdEventListener implements AdProvider {
        public final LMBNativeAdLoader outer = LMBNativeAdLoader.this;

        @Override
        public final void onAdLoaded() {
            // The load event is treated as the show: one report, then each live view that has a
            // listener is notified, and AdTypeReporter fires once per such view.
            AdReporter.reportShow(getSlotInfo(), request, price, getECPM());
            // After destroy() the views are gone, so there is no one to tell.
            for (LMBNativeAdView adItem : getNativeAdViews()) {
                if (adItem instanceof LMBNativeAdLoader.NativeAdViewImpl) {
                    NativeAdViewImpl adViewImpl = (NativeAdViewImpl) adItem;
                    if (adViewImpl.nativeAd != null && adViewImpl.adListener != null) {
                        adViewImpl.adListener.onAdShow(getSourceName());
                        AdTypeReporter.report(1200, 5, AdPlatform.RENVIVIK.getType(), getSlotInfo().slotId, request.sourceSlotId);
                    }
                }
            }
        }

        @Override
        public final void onAdClicked() {
            AdReporter.reportClick(getSlotInfo(), request);
            // Clicks follow the same pattern: one click report, then one notice and one
            // AdTypeReporter call per live view that has a listener.
            for (LMBNativeAdView adItem : getNativeAdViews()) {
                if (adItem instanceof LMBNativeAdLoader.NativeAdViewImpl) {
                    NativeAdViewImpl adViewImpl = (NativeAdViewImpl) adItem;
                    if (adViewImpl.nativeAd != null && adViewImpl.adListener != null) {
                        adViewImpl.adListener.onAdClicked(getSourceName());
                        AdTypeReporter.report(1100, 5, AdPlatform.RENVIVIK.getType(), getSlotInfo().slotId, request.sourceSlotId);
                    }
                }
            }
        }

        @Override
        public final void onAdFailed(int code, String msg) {
            Logger.e(getSourceName() + "加载失败", code, msg);
            // Sets the same flag pair as the parameter error in loadAd().
            failed = true;
            ready = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(code, msg);
            }
        }

        /**
         * The price from the load is dropped here; getECPM() reads adData.price instead.
         */
        @Override
        public final void setPrice(double ecpm) {
        }
    }
}
