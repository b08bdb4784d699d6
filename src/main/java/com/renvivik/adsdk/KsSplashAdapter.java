/*
 * Adapts a kwad SDK splash ad to SplashAdSource. load checks the slot config and builds a scene
 * with shake turned off when the slot's interactive value is 0. It then requests the splash ad,
 * records the start time and reports the request. SplashLoadListener keeps the returned ad and
 * notifies the listener, or it marks the adapter failed. showInto then puts the ad's view into the
 * given container and reports the show, and SplashInteractionListener forwards clicks and closes.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.api.model.SplashAdExtraData;
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;

public final class KsSplashAdapter implements SplashAdSource {
    public Activity activity;
    public AdSlotLMB adSlot ;
    public LMBSplashAdListener listener;
    /**
     * This is the price set through setEcpm. showInto reports it next to the SDK's getECPM.
     */
    public double ecpm = 0;
    public boolean loaded = false;
    public boolean failed = false;

    /**
     * Set right after the load request is issued. onSplashScreenAdLoad logs the time elapsed since
     * then.
     */
    public long requestStartTime = 0;
    public final AdRequest.AdResponse.AdResponseItem adInfo;
    public KsSplashScreenAd splashAd ;



    @Override
    public final void load() {
        AdRequest slotInfo = getSlotConfig() ;
        // Missing config, source slot id or slot fails at once with code 108, and loaded and
        // failed both become true.
        if (slotInfo==null || adInfo.sourceSlotId==null || adSlot == null) {
            failed = true;
            loaded = true;
            LMBSplashAdListener adRewardAdListener = listener;
            if (adRewardAdListener != null) {
                adRewardAdListener.onAdFailed(108, "参数错误");
            }
            return;
        }



        SplashAdExtraData splashAdExtraData = new SplashAdExtraData();
        // 交互类型为 0 时关闭摇一摇
        splashAdExtraData.setDisableShakeStatus(getSlotConfig().interactive == 0);
        // A non-numeric sourceSlotId makes Long.parseLong throw out of load before the request is
        // sent.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(adInfo.sourceSlotId));
        builder.setSplashExtraData(splashAdExtraData);
        KsScene scene = builder.build();

        // With no load manager, no request is sent and no callback arrives. The start time is
        // still set and the request still reported.
        if (KsAdSDK.getLoadManager()!=null) {
            KsAdSDK.getLoadManager().loadSplashScreenAd(scene,  new SplashLoadListener());
        }
        requestStartTime = System.currentTimeMillis() ;
        AdReporter.reportRequire(getSlotConfig(), adInfo);
    }

    @Override
    public void setEcpm(double ecpm) {
        this.ecpm = ecpm ;
    }
    public KsSplashAdapter(Activity ac, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem adInfo, SplashBidController.BiddingAdListener listener){
        this.activity = (Activity) ActivityUtils.unwrap(ac);
        this.listener = listener ;
        this.adSlot = slot ;
        this.adInfo = adInfo ;
    }




    @Override
    public void notifyBidResult(double winEcpm, double loseEcpm) {
        // splashAd must already be stored. Prices are cut to long, so 8.6 becomes 8.
        splashAd.setBidEcpm((long) winEcpm, (long) loseEcpm) ;
    }


    @Override
    public void notifyLoss(double winEcpm) {
        AdExposureFailedReason adExposureFailedReason = new AdExposureFailedReason();
        // The winning price is cut to int before it goes into the failure reason.
        adExposureFailedReason.setWinEcpm((int)winEcpm).setAdnType(2);
        adExposureFailedReason.setAdnName("other");
        //上报竞败，附带竞胜方ecpm及来源
        splashAd.reportAdExposureFailed(2, adExposureFailedReason);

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
    public final void destroy() {
        // splashAd is left set, so getECPM and the bid calls still reach the ad after destroy.
        activity = null;
        listener = null;
        adSlot = null;
    }

    @Override
    public String getSourceName() {
        return "KS";
    }

    @Override
    public double getECPM() {
        return splashAd != null ? splashAd.getECPM():0 ;
    }


    @Override
    public final boolean isFailed() {
        return failed;
    }


    public final AdRequest getSlotConfig(){
        // Null without adSlot, so load() fails with 108 and callbacks after destroy() report nothing.
        return adSlot == null ? null : AdConfigCache.getConfig(adSlot.getSlotId()) ;
    }

    @Override
    public final void showInto(ViewGroup container) {
        // Checking loaded alone is not enough, because failures set it too. splashAd is non-null
        // only after a successful load.
        if (splashAd!=null&& loaded) {
            KsSplashScreenAd.SplashScreenAdInteractionListener mAdInteractionListener = new SplashInteractionListener();
            View   mSplashView = splashAd.getView(activity, mAdInteractionListener);

            if (mSplashView != null) {
                // The container is cleared only once a view exists, so a null view leaves the
                // container's content as it was.
                container.removeAllViews();

                mSplashView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                container.addView(mSplashView);

                AdReporter.reportShow(getSlotConfig(), adInfo, ecpm,getECPM());
                if(listener !=null) {
                    listener.onAdShow(getSourceName());
                    // getSlotConfig() is dereferenced directly. This runs only while listener is
                    // set, and destroy clears it together with adSlot.
                    AdTypeReporter.report(1200, 1, AdPlatform.KS.getType(), getSlotConfig().slotId, adInfo.sourceSlotId);
                }
            }
        }

    }



    public final class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener{

        @Override
        public final void onAdClicked() {
            AdReporter.reportClick(getSlotConfig(), adInfo);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 1, AdPlatform.KS.getType(), getSlotConfig().slotId, adInfo.sourceSlotId);

            }
        }

        @Override
        public final void onAdShowError(int i, String s) {
            Logger.i("广告展示错误", i,s);
        }


        @Override
        public final void onAdShowStart() {
            Logger.l("开屏广告显示开始");

        }

        @Override
        public void onDownloadTipsDialogShow() {
            Logger.i("开屏广告显示下载合规弹窗");
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
            Logger.i("开屏广告关闭下载合规弹窗" );
        }

        @Override
        public void onDownloadTipsDialogCancel() {
            Logger.i("开屏广告取消下载合规弹窗" );
        }
        /**
         * Skipping the ad and reaching its end are both reported as onAdClosed.
         */
        @Override
        public void onSkippedAd() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
        @Override
        public final void onAdShowEnd() {
            if (listener != null) {
                listener.onAdClosed();
            }

        }

    }

    public final  class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {
        /**
         * The request result code is ignored. Only onError and onSplashScreenAdLoad change state.
         */
        @Override
        public void onRequestResult(int i) {

        }
        @Override
        public  void onError(int i, String s) {
            Logger.e("KS加载失败", s);
            failed = true;
            // loaded is also set on error, so isLoaded reads true whether or not the load
            // succeeded.
            loaded = true;

            LMBSplashAdListener adRewardAdListener = listener;
            if (adRewardAdListener != null) {
                adRewardAdListener.onAdFailed(i, s);
            }
        }

        @Override
        public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
            long  time =System.currentTimeMillis() ;

            // The elapsed time is measured from requestStartTime. For example, a start at 1000 ms
            // and an answer at 1450 ms logs 450.
            Logger.l("快手广告耗时：", time-requestStartTime);
            // loaded becomes true even for a null ad. Then nothing is stored or notified, and
            // failed stays false.
            loaded = true;

                    splashAd = ad ;
                    if (splashAd != null) {
                        if (listener != null) {
                            listener.onAdLoaded(AdPlatform.KS.getType());

                        }


                        AdReporter.reportResponse(getSlotConfig(), adInfo);

                    }
        }

    }


}
