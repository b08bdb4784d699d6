/*
 * load() checks the cached slot config and builds a SplashAdController from it with a
 * SplashListener. It sends an "ad_splash" request whose SplashAdLoadListener passes the response
 * to that controller, and records when the request went out. showInto() reports the show, renders
 * into the given container and notifies the listener, and it needs load() to have created the
 * controller. SplashListener turns the countdown's end into onAdClosed. setEcpm stores the bid and
 * writes a hashed price into the shared AdSettings singleton, while destroy() releases the
 * controller and clears the other references.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivik.adsdk.AdRequest.AdResponse.AdResponseItem;
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.manager.DeviceInfoManager;
import com.renvivik.common.utils.MD5Util;

/**
 * 开屏广告实现
 */
public final class SplashAdapter implements SplashAdSource {
    @Nullable
    public Activity activity;
    @Nullable
    public AdSlotLMB slot;
    @Nullable
    public LMBSplashAdListener listener;
    public boolean finished;
    public boolean failed;
    public final AdResponseItem slotConfig;

    @Nullable
    public SplashAdController splashAd;
    public double price;
    public double ecpm;
    /**
     * Epoch milliseconds taken just after requestAd is called, and 0 until load() sends a request.
     */
    public long loadStartTime;

    public SplashAdapter(@NonNull Activity activity, @NonNull AdSlotLMB slot, @NonNull AdResponseItem slotConfig, @Nullable SplashBidController.BiddingAdListener listener) {
        this.finished = false;
        this.failed = false;
        this.loadStartTime = 0L;
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
        this.slotConfig = slotConfig;
    }

    @Override
    public void load() {
        // Only the cached config and slot are checked; sourceSlotId is not. Failure sets both
        // flags and sends code 108.
        if (getSlot() == null || slot == null) {
            failed = true;
            finished = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
        } else {
            SplashListener callback = new SplashListener();
            // The request's slotId and likeAdFrequency are read from this controller's adParams
            // rather than from getSlot() directly.
            this.splashAd = new SplashAdController(this.activity, this.getSlot(), callback);
            // 请求开屏广告数据，结果交给开屏控制器处理
            AdServerRequest.requestAd("ad_splash", this.splashAd.adParams.slotId, this.slotConfig.sourceChannel, this.splashAd.adParams.likeAdFrequency,
                    this.slotConfig.balanceMode == 2, this.slotConfig.price,
                    DeviceInfoManager.getInstance().getDevice().screenWidth,
                    DeviceInfoManager.getInstance().getDevice().screenHeight, new SplashAdLoadListener(this.splashAd));
            this.loadStartTime = System.currentTimeMillis();
            AdReporter.reportRequire(this.getSlot(), this.slotConfig);
        }
    }

    @Override
    public void showInto(ViewGroup splashContainer) {
        if (this.splashAd != null) {
            // Show is reported before rendering, and only when load() created a controller.
            AdReporter.reportShow(this.getSlot(), this.slotConfig, this.price, this.ecpm);
            this.splashAd.renderSplash(splashContainer);
            if (this.listener != null) {
                this.listener.onAdShow("RENVIVIK");
                AdTypeReporter.report(1200, 1, AdPlatform.RENVIVIK.getType(), this.getSlot().slotId, this.slotConfig.sourceSlotId);
            }

        }
    }
    @Override
    public void setEcpm(double ecpm) {
        this.price = ecpm;
        // This is the same singleton field RewardAdAdapter writes, so whichever adapter calls
        // setEcpm last sets the value.
        AdSettings.getInstance().winNoticePrice = MD5Util.encrypt(String.valueOf(ecpm));
    }

    @Override
    public void notifyBidResult(double ecpm, double price) {}

    @Override
    public void notifyLoss(double price) {}

    @NonNull
    @Override
    public AdResponseItem getAdSlotSource() {
        return this.slotConfig;
    }

    @Override
    public boolean isLoaded() {
        return this.finished;
    }

    @Override
    public void destroy() {
        // Releasing and nulling the controller makes later showInto() calls do nothing.
        if (this.splashAd != null) {
            this.splashAd.release();
            this.splashAd = null;
        }
        this.activity = null;
        this.slot = null;
        this.listener = null;
    }

    @Override
    public double getECPM() {
        return this.ecpm;
    }

    @Nullable
    public AdRequest getSlot() {
        return this.slot == null ? null : AdConfigCache.getConfig(this.slot.getSlotId());
    }

    @Override
    public boolean isFailed() {
        return this.failed;
    }

    @Override
    public String getSourceName() {
        return "RENVIVIK";
    }

    public final class SplashListener implements SplashAdCallback {
        /**
         * An explicit handle on the enclosing adapter, the same object as SplashAdapter.this.
         */
        public final SplashAdapter outer = SplashAdapter.this;

        // 倒计时结束即关闭开屏
        @Override
        public void onTimeFinish() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }

        /**
         * Ticks are ignored, and only the countdown's end reaches the listener.
         */
        @Override
        public void onCountdownUpdate(int millisLeft) {
        }
    }
}
