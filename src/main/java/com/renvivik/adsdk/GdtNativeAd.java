/*
 * Runs a NativeExpressAD load from the com.qq.e SDK as one bidder in a native ad auction. loadAd
 * requests slot.getAdCount() ads, sized from the slot config or from the developer's slot size.
 * onADLoaded wraps each returned view in a NativeExpressViewHolder and hands the list to the
 * AuctionListener. The exposure, click and close callbacks find the holder whose expressView is
 * the very object the SDK passes in, then forward the event to the listener set on that holder and
 * send server reports. finished and failed record the outcome for isLoaded and isFailed, and
 * destroy drops the references.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通信息流
 */
public final class GdtNativeAd implements NativeAdProvider {
    public final AdRequest.AdResponse.AdResponseItem slotInfo;
    public AdSlotLMB slot;
    /**
     * Declared as AdLoadListener, but the constructor only ever assigns an AuctionListener, which
     * is why each call site casts it back.
     */
    public NativeAdAuction.AdLoadListener listener;
    public Activity activity;
    public List<LMBNativeAdView> nativeAdViews;
    /**
     * Holds the first view of the last load. getECPM reads the price from it, so every view in a
     * load is priced by the first one.
     */
    public NativeExpressADView nativeExpressView;
    /**
     * finished is set on every outcome, but failed only on errors. A true isLoaded therefore does
     * not mean the load succeeded.
     */
    public boolean failed = false;
    public boolean finished = false;
    /**
     * Auction price from setEcpm, reported as appPrice on exposure. It is separate from the SDK's
     * own getECPM, which is reported as adPrice.
     */
    public double ecpm;

    public GdtNativeAd(Activity context, AdSlotLMB slot, AdRequest.AdResponse.AdResponseItem slotInfo, NativeAdAuction.AuctionListener listener) {
        // The unwrapped Activity becomes the context for NativeExpressAD and for the placeholder
        // FrameLayout.
        this.activity = (Activity) ActivityUtils.unwrap(context);
        this.slot = slot;
        this.listener = listener;
        this.slotInfo = slotInfo;
    }

    @Override
    public void loadAd() {
        // Each getSlotConfig call looks the config up in AdConfigCache again, including the calls
        // further down in this method.
        AdRequest config = getSlotConfig();
        //配置或 sid 缺失不予加载
        if (config == null || slotInfo.sourceSlotId == null
                || slot == null) {
            // The failure reaches the auction synchronously, with code 108, before any SDK call is
            // made.
            failed = true;
            finished = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(108, "参数错误");
            }
            return;
        }
        // These values are used when neither the config nor the slot supplies both dimensions.
        int adWidthDp = -1;
        int adHeightDp = -2;
        //动态设置的尺寸（广告位配置尺寸）
        if (getSlotConfig().width > 0 && getSlotConfig().height > 0) {
            adWidthDp = SizeUtil.px2dp(getSlotConfig().width);
            adHeightDp = SizeUtil.px2dp(getSlotConfig().height);
        }
        //固定尺寸（开发者设置的尺寸）
        if (slot.getWidth() > 0 && slot.getHeight() > 0) {
            adWidthDp = SizeUtil.px2dp(slot.getWidth());
            adHeightDp = SizeUtil.px2dp(slot.getHeight());
        }
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity,
                new ADSize(adWidthDp, adHeightDp), slotInfo.sourceSlotId, new NativeExpressListener());
        //调用loadAD传入请求的广告数量
        nativeExpressAD.loadAD(slot.getAdCount());
        // The request report is sent right after loadAD returns, before any SDK callback.
        AdReporter.reportRequire(getSlotConfig(), slotInfo);
    }

    public final class NativeExpressListener implements NativeExpressAD.NativeExpressADListener {

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Once destroy has nulled activity, a late result is dropped without setting finished.
            if (activity == null) {
                return;
            }
            // finished is set before the listener check, so isLoaded turns true even when no
            // listener is set.
            finished = true;
            if (listener == null) {
                return;
            }
            // An empty result goes to the auction with code 0 but leaves failed false.
            if (list == null || list.isEmpty()) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(0, "无信息流广告");
                return;
            }
            Logger.i(AdPlatform.GDT.getType(), "信息流个数", list.size());
            nativeExpressView = list.get(0);
            // 上报响应
            AdReporter.reportResponse(getSlotConfig(), slotInfo);
            // Null entries are skipped, so nativeAdViews can be shorter than the SDK list.
            nativeAdViews = new ArrayList<>();
            for (NativeExpressADView view : list) {
                if (view == null) {
                    continue;
                }
                nativeAdViews.add(new NativeExpressViewHolder(view));
            }
            ((NativeAdAuction.AuctionListener) listener).onLoadSuccess(nativeAdViews, null);
        }



        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            // 广告 view 渲染失败回调
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            // 广告 view 渲染成功回调
        }

        /**
         * A show report goes out on every exposure, even when no holder matches the view. onAdShow
         * and the 1200 report are sent only for the holder whose expressView is that same view and
         * only if it has a listener.
         */
        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            // 广告 view 曝光回调
            AdReporter.reportShow(getSlotConfig(), slotInfo, GdtNativeAd.this.ecpm, getECPM());
            for (LMBNativeAdView holder : nativeAdViews) {
                if (!(holder instanceof NativeExpressViewHolder)) {
                    continue;
                }
                if (((NativeExpressViewHolder) holder).expressView != null
                        && ((NativeExpressViewHolder) holder).expressView == nativeExpressADView) {
                    LMBNativeAdInteractionListener LMBNativeAdInteractionListener = ((NativeExpressViewHolder) holder).listener;
                    if (LMBNativeAdInteractionListener != null) {
                        LMBNativeAdInteractionListener.onAdShow(getSourceName());
                        AdTypeReporter.report(1200, 5,
                                AdPlatform.GDT.getType(), getSlotConfig().slotId, getAdSlotSource().sourceSlotId);
                    }
                }
            }
        }

        /**
         * A click report goes out on every click. The holder listener and the 1100 report follow
         * the same identity match used for exposure.
         */
        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            // 广告 view 点击回调
            AdReporter.reportClick(getSlotConfig(), slotInfo);
            for (LMBNativeAdView holder : nativeAdViews) {
                if (!(holder instanceof NativeExpressViewHolder)) {
                    continue;
                }
                if (((NativeExpressViewHolder) holder).expressView != null
                        && ((NativeExpressViewHolder) holder).expressView == nativeExpressADView) {
                    LMBNativeAdInteractionListener listener = ((NativeExpressViewHolder) holder).listener;
                    if (listener != null) {
                        listener.onAdClicked(getSourceName());
                        AdTypeReporter.report(1100, 5,
                                AdPlatform.GDT.getType(), getSlotConfig().slotId, getAdSlotSource().sourceSlotId);
                    }
                }
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            // 广告 view 点击离开应用回调
        }

        /**
         * Close sends no server report; only the listener of the matching holder is told.
         */
        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            // 广告 view 关闭回调
            for (LMBNativeAdView holder : nativeAdViews) {
                if (!(holder instanceof NativeExpressViewHolder)) {
                    continue;
                }
                if (((NativeExpressViewHolder) holder).expressView != null
                        && ((NativeExpressViewHolder) holder).expressView == nativeExpressADView) {
                    LMBNativeAdInteractionListener listener = ((NativeExpressViewHolder) holder).listener;
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                }
            }
        }

        /**
         * Sets both flags and forwards the SDK's own code and message.
         */
        @Override
        public void onNoAD(AdError adError) {
            // 广告加载失败回调
            Logger.e("GDT加载失败", adError.getErrorCode(), adError.getErrorMsg());
            failed = true;
            finished = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(adError.getErrorCode(), adError.getErrorMsg());
            }
        }
    }

    @Override
    public void setEcpm(double price) {
        this.ecpm = price;
    }

    /**
     * Left empty, so this source does not pass bid results or losses on to the SDK.
     */
    @Override
    public void notifyBidResult(double winPrice, double expectCostPrice) {

    }

    @Override
    public void notifyLoss(double winPrice) {

    }

    /**
     * Adapts one NativeExpressADView to LMBNativeAdView. Its listener is set by the caller after
     * load, and it is what the exposure, click and close callbacks look up.
     */
    public final class NativeExpressViewHolder implements LMBNativeAdView {

        public LMBNativeAdInteractionListener listener;
        public NativeExpressADView expressView;

        public NativeExpressViewHolder(NativeExpressADView view) {
            expressView = view;
        }

        @Override
        public void destroy() {
            // After this call, getNativeExpressView returns a new empty FrameLayout, and the
            // holder no longer matches any callback view.
            expressView.destroy();
            expressView = null;
        }

        @Override
        public void render() {
            // Nothing in the load path here calls render; the caller has to do it.
            expressView.render();
        }

        @Override
        public View getNativeExpressView() {
            return expressView == null ? new FrameLayout(activity) : expressView;
        }

        @Override
        public void setAdNativeListener(LMBNativeAdInteractionListener listener) {
            this.listener = listener;
        }
    }

    @Override
    public boolean isLoaded() {
        return finished;
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    public AdRequest getSlotConfig() {
        // Returns null once destroy has cleared slot; otherwise returns whatever AdConfigCache
        // holds for the slot id at that moment.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    @Override
    public void destroy() {
        // Only references are dropped here. The SDK views are released by each holder's own
        // destroy.
        activity = null;
        slot = null;
        listener = null;
        nativeExpressView = null;
        nativeAdViews = null;
    }

    @Override
    public AdRequest.AdResponse.AdResponseItem getAdSlotSource() {
        return slotInfo;
    }

    @Override
    public List<LMBNativeAdView> getNativeAdViews() {
        // Returns a new empty list before a load or after destroy, so the result is never null.
        if(nativeAdViews == null){
            return new ArrayList<>();
        }
        return nativeAdViews;
    }

    @Override
    public String getSourceName() {
        return "GDT";
    }

    @Override
    public double getECPM() {
        // Returns 0 until onADLoaded has stored a view, and again after destroy.
        return nativeExpressView == null ? 0 : nativeExpressView.getECPM();
    }

    @Override
    public List<AdLoadResult> getAdInfos() {
        // This source provides no AdLoadResult list and returns null.
        return null;
    }
}
