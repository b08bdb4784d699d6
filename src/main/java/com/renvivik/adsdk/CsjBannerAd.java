/*
 * Wraps one express banner from TTAdSdk as an AdSourceView for banner bidding. load() picks a
 * size, requests banners through TTAdNative and reports the request. ExpressLoadListener keeps the
 * first ad returned, attaches the interaction and dislike callbacks and renders it. Parameter
 * errors, load errors, an empty result and a render failure each set both loaded and failed; a
 * good load sets only loaded, and onAdLoaded is sent once rendering succeeds. destroy() releases
 * the ad and clears activity, listener and adSlot, after which a late load result is dropped and
 * the listener is skipped.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.renvivik.common.utils.SystemUtil;

import java.util.List;

public final class CsjBannerAd implements AdSourceView {
    public Activity activity;
    public AdSlotLMB adSlot;
    public LMBBannerAdListener listener;
    public final AdRequest.AdResponse.AdResponseItem adSlotSource;
    public TTNativeExpressAd expressAd;
    public double ecpm;
    public boolean loaded = false;
    public boolean failed = false;

    /**
     * The activity goes through ActivityUtils.unwrap before it is kept, and every later SDK call
     * and view creation uses that unwrapped activity.
     */
    public CsjBannerAd(Activity activity, AdSlotLMB adSlot, AdRequest.AdResponse.AdResponseItem adSlotSource, BannerBiddingManager.BannerLoadListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.listener = listener;
        this.adSlot = adSlot;
        this.adSlotSource = adSlotSource;
    }

    @Override
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    @Override
    public void notifyBidResult(double ecpm, double bidCopies) {
    }

    @Override
    public void notifyLoss(double win_price) {
    }

    @Override
    public double getECPM() {
        return 0;
    }

    @Override
    public View getView() {
        // Until an ad has been kept, a new empty LinearLayout is returned, so callers get a View
        // without a null check.
        return expressAd != null ? expressAd.getExpressAdView() : new LinearLayout(activity);
    }

    @Override
    public AdLoadResult getContainer() {
        return null;
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adSlotSource;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void destroy() {
        // The SDK ad is destroyed before the references are cleared. Once activity is null,
        // onNativeExpressAdLoad ignores any result that arrives late.
        if (null != this.expressAd) {
            this.expressAd.destroy();
            this.expressAd = null;
        }
        activity = null;
        listener = null;
        adSlot = null;
    }

    @Override
    public String getSourceName() {
        return "CSJ";
    }

    @Override
    public void load() {
        // A missing config, source slot id or slot fails at once with code 108, and no SDK request
        // is made.
        if (this.getAdConfig() == null || this.adSlotSource.sourceSlotId == null || this.adSlot == null) {
            failed = true;
            loaded = true;
            if (listener != null)
                listener.onAdFailed(108, "参数错误");
            return;
        }

        // The default size is the screen width passed through SizeUtil.px2dp, with height half of
        // it: a width of 360 gives 360 × 180.
        float expressViewWidth = SizeUtil.px2dp(SystemUtil.getScreenWidth());
        float expressViewHeight = expressViewWidth / 2;

        // Sizes are applied in order of precedence. A config size replaces the default only when
        // both sides are positive, and the slot's size below then overrides both. Config 600 × 300
        // with a slot of 0 × 0 gives 600 × 300.
        if (this.getAdConfig().width > 0 && this.getAdConfig().height > 0) {
            expressViewWidth = this.getAdConfig().width;
            expressViewHeight = this.getAdConfig().height;
        }

        if (this.adSlot.getWidth() > 0 & this.adSlot.getHeight() > 0) {
            expressViewWidth = this.adSlot.getWidth();
            expressViewHeight = this.adSlot.getHeight();
        }

        AdSlot slot = new AdSlot.Builder()
                .setCodeId(this.adSlotSource.sourceSlotId)
                .setSupportDeepLink(true)
                .setAdCount(this.adSlot.getAdCount())
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(slot, new ExpressLoadListener());

        // The request is reported as soon as the load is issued, before any result arrives.
        AdReporter.reportRequire(this.getAdConfig(), this.adSlotSource);
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    /**
     * The config is looked up by slot id on every call, and this returns null once destroy() has
     * cleared adSlot.
     */
    public AdRequest getAdConfig() {
        return adSlot == null ? null : AdConfigCache.getConfig(adSlot.getSlotId());
    }

    public final class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {
        @Override
        public void onError(int code, String message) {
            Logger.e("CSJ加载失败", code, message);
            failed = true;
            loaded = true;
            if (listener != null)
                listener.onAdFailed(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // Once destroy() has nulled the activity, late results are dropped.
            if (activity == null) return;
            // No ad ends the attempt as failed, like onError.
            if (null == ads || ads.isEmpty()) {
                failed = true;
                loaded = true;
                if (listener != null)
                    listener.onAdFailed(0, "");
                return;
            }
            // Only loaded is set here. onAdLoaded waits for onRenderSuccess, and a later render
            // failure still sets failed.
            loaded = true;

            AdReporter.reportResponse(getAdConfig(), adSlotSource);

            // Only the first ad is kept, even when setAdCount asked for more.
            expressAd = ads.get(0);
            expressAd.setExpressInteractionListener(new ExpressInteractionListener());
            expressAd.setDislikeCallback(activity, new DislikeCallback());
            expressAd.render();
        }
    }

    public final class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        @Override
        public void onAdClicked(View view, int type) {
            AdReporter.reportClick(getAdConfig(), adSlotSource);
            if (listener != null) {
                listener.onAdClicked("CSJ");
                // The click is always sent to AdReporter, but the type report and the listener
                // call happen only while a listener is attached.
                AdTypeReporter.report(1100, 3, AdPlatform.CSJ.getType
                        (), getAdConfig().slotId, adSlotSource.sourceSlotId);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            // The show report carries the ecpm last stored by setEcpm, which stays 0.0 if setEcpm
            // was never called.
            AdReporter.reportShow(getAdConfig(), adSlotSource, ecpm, 0);
            if (listener != null) {
                listener.onAdShow("CSJ");
                AdTypeReporter.report(1200, 3, AdPlatform.CSJ.getType
                        (), getAdConfig().slotId, adSlotSource.sourceSlotId);
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            // A render failure after a good load leaves both loaded and failed true, so callers
            // see a finished but failed attempt.
            failed = true;
            loaded = true;
            if (listener != null)
                listener.onAdFailed(code, msg);
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            if (listener != null)
                listener.onAdLoaded(AdPlatform.CSJ.getType());
        }
    }

    public final class DislikeCallback implements TTAdDislike.DislikeInteractionCallback {
        @Override
        public void onShow() {
        }

        @Override
        public void onSelected(int position, String value, boolean enforce) {
            try {
                // The banner is removed from its parent when the user dislikes it. Any exception
                // is only logged, and onAdClosed is still sent.
                View expressView = getView();
                ViewGroup vpClose = (ViewGroup) expressView.getParent();
                if (vpClose != null) {
                    vpClose.removeView(expressView);
                }
            } catch (Exception e) {
                Logger.e("csj-banner");
            }

            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onCancel() {
        }
    }
}
