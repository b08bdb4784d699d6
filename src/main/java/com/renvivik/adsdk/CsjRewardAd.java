/*
 * Loads and shows a rewarded video through the TTAdSdk library for one slot. load() requests a
 * preloaded video sized to the full screen in the slot's orientation. RewardVideoLoadListener
 * stores the ad and attaches RewardVideoInteractionListener, and it signals the listener only once
 * the video is cached. show() plays the stored ad once. Playback events are forwarded to the
 * LMBRewardAdListener and reported to AdReporter, and shows and clicks also go to AdTypeReporter.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.renvivik.common.utils.SystemUtil;

public final class CsjRewardAd implements RewardAdController {
    public final AdRequest.AdResponse.AdResponseItem adData;
    public double price; // ECPM
    public boolean ready = false; // 加载流程是否已结束（成功或失败）
    public boolean failed = false; // 标识加载是否失败
    public Activity activity;
    public AdSlotLMB slot;
    public LMBRewardAdListener listener;
    public TTAdNative adNative;
    public TTRewardVideoAd rewardAd;

    public CsjRewardAd(Activity activity, AdSlotLMB adSlot, AdRequest.AdResponse.AdResponseItem adData, RewardAdLoader.InnerAdListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.slot = adSlot;
        this.listener = listener;
        this.adData = adData;
    }

    @Override
    public double getECPM() {
        return 0;
    }

    @Override
    public void show() {
        if (rewardAd != null && activity != null) {
            rewardAd.showRewardVideoAd(activity);
            // Cleared after showing so the same ad cannot play twice; another load() is needed.
            rewardAd = null;
        }
    }

    public final class RewardVideoLoadListener implements TTAdNative.RewardVideoAdListener {

        @Override
        public void onError(int code, String message) {
            Logger.e("CSJ加载失败", code, message);
            failed = true;
            // Failure ends loading with ready and failed both true, matching the parameter-check
            // path in load().
            ready = true;
            if (listener != null) listener.onAdFailed(code, message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            Logger.i("激励视频广告数据请求成功");
            // ready turns true when the data arrives, before caching, while the listener hears
            // nothing until onRewardVideoCached(ad).
            ready = true;
            AdReporter.reportResponse(getSlotConfig(), adData);
            rewardAd = ad;
            ad.setRewardAdInteractionListener(new RewardVideoInteractionListener());
        }

        @Override
        public void onRewardVideoCached() {

        }


        /**
         * Sends onAdLoaded with the platform type and then onVideoCached with the source name, in
         * that order. The no-argument overload above does nothing.
         */
        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Logger.i("激励视频广告数据请求且资源缓存成功");
            if (listener != null) {
                listener.onAdLoaded(AdPlatform.CSJ.getType());
                listener.onVideoCached(getSourceName());
            }
        }
    }

    public final class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        @Override
        public void onAdShow() {
            Logger.i("激励视频广告展示成功");
            AdReporter.reportShow(getSlotConfig(), adData, price, 0);
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 2, AdPlatform.CSJ.getType(),getSlotConfig().slotId,
                        adData.sourceSlotId);
            }

            // Event 9 is reported after every show, even when listener is null. The AdTypeReporter
            // call above, with 1200 and second argument 2, only runs when listener is set.
            AdReporter.reportEvent(getSlotConfig(), adData, 9);
        }

        @Override
        public void onAdVideoBarClick() {
            Logger.i("激励视频广告被点击");
            AdReporter.reportClick(getSlotConfig(), adData);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 2, AdPlatform.CSJ.getType(), getSlotConfig().slotId,
                        adData.sourceSlotId);
            }

        }

        @Override
        public void onAdClose() {
            Logger.i("激励视频广告被关闭");
            if (listener != null) listener.onAdClosed();
        }

        @Override
        public void onVideoComplete() {
            Logger.i("激励视频广告播放完成");
            if (listener != null) listener.onVideoComplete(getSourceName());
            // Event 11 follows completion and, like event 9, does not depend on listener being
            // set.
            AdReporter.reportEvent(getSlotConfig(), adData, 11);
        }

        @Override
        public void onVideoError() {
            // Playback errors are only logged: no failure reaches the listener and ready and
            // failed are unchanged.
            Logger.e("激励视频广告播放出错");
        }

        /**
         * Rewards reach the listener only through this callback, and only when the platform marks
         * them valid; onRewardVerify below does nothing.
         */
        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            Logger.i("激励视频广告奖励回调");
            if (listener != null && isRewardValid) {
                listener.onAdRewardVerify(getSourceName());
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

        }

        @Override
        public void onSkippedVideo() {
            // A skip is only logged, and this method sends no completion callback or event 11.
            Logger.i("激励视频广告跳过播放完成");
        }

    }


    @Override
    public boolean isLoaded() {
        return ready;
    }

    @Override
    public void load() {
        // A missing config, source slot id or slot ends loading as failed with code 108, and no
        // request is made.
        if (getSlotConfig() == null || adData.sourceSlotId == null || slot == null) {
            failed = true;
            ready = true;
            if (listener != null) listener.onAdFailed(108, "参数错误");
            return;
        }

        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Size always comes from the screen in dp; config and slot width and height are not
        // consulted here, and only orientation comes from the slot.
        int screenWidth = SystemUtil.getScreenWidth();
        int screenHeight = SystemUtil.getScreenHeight();
        float expressViewWidth = (float) SizeUtil.px2dp(screenWidth);
        float expressViewHeight = (float) SizeUtil.px2dp(screenHeight);

        AdSlot adSlot = new AdSlot.Builder()
                .setOrientation(slot.getOrientation())
                //广告位id
                .setCodeId(adData.sourceSlotId)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                //广告宽高
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadRewardVideoAd(adSlot, new RewardVideoLoadListener());
        AdReporter.reportRequire(getSlotConfig(), adData);
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adData;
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
        // rewardAd is not cleared, so a loaded ad stays referenced, but show() no longer plays it
        // because activity is null.
        activity = null;
        slot = null;
        listener = null;
        adNative = null;
    }

    @Override
    public String getSourceName() {
        return "CSJ";
    }

    public AdRequest getSlotConfig() {
        // Resolved from AdConfigCache on each call. After destroy() clears slot it returns null,
        // and callbacks that still fire pass that null to AdReporter.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }
}
