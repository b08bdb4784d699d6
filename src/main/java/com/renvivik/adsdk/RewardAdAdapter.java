/*
 * load() checks the cached slot config and creates a RewardLoadContext holding a fresh
 * RewardListener as its callback. It then sends an "ad_reward" request whose RewardLoadCallback
 * passes the response to that loader. RewardListener stores ecpm through setPrice, sets finished
 * and failed, reports load, exposure, click and completion through AdReporter, and forwards events
 * to listener. show() starts QShanRewardActivity from the loader's activity, so it needs load() to
 * have run. setEcpm also writes a hashed price into the AdSettings singleton, which SplashAdapter
 * shares, and the bid result and loss notices do nothing.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivik.adsdk.AdRequest.AdResponse.AdResponseItem;
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.qsad.QShanRewardActivity;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.manager.DeviceInfoManager;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;

/**
 * Adapter for the RENVIVIK reward video source. The ad is fetched through AdServerRequest and
 * played in QShanRewardActivity. price holds the bid set from outside, and ecpm holds the value
 * reported on load.
 */
public final class RewardAdAdapter implements RewardAdController {
    @Nullable
    public Activity activity;
    @Nullable
    public AdSlotLMB slot;
    @Nullable
    public LMBRewardAdListener listener;
    public boolean finished = false;
    public boolean failed = false;
    public final AdResponseItem slotConfig;
    /**
     * Created anew by each load(); show() needs both it and its activity.
     */
    public RewardLoadContext loader;
    public double ecpm;
    public double price;

    public RewardAdAdapter(@NonNull Activity activity, @NonNull AdSlotLMB slot, @NonNull AdResponseItem slotConfig, @Nullable RewardAdLoader.InnerAdListener listener) {
        // Stored as given; unlike the other adapters here, it is not unwrapped.
        this.activity = activity;
        this.slot = slot;
        this.listener = listener;
        this.slotConfig = slotConfig;
    }

    @Override
    public void load() {
        AdRequest config = getSlot();
        // Only the cached config and slot are checked here. On failure both flags are set and code
        // 108 goes to the listener.
        if (config == null || this.slot == null) {
            failed = true;
            finished = true;
            if (listener != null) {
                listener.onAdFailed(108, "参数错误");
            }
            return;
        }
        RewardVideoCallback callback = new RewardListener();
        loader = new RewardLoadContext(activity, config, callback);
        // adJson lives on the AdEventDispatcher singleton, so each load() resets it for every user
        // of the dispatcher, not only this adapter.
        AdEventDispatcher.getInstance().adJson = "";
        // 请求激励视频广告数据，结果交给加载器处理
        AdServerRequest.requestAd("ad_reward", config.slotId, slotConfig.sourceChannel, config.likeAdFrequency, slotConfig.balanceMode == 2, slotConfig.price,
                DeviceInfoManager.getInstance().getDevice().screenWidth,
                DeviceInfoManager.getInstance().getDevice().screenHeight, new RewardLoadCallback(loader));
        AdReporter.reportRequire(getSlot(), slotConfig);
    }

    @Override
    public void setEcpm(double ecpm) {
        this.price = ecpm;
        // The decimal string of ecpm is hashed with MD5Util, so 12.5 hashes "12.5". The AdSettings
        // singleton keeps one value, so the last adapter to call setEcpm wins, and SplashAdapter
        // writes the same field.
        AdSettings.getInstance().winNoticePrice = MD5Util.encrypt(String.valueOf(ecpm));
    }

    @Override
    public void notifyBidResult(double ecpm, double price) {}

    @Override
    public void notifyLoss(double price) {}

    @NonNull
    @Override
    public AdResponseItem getAdSlotSource() {
        return slotConfig;
    }

    @Override
    public boolean isLoaded() {
        return finished;
    }

    @Override
    public void show() {
        // All three must be non-null, and after destroy() activity is null, so show() does nothing
        // even though loader remains. A failed launch is only logged.
        if (loader != null && this.activity != null && loader.activity != null) {
            try {
                Intent intent = new Intent(loader.activity, QShanRewardActivity.class);
                loader.activity.startActivity(intent);
            } catch (Exception e) {
                Logger.i("跳转激励视频失败");
            }
        }
    }

    @Override
    public void destroy() {
        activity = null;
        slot = null;
        listener = null;
    }

    @Nullable
    public AdRequest getSlot() {
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    @Override
    public String getSourceName() {
        return "RENVIVIK";
    }

    @Override
    public double getECPM() {
        // The value delivered through RewardListener.setPrice, and 0 until then.
        return ecpm;
    }

    @Override
    public boolean isFailed() {
        return failed;
    }





    public final class RewardListener implements RewardVideoCallback {

        @Override
        public void setPrice(double ecpm) {
            RewardAdAdapter.this.ecpm = ecpm;
        }

        @Override
        public void onAdLoaded() {
            // The flag is set, and ecpm came through setPrice, before notifying, so a listener
            // that reads isLoaded() or getECPM() sees the new values.
            finished = true;
            AdReporter.reportResponse(getSlot(), slotConfig);
            if (listener != null) {
                listener.onAdLoaded(AdPlatform.RENVIVIK.getType());
            }
        }

        @Override
        public void onAdExposed() {
            // Reports both the externally set price and the loaded ecpm.
            AdReporter.reportShow(getSlot(), slotConfig, price, ecpm);
            AdReporter.reportEvent(getSlot(), slotConfig, 9);
            if (listener != null) {
                listener.onAdShow(getSourceName());
                AdTypeReporter.report(1200, 2, AdPlatform.RENVIVIK.getType(), getSlot().slotId, slotConfig.sourceSlotId);
            }
        }

        @Override
        public void onAdClicked() {
            AdReporter.reportClick(getSlot(), slotConfig);
            if (listener != null) {
                listener.onAdClicked(getSourceName());
                AdTypeReporter.report(1100, 2, AdPlatform.RENVIVIK.getType(), getSlot().slotId, slotConfig.sourceSlotId);
            }
        }

        @Override
        public void onAdFailed(int code, String error) {
            Logger.e(getSourceName() + "加载失败", error);
            // Failure sets both flags, so isLoaded() is true and isFailed() tells the two cases
            // apart.
            failed = true;
            finished = true;
            if (listener != null) {
                listener.onAdFailed(code, error);
            }
        }

        @Override
        public void onVideoCached() {
            if (listener != null) {
                listener.onVideoCached(getSourceName());
            }
        }

        @Override
        public void onRewardVerify() {
            if (listener != null) {
                listener.onAdRewardVerify(getSourceName());
            }
        }

        @Override
        public void onVideoComplete() {
            AdReporter.reportEvent(getSlot(), slotConfig, 11);
            if (listener != null) {
                listener.onVideoComplete(getSourceName());
            }
        }

        @Override
        public void onAdClosed() {
            if (listener != null) {
                listener.onAdClosed();
            }
        }
    }
}
