/*
 * Interstitial counterpart of GdtBannerAd: it has the same load guard, reporting and bid notices,
 * but is built on UnifiedInterstitialAD and displayed through show() instead of a view.
 * GdtInterstitialListener sets loaded on both receipt and no-ad, with failed marking the second
 * case, and forwards events to the LMBInterstitialAdListener. interstitialAd lives from load() to
 * destroy(), and getECPM and show() check it before use.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Wraps a GDT UnifiedInterstitialAD as one bidding source. load() builds the SDK object and starts
 * its load; show() displays the ad once it exists.
 */
public final class GdtInterstitialAd implements AdSource {

    /**
     * Null before load() and again after destroy().
     */
    public UnifiedInterstitialAD interstitialAd;

    /**
     * True once an attempt has finished, on success or failure alike. failed tells the two apart.
     */
    public boolean loaded = false;

    public boolean failed = false;

    /**
     * Passed both to the SDK constructor in load() and to show(). destroy() clears it.
     */
    public Activity activity;

    public LMBInterstitialAdListener listener;

    /**
     * The price given through setEcpm. It is sent in the exposure report beside the SDK's own
     * eCPM.
     */
    public double ecpm;

    /**
     * Its sourceSlotId is the slot id the SDK loads. Being final, it survives destroy().
     */
    public final AdRequest.AdResponse.AdResponseItem adSlotSource;

    public AdSlotLMB adSlotLMB;

    @Override // com.renvivik.adsdk.AdSource
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return this.adSlotSource;
    }

    public GdtInterstitialAd(Activity activity, AdSlotLMB adSlotLMB, AdRequest.AdResponse.AdResponseItem adSlotSource,
                      InterstitialAdManager.AdListenerImpl adListenerImpl) {
        // The result of ActivityUtils.unwrap is cast to Activity, so any other type throws
        // ClassCastException here.
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.adSlotLMB = adSlotLMB;
        // The AdListenerImpl is stored through the LMBInterstitialAdListener type, and every
        // listener callback goes to it.
        this.listener = adListenerImpl;
        this.adSlotSource = adSlotSource;
    }

    @Override
    // com.renvivik.adsdk.AdSource
    public boolean isFailed() {
        return this.failed;
    }

    @Override
    // com.renvivik.adsdk.AdSource
    public AdLoadResult getAdData() {
        return null;
    }

    public AdRequest getCurrentSlot() {
        // Fetches the slot config from AdConfigCache by slot id on each call. It returns null
        // after destroy().
        return this.adSlotLMB == null ? null : AdConfigCache.getConfig(this.adSlotLMB.getSlotId());
    }

    @Override // com.renvivik.adsdk.AdSource
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override // com.renvivik.adsdk.AdSource
    public void notifyBidResult(double expectCostPrice, double highestLossPrice) {
        // Sends the win notice. interstitialAd must exist, and only load() creates it.
        HashMap<String, Object> ecpmInfos = new HashMap<>();
        ecpmInfos.put("expectCostPrice", expectCostPrice);
        ecpmInfos.put("highestLossPrice", highestLossPrice);
        this.interstitialAd.sendWinNotification(ecpmInfos);
    }

    @Override // com.renvivik.adsdk.AdSource
    public String getSourceName() {
        return AdPlatform.GDT.getType();
    }

    @Override // com.renvivik.adsdk.AdSource
    public void load() {
        // A missing slot config, source slot id or adSlotLMB ends the attempt as failed with code
        // 108, and no SDK object is created.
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
        // The ad is built with the unwrapped activity, the source slot id and a fresh listener.
        // Its load starts at once, and the request report follows.
        this.interstitialAd = new UnifiedInterstitialAD(this.activity,
                this.adSlotSource.sourceSlotId, new GdtInterstitialListener());
        this.interstitialAd.loadAD();
        AdReporter.reportRequire(getCurrentSlot(), this.adSlotSource);
    }

    @Override // com.renvivik.adsdk.AdSource
    public double getECPM() {
        // Before load() there is no SDK object, and the price reads as 0.
        return this.interstitialAd != null ? this.interstitialAd.getECPM() : 0.0d;
    }

    @Override // com.renvivik.adsdk.AdSource
    public boolean isLoaded() {
        return this.loaded;
    }

    @Override // com.renvivik.adsdk.AdSource
    public void destroy() {
        // Releases the SDK ad and clears the activity, slot and listener, so getCurrentSlot
        // returns null from then on.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
            this.interstitialAd = null;
        }
        this.activity = null;
        this.adSlotLMB = null;
        this.listener = null;
    }

    @Override // com.renvivik.adsdk.AdSource
    public void show() {
        // Does nothing until load() has created the ad, or once destroy() has cleared it.
        if (this.interstitialAd != null && this.activity != null) {
            this.interstitialAd.show(this.activity);
        }
    }

    @Override // com.renvivik.adsdk.AdSource
    public void notifyLoss(double winPrice) {
        // The loss notice carries the winning price, loss reason 1 and an empty adnId.
        HashMap<String, Object> ecpmInfos = new HashMap<>();
        ecpmInfos.put("winPrice", winPrice);
        ecpmInfos.put("lossReason", 1);
        ecpmInfos.put("adnId", "");
        this.interstitialAd.sendLossNotification(ecpmInfos);
    }

    /**
     * An inner class bound to the GdtInterstitialAd that created it; each event updates that
     * instance's flags.
     */
    public final class GdtInterstitialListener implements UnifiedInterstitialADListener {
        public GdtInterstitialListener() {
        }

        @Override
        public void onADReceive() {
            // Marks the load finished. failed stays as it was.
            GdtInterstitialAd.this.loaded = true;
            AdReporter.reportResponse(GdtInterstitialAd.this.getCurrentSlot(),
                    GdtInterstitialAd.this.adSlotSource);
            if (GdtInterstitialAd.this.listener != null) {
                GdtInterstitialAd.this.listener.onAdLoaded(AdPlatform.GDT.getType());
            }
        }

        @Override
        public void onADExposure() {
            // The exposure report includes the price set by setEcpm and the live SDK eCPM.
            AdReporter.reportShow(GdtInterstitialAd.this.getCurrentSlot(),
                    GdtInterstitialAd.this.adSlotSource, GdtInterstitialAd.this.ecpm,
                    GdtInterstitialAd.this.getECPM());
            if (GdtInterstitialAd.this.listener != null) {
                GdtInterstitialAd.this.listener.onAdShow(GdtInterstitialAd.this.getSourceName());
                // Same type report as the banner, but with 4 where the banner passes 3. It is sent
                // only while a listener is set.
                AdTypeReporter.report(1200, 4, AdPlatform.GDT.getType(),
                        GdtInterstitialAd.this.getCurrentSlot().slotId,
                        GdtInterstitialAd.this.adSlotSource.sourceSlotId);
            }
        }

        @Override
        public void onADClosed() {
            // A close is only forwarded to the listener; no flags change.
            if (GdtInterstitialAd.this.listener != null) {
                GdtInterstitialAd.this.listener.onAdClosed();
            }
        }

        @Override
        public void onADClicked() {
            // The click is always reported, and the listener callback and type report follow only
            // while a listener is set.
            AdReporter.reportClick(GdtInterstitialAd.this.getCurrentSlot(),
                    GdtInterstitialAd.this.adSlotSource);
            if (GdtInterstitialAd.this.listener != null) {
                GdtInterstitialAd.this.listener.onAdClicked(GdtInterstitialAd.this.getSourceName());
                AdTypeReporter.report(1100, 4, AdPlatform.GDT.getType(),
                        GdtInterstitialAd.this.getCurrentSlot().slotId,
                        GdtInterstitialAd.this.adSlotSource.sourceSlotId);
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // Marks the attempt failed and finished and passes on the SDK's error code and
            // message.
            Logger.e("GDT加载失败", error.getErrorCode(), error.getErrorMsg());
            GdtInterstitialAd.this.failed = true;
            GdtInterstitialAd.this.loaded = true;
            if (GdtInterstitialAd.this.listener != null) {
                GdtInterstitialAd.this.listener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
            }
        }

        /**
         * This callback and the ones after it are empty, so opening, caching, rendering and
         * leaving the app cause no state change or report.
         */
        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }
    }
}
