/*
 * Wraps one SplashAD from the external splash SDK as a bidding splash source. load() checks the
 * config and fetches the ad without showing it. The inner GdtSplashListener sets the ready and
 * failed flags and forwards events to the caller's listener, and showInto() displays the ad once
 * ready is set. ready becomes true on failure as well as on load, so callers need isFailed() to
 * tell the two apart. Every report looks up slot config through getSlotInfo(), which returns null
 * once destroy() has cleared slot, and the bid methods pass prices to the SDK's win and loss
 * notifications.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Description: 广点通开屏广告
 */
public final class GdtSplashAd implements SplashAdSource {

    public Activity activity;
    /**
     * Supplies the slot id for the config lookup and the fetch delay; destroy() clears it.
     */
    public AdSlotLMB slot;
    public LMBSplashAdListener listener;
    /**
     * Source entry from the server response; its sourceSlotId feeds the fetch and every report,
     * and destroy() keeps it.
     */
    public final AdRequest.AdResponse.AdResponseItem request;

    public SplashAD splashAd;

    /**
     * Marks a finished request, not a filled one: both onADLoaded and every failure path set it.
     */
    public boolean ready = false;
    public boolean failed = false;

    /**
     * Auction price given through setEcpm(), reported next to the SDK's own getECPM() value.
     */
    public double price;
    /**
     * Set in load() so that onADLoaded can log how long the fetch took.
     */
    public long loadStartTime = 0;

    public GdtSplashAd(Activity activity, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem requestItem, SplashBidController.BiddingAdListener splashAdListener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.slot = slot;
        this.listener = splashAdListener;
        this.request = requestItem;
    }

    /**
     * {@inheritDoc}
     * 展示广告
     */
    @Override
    public final void showInto(ViewGroup adContainer) {
        // Does nothing until load() has built splashAd and a callback has set ready; the show
        // report carries both the set price and the SDK eCPM.
        if (splashAd != null && ready) {
            splashAd.showAd(adContainer);
            AdReporter.reportShow(getSlotInfo(), request, price, getECPM());
            // AdTypeReporter is only called when a listener is still attached.
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 1, AdPlatform.GDT.getType(), getSlotInfo().slotId, request.sourceSlotId);
            }
        }
    }

    /**
     * {@inheritDoc}
     * 请求广告
     */
    @Override
    public final void load() {
        // Missing config or source slot id: mark the request finished and failed and report code
        // 108 without creating a SplashAD, so getECPM() stays 0.
        if (getSlotInfo() == null || request.sourceSlotId == null || slot == null) {
            failed = true;
            ready = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
            return;
        }
        // The slot's delay time is passed as the fetch delay. fetchAdOnly loads without showing,
        // so display waits for showInto().
        splashAd = new SplashAD(activity, request.sourceSlotId, new GdtSplashListener(), slot.getDelayTime());
        splashAd.fetchAdOnly();
        loadStartTime = System.currentTimeMillis();
        AdReporter.reportRequire(getSlotInfo(), request);
    }

    /**
     * {@inheritDoc}
     * 设定广告价格
     */
    @Override
    public final void setEcpm(double price) {
        this.price = price;
    }

    /**
     * {@inheritDoc}
     * 获取广告源配置
     */
    @Override
    public final AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return request;
    }

    /**
     * {@inheritDoc}
     * 广告数据是否已加载
     */
    @Override
    public boolean isLoaded() {
        return ready;
    }

    /**
     * {@inheritDoc}
     * 竞价返回
     */
    @Override
    public void notifyBidResult(double expectCostPrice, double highestLossPrice) {
        // Sends the expected cost and the highest losing price as the win notice; splashAd must
        // exist, so call this only after load() and before destroy().
        HashMap<String, Object> info = new HashMap<>();
        info.put("expectCostPrice", expectCostPrice);
        info.put("highestLossPrice", highestLossPrice);

        splashAd.sendWinNotification(info);
    }

    /**
     * {@inheritDoc}
     * 竞价返回
     */
    @Override
    public void notifyLoss(double price) {
        // The loss notice carries the winning price, a loss reason of 1 and an empty adnId.
        HashMap<String, Object> info = new HashMap<>();
        info.put("winPrice", price);
        info.put("lossReason", 1);
        info.put("adnId", "");
        splashAd.sendLossNotification(info);
    }

    /**
     * {@inheritDoc}
     * 生命周期结束
     */
    @Override
    public final void destroy() {
        // request, price and the flags survive; afterwards getSlotInfo() is null, getECPM() is 0
        // and callbacks no longer reach the caller.
        activity = null;
        slot = null;
        listener = null;
        splashAd = null;
    }

    /**
     * {@inheritDoc}
     * 获取媒体名称
     */
    @Override
    public final String getSourceName() {
        return "GDT";
    }

    /**
     * {@inheritDoc}
     * 获取广告价格
     */
    @Override
    public final double getECPM() {
        // Zero before load() creates the ad and after destroy(); otherwise whatever the SDK
        // reports.
        if (splashAd != null) {
            return splashAd.getECPM();
        } else {
            return 0;
        }
    }

    /**
     * {@inheritDoc}
     * 广告请求是否已失效
     */
    @Override
    public final boolean isFailed() {
        return failed;
    }

    /**
     * 获取广告位信息
     */
    public final AdRequest getSlotInfo() {
        // Reads the cache on every call, so it reflects later config updates and is null when slot
        // is null or the id has no cached entry.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    /**
     * 广告事件处理
     */
    public final class GdtSplashListener implements SplashADListener {

        /**
         * As an inner class, each callback reads the outer fields at call time, so after destroy()
         * they see a null listener and slot.
         */
        @Override
        public final void onADDismissed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public final void onADClicked() {
            AdReporter.reportClick(getSlotInfo(), request);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 1, AdPlatform.GDT.getType(), getSlotInfo().slotId, request.sourceSlotId);
            }
        }

        @Override
        public final void onADExposure() {
        }

        @Override
        public final void onADPresent() {
        }

        @Override
        public final void onADTick(long millisUntilFinished) {
        }

        @Override
        public final void onADLoaded(long expireTimestamp) {
            // Logs the milliseconds since load(); e.g. a start at 1000 and a load at 1450 logs
            // 450.
            Logger.l("优量汇广告耗时：", System.currentTimeMillis() - loadStartTime);
            ready = true;
            AdReporter.reportResponse(getSlotInfo(), request);
            // Passes the platform type rather than the source name.
            if (listener != null)
                listener.onAdLoaded(AdPlatform.GDT.getType());
        }

        @Override
        public final void onNoAD(AdError error) {
            // Same flag pair as the parameter error in load(), but forwards the SDK's own code and
            // message.
            Logger.e(getSourceName() + "加载失败", error.getErrorCode(), error.getErrorMsg());
            failed = true;
            ready = true;
            if (listener != null) {
                listener.onAdFailed(error.getErrorCode(), error.getErrorMsg());
            }
        }
    }
}
