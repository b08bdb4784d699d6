/*
 * Loads a banner from the SDK's own ad server through AdServerRequest.requestAd, sized from the
 * slot config or the developer's slot. load stores an AdLoadContext that holds the config and a
 * BannerListener, and passes it to a BannerLoadCallback. BannerListener keeps the price given to
 * setPrice and forwards load, click and failure events to the LMBBannerAdListener, together with
 * server reports. getView returns the holder's container once bannerHolder has a view holder.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;

/**
 * LIONMOBO自己的广告实现
 */
public final class RenvivikBannerAd implements AdSourceView {

    public final AdRequest.AdResponse.AdResponseItem slotInfo;
    public Activity activity;
    public AdSlotLMB slot;
    /**
     * The constructor's BannerLoadListener is stored here under the LMBBannerAdListener type.
     */
    public LMBBannerAdListener listener;
    public boolean failed = false;
    public boolean finished = false;
    public AdLoadContext bannerHolder;
    /**
     * Price given to BannerListener.setPrice. It is returned by getECPM and sent as adPrice on
     * show.
     */
    public double ecpm;
    /**
     * Never assigned in this class, so getContainer returns null unless the field is set from
     * outside.
     */
    public AdLoadResult adInfo;
    /**
     * Auction price from setEcpm, sent as appPrice on show.
     */
    public double price;

    public RenvivikBannerAd(Activity context, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem slotSource, BannerBiddingManager.BannerLoadListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(context);
        this.listener = listener;
        this.slot = slot;
        this.slotInfo = slotSource;
    }

    @Override
    public View getView() {
        // Until the request has filled a view holder, a new empty LinearLayout is returned on each
        // call.
        if (bannerHolder != null && bannerHolder.viewHolder != null) {
            return bannerHolder.viewHolder.container;
        }
        return new LinearLayout(activity);
    }


    @Override
    public void load() {
        AdRequest config = getSlotConfig();
        //配置或广告位缺失不予加载
        if (config == null || slot == null) {
            // Fails synchronously with code 108 before any server request is made.
            finished = true;
            failed = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
            return;
        }
        // 480x320 is used when neither the config nor the slot supplies both dimensions. The slot
        // is applied last, so it wins. Example: config 640x100 with slot 0x0 requests 640x100, and
        // slot 320x50 changes that to 320x50. These are the values passed to the request and to
        // BannerLoadCallback, with no dp conversion.
        int width = 480;
        int height = 320;
        //动态设置的尺寸（广告位配置尺寸）
        if (getSlotConfig().width > 0 && getSlotConfig().height > 0) {
            width = getSlotConfig().width;
            height = getSlotConfig().height;
        }
        //固定尺寸（开发者设置的尺寸）
        if (slot.getWidth() > 0 && slot.getHeight() > 0) {
            width = slot.getWidth();
            height = slot.getHeight();
        }
        // The holder is stored before the request, and getView reads its viewHolder.
        bannerHolder = new AdLoadContext(activity, getSlotConfig(), new BannerListener());
        // A balanceMode of 2 becomes the boolean argument. The slot's price, the ad frequency from
        // the config and the final width and height go with the request.
        AdServerRequest.requestAd("ad_native", getSlotConfig().slotId,
                slotInfo.sourceChannel,
                getSlotConfig().likeAdFrequency,
                slotInfo.balanceMode == 2,
                slotInfo.price,
                width, height,
                new BannerLoadCallback(bannerHolder,width,height));
        AdReporter.reportRequire(getSlotConfig(),slotInfo);
    }

    public final class BannerListener implements AdMarker {

        /**
         * Returns the enclosing RenvivikBannerAd.
         */
        public RenvivikBannerAd getBannerAd() {
            return RenvivikBannerAd.this;
        }

        @Override
        public void setPrice(double price) {
            ecpm = price;
        }

        @Override
        public void onAdLoaded() {
            // Loaded is handled as shown: it sends the show report, with price as appPrice and
            // ecpm as adPrice, and calls onAdShow. It does not set finished.
            AdReporter.reportShow(getSlotConfig(),slotInfo,price,ecpm);
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 3,
                        AdPlatform.RENVIVIK.getType(), getSlotConfig().slotId, getAdSlotSource().sourceSlotId);
            }
        }

        @Override
        public void onAdClicked() {
            AdReporter.reportClick(getSlotConfig(),slotInfo);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                // Sent only when a listener is set, like the 1200 report on load.
                AdTypeReporter.report(1100, 3,
                        AdPlatform.RENVIVIK.getType(), getSlotConfig().slotId, getAdSlotSource().sourceSlotId);
            }
        }

        @Override
        public void onAdFailed(int code, String message) {
            Logger.e("LIONMOBO加载失败", code, message);
            // Marks the ad as finished and failed before the failure reaches the listener.
            finished = true;
            failed = true;
            if (listener != null) {
                listener.onAdFailed(code, message);
            }
        }
    }

    /**
     * The price is kept for show reports. Its MD5 is also written to the shared AdSettings
     * instance, so the last provider to call this sets winNoticePrice for all.
     */
    @Override
    public void setEcpm(double price) {
        this.price = price;
        // Example: setEcpm(12.5) stores the MD5 of the string "12.5".
        AdSettings.getInstance().winNoticePrice = MD5Util.encrypt(String.valueOf(price));
    }

    /**
     * Left empty, so win and loss are not reported for this source.
     */
    @Override
    public void notifyBidResult(double winPrice, double expectCostPrice) {

    }

    @Override
    public void notifyLoss(double winPrice) {

    }

    @Override
    public boolean isLoaded() {
        return finished;
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    public AdRequest getSlotConfig() {
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    @Override
    public void destroy() {
        // After this call, getSlotConfig returns null, and getView no longer finds a holder.
        activity = null;
        bannerHolder = null;
        listener = null;
        slot = null;
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return slotInfo;
    }

    @Override
    public String getSourceName() {
        return "RENVIVIK";
    }

    @Override
    public double getECPM() {
        // Returns 0 until setPrice has been called.
        return ecpm;
    }

    @Override
    public AdLoadResult getContainer() {
        return adInfo;
    }
}
