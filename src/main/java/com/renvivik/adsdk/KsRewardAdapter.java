/*
 * Adapts a kwad SDK rewarded video to RewardAdController. load checks the slot config, asks the
 * kwad load manager for a video and reports the request. RewardVideoLoadListener then keeps the
 * first ad, attaches RewardInteractionListener and tells the listener, or it marks the adapter
 * failed. After bidding, notifyBidResult or notifyLoss passes prices to the stored ad, and show
 * plays it in the activity. Playback callbacks forward show, click, reward, completion and close
 * events to the listener and to AdReporter and AdTypeReporter.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

import java.util.List;

public final class KsRewardAdapter implements RewardAdController {
    public Activity activity;
    public AdSlotLMB adSlot ;
    public LMBRewardAdListener listener;
    /**
     * This is the price set from outside through setEcpm. When playback starts it is reported
     * together with the SDK's own getECPM.
     */
    public double ecpm;
    /**
     * loaded means the request has ended, not that an ad is ready. Every ending path sets it.
     * failed is also set on the parameter and onError paths, but not when the returned list is
     * empty.
     */
    public boolean loaded = false;
    public boolean failed = false;
    public final AdRequest.AdResponse.AdResponseItem adInfo;
    public KsRewardVideoAd ksRewardVideoAd ;



    @Override
    public final void load() {
        AdRequest slotInfo = getSlotConfig() ;
        // A missing slot config, source slot id or slot ends the load at once with code 108.
        // loaded and failed are then both true.
        if (slotInfo==null || adInfo.sourceSlotId==null || adSlot == null) {
            failed = true;
            loaded = true;
            LMBRewardAdListener adRewardAdListener = listener;
            if (adRewardAdListener != null) {
                adRewardAdListener.onAdFailed(108, "参数错误");
            }
            return;
        }


        // sourceSlotId must be a decimal number. Otherwise Long.parseLong throws
        // NumberFormatException out of load before anything is reported.
        KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.sourceSlotId)).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener());

        // The request is reported after the asynchronous load call is issued, not after it
        // answers.
        AdReporter.reportRequire(getSlotConfig(), adInfo);


    }

    public KsRewardAdapter(Activity ac, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem adInfo, RewardAdLoader.InnerAdListener listener){
        this.activity = (Activity) ActivityUtils.unwrap(ac);
        this.adSlot = slot ;
        // The InnerAdListener is stored through its LMBRewardAdListener type, so only that type's
        // callbacks are used.
        this.listener = listener;
        this.adInfo = adInfo ;
    }

    public final class RewardInteractionListener  implements KsRewardVideoAd.RewardAdInteractionListener {

        @Override
        public void onRewardVerify() {
            Logger.i("激励视频广告奖励回调");
            if (listener != null) {
                listener.onAdRewardVerify(getSourceName());
            }
        }

        @Override
        public void onExtraRewardVerify(int i) {
            Logger.i("激励视频广告获取额外奖励" + i);
        }

        @Override
        public void onPageDismiss() {
            Logger.i("激励视频广告被关闭");
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            Logger.i("激励视频广告播放完成");
            if (listener != null) {
                listener.onVideoComplete(getSourceName());
            }
            AdReporter.reportEvent(getSlotConfig(), adInfo,11);
        }

        @Override
        public void onVideoSkipToEnd(long l) {
            Logger.i("激励视频广告跳过播放完成" );
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            Logger.e("激励视频广告播放出错", code , extra);
        }

        @Override
        public void onVideoPlayStart() {
            Logger.i("激励视频广告开始播放");
            AdReporter.reportShow(getSlotConfig(), adInfo,ecpm,getECPM());
            if (listener != null) {
                listener.onAdShow(getSourceName());
                // getSlotConfig() is dereferenced directly here. This line runs only while
                // listener is set, and destroy clears listener together with adSlot.
                AdTypeReporter.report(1200, 2, AdPlatform.KS.getType(), getSlotConfig().slotId, adInfo.sourceSlotId);
            }
            AdReporter.reportEvent(getSlotConfig(), adInfo,9);
        }

        @Override
        public void onRewardStepVerify(int task, int completedTask) {

            // Task codes 0, 1 and 2 map to labels, and any other code leaves the empty string. The
            // result is only logged.
            String taskType = "";
            switch (task) {
                case 0:
                    taskType = "观看视频";
                    break;
                case 1:
                    taskType = "浏览落地页";
                    break;
                case 2:
                    taskType = "使用APP";
                    break;
            }
            String completedTaskType = "" ;
            switch (completedTask) {
                case 0:
                    completedTaskType = "观看视频";
                    break;
                case 1:
                    completedTaskType = "浏览落地页";
                    break;
                case 2:
                    completedTaskType = "使用APP";
                    break;

            }
            Logger.i("激励视频广告分阶段获取激励，当前任务类型为：" + taskType,"当前完成任务类型为：" + completedTaskType);
        }

        @Override
        public void onAdClicked() {
            Logger.i("激励视频广告被点击");
            AdReporter.reportClick(getSlotConfig(), adInfo);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 2, AdPlatform.KS.getType(), getSlotConfig().slotId, adInfo.sourceSlotId);

            }
        }
    }


    public final class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener{

        @Override
        public void onError(int i, String s) {
            Logger.e("KS加载失败", i,s);
            failed = true;
            loaded = true;

            LMBRewardAdListener adRewardAdListener = listener;
            if (adRewardAdListener != null) {
                adRewardAdListener.onAdFailed(i, s);
            }
        }

        @Override
        public void onRewardVideoResult(List<KsRewardVideoAd> list) {
            // This only logs. The ad is taken in onRewardVideoAdLoad, after its resources are
            // cached.
            Logger.i("激励视频广告数据请求成功");
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            Logger.i("激励视频广告数据请求且资源缓存成功");
            // With no activity, the result is dropped and loaded stays false.
            if (activity == null) {
                return;
            }
            loaded = true;
            // Without a listener, loaded becomes true but the ad is never stored, so show does
            // nothing.
            if (listener != null) {

                if (list != null && !list.isEmpty()) {
                    Logger.i("激励视频广告数据请求成功");
                    AdReporter.reportResponse(getSlotConfig(), adInfo);
                    // Only the first ad in the list is kept, and the rest are ignored.
                    ksRewardVideoAd = list.get(0);
                    ksRewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener());

                    listener.onAdLoaded(AdPlatform.KS.getType());
                    listener.onVideoCached(getSourceName());
                } else {
                    // A null or empty list reports code 0. loaded is true but failed stays false.
                    listener.onAdFailed(0, "无激励视频广告");
                }


            }
        }
    }

    @Override
    public final void destroy() {
        // destroy leaves loaded and failed as they are, so isLoaded and isFailed still report the
        // last outcome.
        activity = null;
        adSlot=null ;
        listener =null;
        ksRewardVideoAd = null ;

    }

    @Override
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm ;
    }


    @Override
    public void notifyBidResult(double winEcpm, double loseEcpm) {
        // ksRewardVideoAd must already be stored. Both prices are cut to long, so 12.9 becomes 12.
        ksRewardVideoAd.setBidEcpm((long) winEcpm, (long) loseEcpm) ;
    }

    @Override
    public void notifyLoss(double winEcpm) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        // The winning price is cut to int, so 35.7 is reported as 35.
        adExposureFailedReason.setWinEcpm((int)winEcpm).setAdnType(2);
        adExposureFailedReason.setAdnName("other");
        //上报竞败，附带竞胜方ecpm及来源
        ksRewardVideoAd.reportAdExposureFailed(2, adExposureFailedReason);

    }

    @Override
    public final AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return adInfo ;
    }


    @Override
    public final boolean isLoaded() {
        return loaded;
    }

    @Override
    public String getSourceName() {
        return "KS";
    }


    @Override
    public final double getECPM() {
       // This returns 0 before an ad is stored and after destroy clears it.
       return ksRewardVideoAd != null ? ksRewardVideoAd.getECPM():0 ;

    }

    @Override
    public final void show() {
        // show does nothing until an ad is stored, and nothing after destroy clears the activity.
        if (ksRewardVideoAd != null && activity != null) {
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            ksRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        }

    }


    @Override
    public final boolean isFailed() {
        return failed;
    }

    /**
     * Null once destroy() has cleared adSlot, or when the adapter was given none; the reports then
     * send nothing.
     */
    public final AdRequest getSlotConfig(){
        return adSlot == null ? null : AdConfigCache.getConfig(adSlot.getSlotId()) ;
    }
}
