/*
 * Wraps a UnifiedBannerView as one banner bidding source. load() checks that the slot config, the
 * source slot id and adSlotLMB exist, then builds the view, starts its load and reports the
 * request. GdtBannerListener turns SDK events into the loaded and failed flags, AdReporter calls
 * and listener callbacks. loaded becomes true on both success and failure, so it marks a finished
 * attempt and failed tells which. Price, bid notices and the view all go through bannerView, which
 * exists only between load() and destroy().
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public final class GdtBannerAd implements AdSourceView {

    /**
     * Null before load() and after destroy(). getECPM and getView fall back to 0 and an empty
     * layout in that case.
     */
    public UnifiedBannerView bannerView;

    /**
     * True once an attempt has finished, whether it succeeded or failed. Read it together with
     * failed.
     */
    public boolean loaded = false;

    public boolean failed = false;

    public Activity activity;

    public LMBBannerAdListener listener;

    /**
     * The price given through setEcpm. It is reported on exposure next to the SDK's own getECPM
     * value.
     */
    public double ecpm;

    /**
     * Its sourceSlotId is the slot id handed to the SDK. Being final, it is not cleared by
     * destroy().
     */
    public final AdRequest.AdResponse.AdResponseItem adSlotSource;

    public AdSlotLMB adSlotLMB;

    @Override // com.renvivik.adsdk.AdSourceView
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return this.adSlotSource;
    }

    public GdtBannerAd(Activity activity, AdSlotLMB adSlotLMB, AdRequest.AdResponse.AdResponseItem adSlotSource,
                BannerBiddingManager.BannerLoadListener bannerLoadListener) {
        // The activity goes through ActivityUtils.unwrap and the result is cast, so a result that
        // is not an Activity throws ClassCastException here.
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.listener = bannerLoadListener;
        this.adSlotLMB = adSlotLMB;
        this.adSlotSource = adSlotSource;
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public boolean isFailed() {
        return this.failed;
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public AdLoadResult getContainer() {
        return null;
    }

    public AdRequest getCurrentSlot() {
        // Looks up the slot config in AdConfigCache on each call. It returns null once destroy()
        // has cleared adSlotLMB.
        return this.adSlotLMB == null ? null : AdConfigCache.getConfig(this.adSlotLMB.getSlotId());
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public void notifyBidResult(double expectCostPrice, double highestLossPrice) {
        // The win notice carries both prices to the SDK under the keys "expectCostPrice" and
        // "highestLossPrice".
        HashMap<String, Object> ecpmInfos = new HashMap<>();
        ecpmInfos.put("expectCostPrice", expectCostPrice);
        ecpmInfos.put("highestLossPrice", highestLossPrice);
        this.bannerView.sendWinNotification(ecpmInfos);
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public String getSourceName() {
        return AdPlatform.GDT.getType();
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public void load() {
        // If any piece is missing, the attempt is marked failed and finished and code 108 is
        // reported, without the SDK ever being touched.
        if (getCurrentSlot() == null || this.adSlotSource.sourceSlotId == null ||
                this.adSlotLMB == null) {
            this.failed = true;
            this.loaded = true;
            if (this.listener != null) {
                this.listener.onAdFailed(108, "参数错误");
                return;
            }
            return;
        }
        this.bannerView = new UnifiedBannerView(this.activity, this.adSlotSource.sourceSlotId,
                new GdtBannerListener());
        // Refresh is set to 0 before the load starts.
        this.bannerView.setRefresh(0);
        this.bannerView.loadAD();
        // The request is reported only after loadAD has been called, and only on the path that
        // passed the guard.
        AdReporter.reportRequire(getCurrentSlot(), this.adSlotSource);
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public double getECPM() {
        return this.bannerView != null ? this.bannerView.getECPM() : 0.0d;
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public View getView() {
        if (this.bannerView != null) {
            // Before load() there is no banner, so a new empty LinearLayout is returned and
            // callers always get a View.
            return this.bannerView.getRootView();
        }
        return new LinearLayout(this.activity);
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public void destroy() {
        // Releases the SDK view and drops the references. After this, getCurrentSlot returns null
        // and the listener callbacks stop reaching the caller.
        if (this.bannerView != null) {
            this.bannerView.destroy();
            this.bannerView = null;
        }
        this.activity = null;
        this.listener = null;
        this.adSlotLMB = null;
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override // com.renvivik.adsdk.AdSourceView
    public void notifyLoss(double winPrice) {
        HashMap<String, Object> ecpmInfos = new HashMap<>();
        // The loss notice sends the winning price, loss reason 1 and an empty adnId.
        ecpmInfos.put("winPrice", winPrice);
        ecpmInfos.put("lossReason", 1);
        ecpmInfos.put("adnId", "");
        this.bannerView.sendLossNotification(ecpmInfos);
    }

    /**
     * A non-static inner class, so every event writes the flags and reads the fields of the
     * GdtBannerAd that created it.
     */
    public final class GdtBannerListener implements UnifiedBannerADListener {
        public GdtBannerListener() {
        }

        @Override // com.qq.e.ads.banner2.UnifiedBannerADListener
        public void onADReceive() {
            // Sets loaded without touching failed, so a success after a guard failure is not
            // possible: the guard returns before any listener is built.
            GdtBannerAd.this.loaded = true;
            AdReporter.reportResponse(GdtBannerAd.this.getCurrentSlot(),
                    GdtBannerAd.this.adSlotSource);
            if (GdtBannerAd.this.listener != null) {
                GdtBannerAd.this.listener.onAdLoaded(AdPlatform.GDT.getType());
            }
        }

        @Override // com.qq.e.ads.banner2.UnifiedBannerADListener
        public void onADExposure() {
            // The show report gets both the price set from outside and the SDK's current eCPM.
            AdReporter.reportShow(GdtBannerAd.this.getCurrentSlot(),
                    GdtBannerAd.this.adSlotSource, GdtBannerAd.this.ecpm, GdtBannerAd.this.getECPM());
            if (GdtBannerAd.this.listener != null) {
                GdtBannerAd.this.listener.onAdShow(GdtBannerAd.this.getSourceName());
                // The type report is sent only while a listener is set, so it stops after
                // destroy().
                AdTypeReporter.report(1200, 3, AdPlatform.GDT.getType(),
                        GdtBannerAd.this.getCurrentSlot().slotId,
                        GdtBannerAd.this.adSlotSource.sourceSlotId);
            }
        }

        @Override // com.qq.e.ads.banner2.UnifiedBannerADListener
        public void onADClosed() {
            if (GdtBannerAd.this.listener != null) {
                GdtBannerAd.this.listener.onAdClosed();
            }
        }

        @Override // com.qq.e.ads.banner2.UnifiedBannerADListener
        public void onADClicked() {
            AdReporter.reportClick(GdtBannerAd.this.getCurrentSlot(),
                    GdtBannerAd.this.adSlotSource);
            if (GdtBannerAd.this.listener != null) {
                GdtBannerAd.this.listener.onAdClicked(GdtBannerAd.this.getSourceName());
                AdTypeReporter.report(1100, 3, AdPlatform.GDT.getType(),
                        GdtBannerAd.this.getCurrentSlot().slotId,
                        GdtBannerAd.this.adSlotSource.sourceSlotId);
            }
        }

        @Override // com.qq.e.ads.banner2.UnifiedBannerADListener
        public void onNoAD(AdError error) {
            // Marks the attempt failed and finished and forwards the SDK's own error code and
            // message.
            Logger.e("GDT加载失败", error.getErrorCode(), error.getErrorMsg());
            GdtBannerAd.this.failed = true;
            GdtBannerAd.this.loaded = true;
            if (GdtBannerAd.this.listener != null) {
                GdtBannerAd.this.listener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
            }
        }

        @Override // com.qq.e.ads.banner2.UnifiedBannerADListener
        public void onADLeftApplication() {
        }
    }
}
