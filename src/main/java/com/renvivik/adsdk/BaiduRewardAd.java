/*
 * Wraps one SDK RewardVideoAd for a single reward-video slot. It loads the ad, relays the SDK's
 * callbacks to an LMBRewardAdListener, and sends bid outcomes back to the SDK. load() looks up the
 * slot's AdRequest through AdConfigCache, builds the RewardVideoAd with an inner RewardListener,
 * sets the bid floor, starts loading and reports the request. The ready and failed flags are
 * shared between load() and the callbacks, so callers read isLoaded() and isFailed() together.
 * destroy() drops all references, after which show() does nothing.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.LinkedHashMap;

/**
 * 百度(BQT)-激励视频广告
 */
public final class BaiduRewardAd implements RewardAdController {

    public Activity activity;
    public AdSlotLMB adSlot;
    // 流量主配置
    public final AdRequest.AdResponse.AdResponseItem slotConfig;
    public LMBRewardAdListener listener;

    /**
     * True once loading has ended, whether it succeeded or failed; failed tells the two cases
     * apart.
     */
    public boolean ready = false;
    public boolean failed = false;

    public RewardVideoAd rewardVideoAd;

    /**
     * Written only by setEcpm and read only when onAdShow reports the show.
     */
    public double floorPrice; // client竞价使用的价格

    public BaiduRewardAd(Activity activity, AdSlotLMB slot,
                         AdRequest.AdResponse.AdResponseItem responseItem,
                         RewardAdLoader.InnerAdListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.adSlot = slot;
        this.listener = listener;
        this.slotConfig = responseItem;
    }

    @Override
    public final void load() {
        AdRequest reqConfig = getSlot();
        // getSlot() returns null when adSlot is null, so a missing slot, a missing cached config
        // or a missing source slot id fails synchronously with code 108. This sets both flags, so
        // isLoaded() and isFailed() are both true.
        if (reqConfig == null || slotConfig.sourceSlotId == null || adSlot == null) {
            failed = true;
            ready = true;
            if (listener != null) listener.onAdFailed(108, "参数错误");
            return;
        }
        // RewardListener is an inner class, so its callbacks update this instance's flags and call
        // this instance's listener.
        rewardVideoAd = new RewardVideoAd(activity, slotConfig.sourceSlotId, new RewardListener());

        // The cast truncates the configured floor, so 12.9 becomes 12.
        rewardVideoAd.setBidFloor((int) getSlot().bidFloor);
        RequestParameters request = new RequestParameters.Builder()
                .build();
        rewardVideoAd.setRequestParameters(request);
        // 竞价底价
        rewardVideoAd.setBidFloor((int)getSlot().bidFloor);
        rewardVideoAd.load();
        // Reports the request right after loading starts; the matching response report is sent
        // from onVideoDownloadSuccess.
        AdReporter.reportRequire(getSlot(), slotConfig);
    }

    public final AdRequest getSlot() {
        // Looks the config up by slot id on every call instead of caching it, so it returns null
        // once destroy() has cleared adSlot.
        return adSlot == null ? null : AdConfigCache.getConfig(adSlot.getSlotId());
    }

    @Override
    public final void setEcpm(double ecpm) {
        this.floorPrice = ecpm;
    }

    @Override
    public final void notifyBidResult(double ourPrice, double winnerPrice){
        // Only winnerPrice varies and is sent as ecpm; every other entry is a fixed value, and
        // ad_time is the current epoch time in seconds. This needs load() to have created
        // rewardVideoAd first.
        LinkedHashMap<String, Object> bidWin = new LinkedHashMap<>();
        //竞胜广告出价(即广告洞察参数里的ecpm)
        bidWin.put("ecpm", winnerPrice);
        // 竞胜方广告来源
        bidWin.put("adn", 10);
        //广告类型，用于标识竞胜广告来源
        bidWin.put("ad_t", 7);
        //竞胜广告主
        bidWin.put("ad_n", "");
        //广告下发时间
        bidWin.put("ad_time", System.currentTimeMillis()/1000);
        //广告获取方式
        bidWin.put("bid_t", 3);
        rewardVideoAd.biddingSuccess(bidWin, null);
    }

    @Override
    public final void notifyLoss(double winnerPrice){
        // Same report shape as a win, plus fixed loss attribution and disclosure fields;
        // winnerPrice is again the only caller-supplied value.
        LinkedHashMap<String, Object> bidLoss = new LinkedHashMap<>();
        //竞胜广告出价
        bidLoss.put("ecpm", winnerPrice);
        //竞胜方广告来源
        bidLoss.put("adn", 1);
        //竞败方广告类型
        bidLoss.put("ad_t", 3);
        //竞胜广告主
        bidLoss.put("ad_n", "");
        //广告下发时间
        bidLoss.put("ad_time", System.currentTimeMillis() / 1000);
        //广告获取方式
        bidLoss.put("bid_t", 3);
        //广告竞败归因
        bidLoss.put("reason", "203");
        //广告展示竞败上报公开程度
        bidLoss.put("is_s", "1");
        //点击上报公开程度
        bidLoss.put("is_c", "0");
        //竞价广告标题
        bidLoss.put("ad_ti", "title");
        rewardVideoAd.biddingFail(bidLoss, null);
    }

    @Override
    public final AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return slotConfig;
    }

    @Override
    public final boolean isLoaded() {
        return ready;
    }

    @Override
    public final void destroy() {
        // 清空引用
        activity = null;
        adSlot = null;
        listener = null;
        rewardVideoAd = null;
    }

    public final class RewardListener implements RewardVideoAd.RewardVideoAdListener {

        @Override
        public final void onAdShow() {
            Logger.i("激励视频广告展示成功");
            // The show report carries both floorPrice from setEcpm and the SDK's current eCPM from
            // getECPM().
            AdReporter.reportShow(getSlot(), slotConfig, floorPrice, getECPM());
            if (listener != null) {
                listener.onAdShow(BaiduRewardAd.this.getSourceName());
                AdTypeReporter.report(1200, 2,
                        AdPlatform.BQT.getType(), getSlot().slotId, slotConfig.sourceSlotId);
            }
            AdReporter.reportEvent(getSlot(), slotConfig, 9);
        }

        @Override
        public void onRewardVerify(boolean rewardVerify) {
            Logger.i("激励视频广告奖励回调", rewardVerify);
            // The reward is forwarded only when the SDK verifies it; an unverified reward is only
            // logged.
            if (listener != null && rewardVerify) {
                listener.onAdRewardVerify(BaiduRewardAd.this.getSourceName());
            }
        }

        @Override
        public final void onAdClick() {
            Logger.i("激励视频广告被点击");
            AdReporter.reportClick(getSlot(), slotConfig);
            if (listener != null) {
                listener.onAdClicked(BaiduRewardAd.this.getSourceName());
                AdTypeReporter.report(1100, 2,
                        AdPlatform.BQT.getType(), getSlot().slotId, slotConfig.sourceSlotId);
            }
        }

        @Override
        public final void onAdClose(float playScale) {
            Logger.i("激励视频广告被关闭");
            if (listener != null) listener.onAdClosed();
        }

        @Override
        public final void onAdFailed(String s) {
            Logger.e(getSourceName()+"加载失败", s );
            // Mirrors the early failure in load(): both flags are set and the SDK's message is
            // passed on with code 0.
            failed = true;
            ready = true;
            if (listener != null) listener.onAdFailed(0, s);
        }

        @Override
        public final void onVideoDownloadSuccess() {
            // After destroy() clears activity, a late download callback is ignored and the flags
            // keep their current values.
            if (activity == null) return;
            Logger.i("激励视频广告数据请求且资源缓存成功");
            // onAdLoaded only logs, so isLoaded() turns true here, once the video has been cached,
            // not when the ad data first arrives.
            ready = true;
            if (rewardVideoAd != null) {
                AdReporter.reportResponse(getSlot(), slotConfig);
                listener.onAdLoaded(AdPlatform.BQT.getType());
                listener.onVideoCached(BaiduRewardAd.this.getSourceName());
            } else {
                listener.onAdFailed(0, "无激励视频广告");
            }
        }

        @Override
        public final void onVideoDownloadFailed() {
            Logger.i("激励视频广告数据请求成功但资源缓存失败");
            // A cache failure counts as a load failure even though the ad data request itself
            // succeeded.
            failed = true;
            ready = true;
            if (listener != null) listener.onAdFailed(0, "视频缓存失败");
        }

        @Override
        public final void playCompletion() {
            Logger.i("激励视频广告播放完成");
            if (listener != null) {
                listener.onVideoComplete(BaiduRewardAd.this.getSourceName());
            }
            AdReporter.reportEvent(getSlot(), slotConfig, 11);
        }

        @Override
        public final void onAdLoaded() {
            Logger.i("激励视频广告数据请求成功");
        }

        @Override
        public final void onAdSkip(float playScale) {
            Logger.i("激励视频广告跳过播放完成", playScale);
        }
    }

    @Override
    public final String getSourceName() {
        return "BQT";
    }

    @Override
    public final double getECPM() {
        // A null or empty level gives 0; otherwise the level string is parsed, so "350" gives
        // 350.0.
        if (rewardVideoAd == null || rewardVideoAd.getECPMLevel() == null || rewardVideoAd.getECPMLevel().isEmpty()) {
            return 0;
        }
        return Double.parseDouble(rewardVideoAd.getECPMLevel());
    }

    @Override
    public final void show() {
        // Does nothing before load() has run or after destroy().
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.show();
        }
    }

    @Override
    public final boolean isFailed() {
        return failed;
    }

}
