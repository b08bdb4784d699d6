/*
 * Adapts a Baidu SplashAd to the SDK's splash source for one slot-source entry. load builds a
 * full-screen request sized in dp, starts the Baidu load and reports the request.
 * BaiduSplashListener then sets loaded and failed and forwards results to the LMBSplashAdListener.
 * loaded becomes true when loading ends either way, so callers must check isFailed as well.
 * showInto, notifyBidResult and notifyLoss act on splashAd, so load must run first; destroy drops
 * the held references, so late callbacks reach no listener.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.renvivik.common.utils.SystemUtil;

import java.util.LinkedHashMap;

/**
 * Baidu (BQT) splash ad source.
 */
public final class BaiduSplashAd implements SplashAdSource {
    public boolean loaded = false;
    // Log loading starts, calculate loading time
    public long loadStartTime = 0;
    /**
     * Price given through setEcpm. It is reported next to Baidu's own price from getECPM when the
     * ad is shown.
     */
    public double ecpm;
    public boolean failed = false;
    public LMBSplashAdListener listener;
    /**
     * Its sourceSlotId is the id passed to SplashAd, and it is also sent with every report.
     */
    public final AdRequest.AdResponse.AdResponseItem adData;
    public SplashAd splashAd;
    public Activity activity;
    public AdSlotLMB slot;

    public BaiduSplashAd(Activity activity, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem adData, SplashBidController.BiddingAdListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.listener = listener;
        this.slot = slot;
        this.adData = adData;
    }

    @Override
    public void showInto(ViewGroup container) {
        // Shows only after a load callback has set loaded; before that the call does nothing.
        if (splashAd != null && loaded) {
            splashAd.show(container);
            AdReporter.reportShow(getSlotConfig(), adData, ecpm, getECPM());
            if (listener != null) {
                listener.onAdShow(AdPlatform.BQT.name());
                AdTypeReporter.report(1200, 1, AdPlatform.BQT.getType(), getSlotConfig().slotId, adData.sourceSlotId);
            }
        }
    }

    @Override
    public void load() {
        if (getSlotConfig() != null && adData.sourceSlotId != null && slot != null) {
            // Screen size is converted from pixels to dp before it goes into the request
            // parameters.
            int w = SizeUtil.px2dp(SystemUtil.getScreenWidth());
            int h = SizeUtil.px2dp(SystemUtil.getScreenHeight());
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setHeight(h)
                    .setWidth(w)
                    .build();
            splashAd = new SplashAd(activity, adData.sourceSlotId, requestParameters, new BaiduSplashListener());
            splashAd.load();
            // onADLoaded subtracts this time to log how long the load took.
            loadStartTime = System.currentTimeMillis();
            AdReporter.reportRequire(getSlotConfig(), adData);
        } else {
            // A missing config, slot or source id fails immediately with code 108. loaded is set
            // as well, so the source counts as finished.
            failed = true;
            loaded = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
        }
    }

    @Override
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /**
     * Needs a successful load first, because splashAd is used without a null check.
     * secondPrice, not ecpm, is sent as the price, and ad_time is in whole seconds.
     */
    @Override
    public void notifyBidResult(double ecpm, double secondPrice) {
        LinkedHashMap<String, Object> biddingCon = new LinkedHashMap<>();
        biddingCon.put("ecpm", secondPrice);
        biddingCon.put("adn", 10);
        biddingCon.put("ad_t", 7);
        biddingCon.put("ad_n", "");
        biddingCon.put("ad_time", System.currentTimeMillis() / 1000);
        biddingCon.put("bid_t", 3);
        splashAd.biddingSuccess(biddingCon, null);
    }

    @Override
    public void notifyLoss(double winPrice) {
        // Sends winPrice as ecpm. Like notifyBidResult, this needs splashAd to have been created
        // by load.
        LinkedHashMap<String, Object> biddingCon = new LinkedHashMap<>();
        biddingCon.put("ecpm", winPrice);
        biddingCon.put("adn", 1);
        biddingCon.put("ad_t", 3);
        biddingCon.put("ad_n", "");
        biddingCon.put("ad_time", System.currentTimeMillis() / 1000);
        biddingCon.put("bid_t", 3);
        biddingCon.put("reason", "203");
        biddingCon.put("is_s", "1");
        biddingCon.put("is_c", "0");
        biddingCon.put("ad_ti", "title");
        splashAd.biddingFail(biddingCon, null);
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adData;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        // With slot cleared, getSlotConfig returns null. With splashAd cleared, a late onADLoaded
        // neither notifies the listener nor reports.
        activity = null;
        listener = null;
        slot = null;
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public String getSourceName() {
        return AdPlatform.BQT.name();
    }

    @Override
    public double getECPM() {
        // Parses Baidu's ECPM level string. If there is no splashAd, or the string is null or
        // empty, the result is 0.
        return splashAd != null && splashAd.getECPMLevel() != null && !splashAd.getECPMLevel().isEmpty() ? Double.parseDouble(splashAd.getECPMLevel()) : 0d;
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    public AdRequest getSlotConfig() {
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    public final class BaiduSplashListener implements SplashInteractionListener {

        @Override
        public void onAdDismissed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdFailed(String reason) {
            // Baidu failures reach the listener with code 0 plus Baidu's reason text.
            Logger.e("BQT加载失败", reason);
            failed = true;
            loaded = true;
            if (listener != null) {
                listener.onAdFailed(0, reason);
            }
        }

        @Override
        public void onAdPresent() {

        }

        @Override
        public void onAdClick() {
            AdReporter.reportClick(getSlotConfig(), adData);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 1, AdPlatform.BQT.getType(), getSlotConfig().slotId, adData.sourceSlotId);
            }
        }

        @Override
        public void onAdExposed() {

        }

        @Override
        public void onADLoaded() {
            // Uses loadStartTime set in load; the duration is only logged.
            long loadDuration = System.currentTimeMillis() - loadStartTime;
            Logger.l("百青藤广告耗时：", loadDuration);
            loaded = true;
            if (splashAd != null) {
                if (listener != null) {
                    listener.onAdLoaded(AdPlatform.BQT.getType());
                }
                AdReporter.reportResponse(getSlotConfig(), adData);
            }
        }

        @Override
        public void onAdSkip() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onAdCacheSuccess() {

        }

        @Override
        public void onAdCacheFailed() {

        }

        @Override
        public void onLpClosed() {

        }
    }
}
