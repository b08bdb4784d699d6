/*
 * Adapts a KS interstitial to the AdSource contract. load() starts the KS request, the inner load
 * listener stores the first ad returned and attaches the interaction listener, and show() presents
 * that ad. Lifecycle events are reported through AdReporter and forwarded to the listener. The
 * auction reads loaded, failed and getECPM(), then calls notifyBidResult or notifyLoss on the
 * stored ad. destroy() drops every reference, after which the listener receives nothing and
 * getSlotConfig() returns null.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.List;

/**
 * Wraps a KS interstitial as one source. load() requests the ad; show() displays it once it
 * exists. loaded becomes true on any finish, success or failure; check failed to tell the two apart.
 */
public final class KsAdSource implements AdSource {
    public Activity activity;
    public AdSlotLMB adSlot;
    public LMBInterstitialAdListener listener;
    /**
     * This is the price set by setEcpm; reportShow receives it alongside the KS ad's own
     * getECPM().
     */
    public double ecpm;
    public boolean loaded = false;
    public boolean failed = false;
    public final AdRequest.AdResponse.AdResponseItem adInfo;
    public KsInterstitialAd interstitialAd;

    public KsAdSource(Activity activity, AdSlotLMB adSlot, AdRequest.AdResponse.AdResponseItem adInfo, InterstitialAdManager.AdListenerImpl listener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.adSlot = adSlot;
        this.listener = listener;
        this.adInfo = adInfo;
    }

    // 请求插屏广告
    @Override
    public void load() {
        // A missing slot, slot config or source slot id fails at once: the source is marked both
        // loaded and failed before any KS call is made.
        if (getSlotConfig() == null || adInfo.sourceSlotId == null || adSlot == null) {
            failed = true;
            loaded = true;
            if (listener != null) listener.onAdFailed(108, "参数错误");
            return;
        }
        // sourceSlotId must be a decimal number that fits in a long, as for the other KS sources.
        KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.sourceSlotId)).build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new InterstitialLoadListener());
        // The require report is sent after the request is started, once per load().
        AdReporter.reportRequire(getSlotConfig(), adInfo);
    }

    // 展示插屏广告
    @Override
    public void show() {
        // Does nothing before the ad has loaded or after destroy().
        if (interstitialAd != null && activity != null) {
            interstitialAd.showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
        }
    }

    public final class InterstitialLoadListener implements KsLoadManager.InterstitialAdListener {
        @Override
        public void onError(int code, String msg) {
            Logger.e("KS加载失败", code, msg);
            failed = true;
            loaded = true;
            if (listener != null) listener.onAdFailed(code, msg);
        }

        @Override
        public void onRequestResult(int adNumber) {
        }

        @Override
        public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
            // Set first so that an empty result still counts as finished.
            loaded = true;
            if (list == null || list.isEmpty()) {
                failed = true;
                if (listener != null) listener.onAdFailed(0, "无插屏广告");
                return;
            }
            AdReporter.reportResponse(getSlotConfig(), adInfo);
            // Only the first ad of the list is kept; any others are dropped.
            interstitialAd = list.get(0);
            // The interaction listener is attached before the listener hears of the load, so a
            // show() made from onAdLoaded already reports its events.
            interstitialAd.setAdInteractionListener(new InterstitialInteractionListener());
            if (listener != null) listener.onAdLoaded(AdPlatform.KS.getType());
        }
    }

    public final class InterstitialInteractionListener implements KsInterstitialAd.AdInteractionListener {
        @Override
        public void onAdShow() {
            // The show report goes out even when the listener has been cleared; only the listener
            // call and the type report need the listener.
            AdReporter.reportShow(getSlotConfig(), adInfo, ecpm, getECPM());
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 4, AdPlatform.KS.getType(), getSlotConfig().slotId, adInfo.sourceSlotId);
            }
        }

        @Override
        public void onAdClicked() {
            AdReporter.reportClick(getSlotConfig(), adInfo);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 4, AdPlatform.KS.getType(), getSlotConfig().slotId, adInfo.sourceSlotId);
            }
        }

        @Override
        public void onAdClosed() {
            // A close makes no report, only the listener call.
            if (listener != null) listener.onAdClosed();
        }

        @Override
        public void onPageDismiss() {
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            Logger.e("插屏广告播放出错", code, extra);
        }

        @Override
        public void onVideoPlayEnd() {
        }

        @Override
        public void onVideoPlayStart() {
        }

        @Override
        public void onSkippedAd() {
        }
    }

    @Override
    public void destroy() {
        activity = null;
        adSlot = null;
        listener = null;
        interstitialAd = null;
    }

    @Override
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void notifyBidResult(double winEcpm, double loseEcpm) {
        // Both prices are cast to long, which drops any fraction: 12.9 is passed as 12.
        interstitialAd.setBidEcpm((long) winEcpm, (long) loseEcpm);
    }

    @Override
    public void notifyLoss(double winEcpm) {
        AdExposureFailedReason reason = new AdExposureFailedReason();
        // The winning price is cast to int, so 8.6 becomes 8.
        reason.setWinEcpm((int) winEcpm).setAdnType(2);
        reason.setAdnName("other");
        interstitialAd.reportAdExposureFailed(2, reason);
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adInfo;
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
    public String getSourceName() {
        return "KS";
    }

    @Override
    public double getECPM() {
        // Reads the KS ad's own ECPM, not the value from setEcpm. It gives 0 until an ad is
        // stored, and again after destroy().
        return interstitialAd != null ? interstitialAd.getECPM() : 0;
    }

    @Override
    public AdLoadResult getAdData() {
        // This source carries no AdLoadResult.
        return null;
    }

    public AdRequest getSlotConfig() {
        // Looked up by slot id on each call rather than held, so it reflects AdConfigCache at the
        // time of the call.
        return adSlot == null ? null : AdConfigCache.getConfig(adSlot.getSlotId());
    }
}
