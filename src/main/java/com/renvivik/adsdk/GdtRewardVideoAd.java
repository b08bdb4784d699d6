/*
 * Runs one RewardVideoAD from the com.qq.e SDK for a reward slot. load checks the config and slot,
 * then creates and loads the ad. RewardVideoListener turns the SDK callbacks into
 * LMBRewardAdListener calls and server reports. show does nothing unless the ad has been created
 * and activity is still set. The win and loss notifications call through rewardVideoAd, so they
 * belong after load.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * 广点通激励视频
 */
public final class GdtRewardVideoAd implements RewardAdController {
    public final AdRequest.AdResponse.AdResponseItem slotInfo;
    public AdSlotLMB slot;
    public LMBRewardAdListener listener;
    public Activity activity;
    public RewardVideoAD rewardVideoAd;
    /**
     * loaded is set on every outcome, including failure, so isLoaded alone does not mean the ad
     * can be shown.
     */
    public boolean loaded = false;
    public boolean failed = false;
    /**
     * Auction price from setEcpm, sent as appPrice on the show report.
     */
    public double price;

    public GdtRewardVideoAd(Activity context, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem slotInfo, RewardAdLoader.InnerAdListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(context);
        this.slot = slot;
        this.listener = listener;
        this.slotInfo = slotInfo;
    }

    @Override
    public void setEcpm(double price) {
        this.price = price;
    }

    @Override
    public void notifyBidResult(double winPrice, double expectCostPrice) {
        // Keys are filled from the arguments as written: winPrice goes under expectCostPrice, and
        // expectCostPrice goes under highestLossPrice.
        HashMap<String, Object> map = new HashMap<>();
        map.put("expectCostPrice", winPrice);
        map.put("highestLossPrice", expectCostPrice);
        rewardVideoAd.sendWinNotification(map);
    }

    @Override
    public void notifyLoss(double winPrice) {
        // Loss is always sent with reason 1 and an empty adnId; only winPrice changes.
        HashMap<String, Object> map = new HashMap<>();
        map.put("winPrice", winPrice);
        map.put("lossReason", 1);
        map.put("adnId", "");
        rewardVideoAd.sendLossNotification(map);
    }

    @Override
    public void load() {
        AdRequest config = getSlotConfig();
        //配置或 sid 缺失不予加载
        if (config == null || slotInfo.sourceSlotId == null
                || slot == null) {
            // Fails synchronously with code 108 and sets loaded, so isLoaded is true even though
            // no SDK call was made.
            failed = true;
            loaded = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
            return;
        }
        rewardVideoAd = new RewardVideoAD(activity, slotInfo.sourceSlotId,
                new RewardVideoListener());
        rewardVideoAd.loadAD();
        // The request report is sent right after loadAD returns, before onADLoad or onError.
        AdReporter.reportRequire(getSlotConfig(),slotInfo);
    }

    public final class RewardVideoListener implements RewardVideoADListener {

        @Override
        public void onADLoad() {
            // Only loaded is set here. failed stays false, and that pair is what marks success.
            loaded = true;
            // 上报响应
            AdReporter.reportResponse(getSlotConfig(),slotInfo);
            if (listener != null) {
                listener.onAdLoaded(AdPlatform.GDT.getType());
            }
        }

        @Override
        public void onVideoCached() {
            if (listener != null) {
                listener.onVideoCached(getSourceName());
            }
        }

        @Override
        public void onADShow() {
            // On show the order is: show report, then listener and 1200 report, then event 9.
            // Event 9 is sent even when no listener is set.
            AdReporter.reportShow(getSlotConfig(),slotInfo,price,getECPM());
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 2,
                        AdPlatform.GDT.getType(), getSlotConfig().slotId, getAdSlotSource().sourceSlotId);
            }

            AdReporter.reportEvent(getSlotConfig(),slotInfo,9);
        }

        /**
         * Left empty, because exposure is reported from onADShow.
         */
        @Override
        public void onADExpose() {
        }

        @Override
        public void onReward(Map<String, Object> map) {
            // The SDK's reward map is not read; only the verification signal is passed on.
            if (listener != null) {
                listener.onAdRewardVerify(getSourceName());
            }
        }

        @Override
        public void onADClick() {
            AdReporter.reportClick(getSlotConfig(),slotInfo);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 2,
                        AdPlatform.GDT.getType(), getSlotConfig().slotId, getAdSlotSource().sourceSlotId);
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener != null) {
                listener.onVideoComplete(getSourceName());
            }
            // Event 11 is sent after the listener call, whether or not a listener is set.
            AdReporter.reportEvent(getSlotConfig(),slotInfo,11);
        }

        @Override
        public void onADClose() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onError(AdError error) {
            Logger.e("GDT加载失败", error.getErrorCode(), error.getErrorMsg());
            // Both flags are set, so isLoaded is true after an error as well.
            failed = true;
            loaded = true;
            if (listener != null) {
                listener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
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
        activity = null;
        slot = null;
        listener = null;
        // After destroy, show does nothing and getECPM returns 0.
        rewardVideoAd = null;
    }

    @Override
    public void show() {
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.showAD(activity);
        }
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return slotInfo;
    }

    @Override
    public String getSourceName() {
        return "GDT";
    }

    @Override
    public double getECPM() {
        return rewardVideoAd == null ? 0 : rewardVideoAd.getECPM();
    }
}
