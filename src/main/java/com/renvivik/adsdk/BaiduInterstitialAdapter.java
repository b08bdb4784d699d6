/*
 * Wraps the SDK's ExpressInterstitialAd as an AdSource driven by an outer bidding flow. load()
 * checks the cached slot config, builds the SDK ad with the source slot id and bid floor, and
 * attaches InterstitialListener. That listener's callbacks set finished and failed, report through
 * AdReporter, and forward load, click, close and no-ad events to the listener. show() plays the ad
 * and reports the impression, and notifyBidResult and notifyLoss hand auction outcomes to the same
 * SDK object, so all three need the ad that load() creates. destroy() releases the SDK ad and
 * clears activity, slot and listener, after which getSlot() returns null.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.renvivik.adsdk.AdRequest.AdResponse.AdResponseItem;
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.LinkedHashMap;

/**
 * 百度模版插屏广告实现
 */
public final class BaiduInterstitialAdapter implements AdSource {
    @Nullable
    public Activity activity;
    @Nullable
    public AdSlotLMB slot;
    @Nullable
    public LMBInterstitialAdListener listener;
    /**
     * True once a load attempt has ended, by success or by failure; isLoaded() returns it, so
     * callers need isFailed() to tell the two apart.
     */
    public boolean finished = false;
    public boolean failed = false;
    /**
     * Per-source config; its sourceSlotId is the ad unit handed to ExpressInterstitialAd in
     * load().
     */
    public final AdResponseItem slotConfig;
    @Nullable
    public ExpressInterstitialAd expressAd;
    /**
     * Bid price from setEcpm, reported next to getECPM() when the ad is shown.
     */
    public double price;

    public BaiduInterstitialAdapter(@NonNull Activity activity, @NonNull AdSlotLMB slot, @NonNull AdResponseItem slotConfig, @Nullable InterstitialAdManager.AdListenerImpl listener) {
        // The activity goes through ActivityUtils.unwrap first, and the cast throws
        // ClassCastException if the result is not an Activity.
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.slot = slot;
        this.listener = listener;
        this.slotConfig = slotConfig;
    }

    @Override
    public void show() {
        // Acts only once an ExpressInterstitialAd exists, which load() creates; without one the
        // call does nothing.
        if (expressAd != null && activity != null) {
            expressAd.show(activity);
            AdReporter.reportShow(getSlot(), slotConfig, price, getECPM());
            if (listener != null) {
                listener.onAdShow(getSourceName());
                // The type report sits inside the listener check, so it is skipped when no
                // listener was given.
                AdTypeReporter.report(1200, 4, AdPlatform.BQT.getType(), getSlot().slotId, slotConfig.sourceSlotId);
            }

        }
    }

    @Override
    public void setEcpm(double ecpm) {
        this.price = ecpm;
    }

    @Override
    public void notifyBidResult(double ecpm, double price) {
        // Sends the second argument, price, under the "ecpm" key, with ad_time in seconds; it
        // needs the expressAd from load(), and destroy() sets that to null.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("ecpm", price);
        params.put("adn", 10);
        params.put("ad_t", 7);
        params.put("ad_n", "");
        params.put("ad_time", System.currentTimeMillis() / 1000);
        params.put("bid_t", 3);
        expressAd.biddingSuccess(params, null);
    }

    @Override
    public void notifyLoss(double winPrice) {
        // Sends the winning price under "ecpm" to biddingFail; like notifyBidResult, it needs the
        // expressAd created by load().
        LinkedHashMap<String, Object> lossNoticeInfo = new LinkedHashMap<>();
        lossNoticeInfo.put("ecpm", winPrice);
        lossNoticeInfo.put("adn", 1);
        lossNoticeInfo.put("ad_t", 3);
        lossNoticeInfo.put("ad_n", "");
        // 秒级时间戳
        lossNoticeInfo.put("ad_time", System.currentTimeMillis() / 1000);
        lossNoticeInfo.put("bid_t", 3);
        lossNoticeInfo.put("reason", "203");
        lossNoticeInfo.put("is_s", "1");
        lossNoticeInfo.put("is_c", "0");
        lossNoticeInfo.put("ad_ti", "title");
        expressAd.biddingFail(lossNoticeInfo, null);
    }

    @NonNull
    @Override
    public AdResponseItem getAdSlotSource() {
        return slotConfig;
    }

    @Override
    public boolean isLoaded() {
        return finished;
    }

    /**
     * This source exposes no AdLoadResult, so callers always get null.
     */
    @Nullable
    @Override
    public AdLoadResult getAdData() {
        return null;
    }

    @Override
    public void load() {
        // getSlot() is null when slot is null or when the cache has no config for its id. On any
        // missing value both flags are set, so isLoaded() and isFailed() both return true, and the
        // listener gets code 108.
        if (getSlot() == null || slotConfig.sourceSlotId == null || this.slot == null) {
            failed = true;
            finished = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
        } else {
            // Built with no options, so the SDK's defaults apply.
            final RequestParameters requestParameters = new RequestParameters.Builder()
                    .build();

            expressAd = new ExpressInterstitialAd(activity, slotConfig.sourceSlotId);
            expressAd.setLoadListener(new InterstitialListener());
            expressAd.setRequestParameters(requestParameters);
            // The int cast truncates the floor, so 12.9 becomes 12.
            expressAd.setBidFloor((int)getSlot().bidFloor);
            // Loading is asynchronous, and the outcome arrives later through InterstitialListener,
            // which sets finished.
            expressAd.load();
            AdReporter.reportRequire(getSlot(), slotConfig);
        }
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        activity = null;
        slot = null;
        listener = null;
    }

    @Override
    public double getECPM() {
        // Parses the SDK's ECPM level string, so "350" gives 350.0. A missing ad or a null or
        // empty level gives 0, and a non-numeric string throws NumberFormatException.
        if (expressAd == null || expressAd.getECPMLevel() == null || expressAd.getECPMLevel().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(expressAd.getECPMLevel());
    }

    @Nullable
    public AdRequest getSlot() {
        // Looked up from AdConfigCache by slot id on every call rather than stored, so it reflects
        // the cache's current entry.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public String getSourceName() {
        return "BQT";
    }


    /**
     * An inner class, so its callbacks read and write the adapter's finished, failed and listener
     * fields directly.
     */
    public final class InterstitialListener implements ExpressInterstitialListener {
        @Override
        public void onADLoaded() {
            // Success sets only finished, and failed stays false.
            finished = true;
            AdReporter.reportResponse(getSlot(), slotConfig);
            if (listener != null) {
                listener.onAdLoaded(AdPlatform.BQT.getType());
            }
        }

        @Override
        public void onAdClick() {
            AdReporter.reportClick(getSlot(), slotConfig);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 4, AdPlatform.BQT.getType(), getSlot().slotId, slotConfig.sourceSlotId);
            }

        }

        @Override
        public void onAdFailed(int i, String message) {
            // Only logs: it sets no flags and does not notify the listener, so a load failure is
            // signalled only through onNoAd.
            Logger.e(getSourceName() + "加载失败", i, message);
        }

        @Override
        public void onAdCacheFailed() {
            Logger.i("onAdCacheFailed");
        }

        @Override
        public void onADExposureFailed() {
            Logger.i("onADExposureFailed");
        }

        @Override
        public void onADExposed() {
            Logger.i("onADExposed");
        }

        @Override
        public void onAdCacheSuccess() {
            Logger.i("onAdCacheSuccess");
        }

        @Override
        public void onAdClose() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onNoAd(int i, String message) {
            Logger.e(getSourceName() + "加载失败", i, message);
            // Marks the attempt as ended and failed before passing the SDK's code and message to
            // the listener.
            failed = true;
            finished = true;
            if (listener != null) {
                listener.onAdFailed(i, message);
            }
        }

        @Override
        public void onLpClosed() {
        }

        @Override
        public void onVideoDownloadFailed() {}

        @Override
        public void onVideoDownloadSuccess() {
        }
    }
}
