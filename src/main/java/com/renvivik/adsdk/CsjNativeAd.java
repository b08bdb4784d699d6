/*
 * Requests native express ads through the TTAdSdk library for one slot and exposes them as
 * LMBNativeAdView items. loadAd() resolves size and ad count from the slot config and slot.
 * NativeExpressLoadListener then wraps each returned ad in a NativeExpressAdItem and passes the
 * list to the auction listener. Once an item receives a listener through setAdNativeListener, it
 * turns platform show, click and dismiss events into reports and listener calls. The ready and
 * failed flags record how loading ended, and getNativeAdViews serves the wrapped items until
 * destroy() clears them.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.renvivik.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class CsjNativeAd implements NativeAdProvider {
    public final AdRequest.AdResponse.AdResponseItem adData;
    public double price;
    public boolean ready = false; // 加载流程是否已结束（成功或失败）
    public boolean failed = false; // 标识加载是否失败
    public Activity activity;
    public AdSlotLMB slot;
    /**
     * Declared as AdLoadListener, but the constructor only accepts an AuctionListener, so the
     * casts to AuctionListener below hold for the value stored there.
     */
    public NativeAdAuction.AdLoadListener listener;
    public ArrayList<LMBNativeAdView> nativeAds;
    public TTAdNative adNative;

    public CsjNativeAd(Activity activity, AdSlotLMB adSlot, AdRequest.AdResponse.AdResponseItem adData, NativeAdAuction.AuctionListener listener) {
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
    public List<AdLoadResult> getAdInfos() {
        return null;
    }

    public final class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {

        @Override
        public void onError(int code, String message) {
            Logger.e("CSJ加载失败", code, message);
            failed = true;
            ready = true;
            // As in the load guard, both flags are set before the failure callback, so isFailed()
            // is already true inside it.
            if (listener != null)
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(code, message);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // After destroy() the activity is null, so a late result is dropped: ready stays false
            // and no listener is called.
            if (activity == null) return;
            ready = true;
            if (listener != null) {
                // A null or empty list is reported as onLoadFailed with code 0. The item list is
                // only built when a listener is present.
                if (ads != null && !ads.isEmpty()) {
                    Logger.i(AdPlatform.CSJ.getType(), "信息流个数", ads.size());
                    AdReporter.reportResponse(getSlotConfig(), adData);
                    // A fresh list is built on each result and null entries are skipped. Three ads
                    // with one null yield two items, and an all-null list still reaches
                    // onLoadSuccess as an empty list.
                    nativeAds = new ArrayList<>();
                    for (TTNativeExpressAd ad : ads) {
                        if (ad == null) {
                            continue;
                        }
                        nativeAds.add(new NativeExpressAdItem(ad));
                    }
                    ((NativeAdAuction.AuctionListener) listener).onLoadSuccess(nativeAds, null);
                } else {
                    ((NativeAdAuction.AuctionListener) listener).onLoadFailed(0, "无信息流广告");
                }
            }
        }
    }

    public final class NativeExpressAdItem implements LMBNativeAdView {

        /**
         * Set to null by destroy(). getNativeExpressView and setAdNativeListener must only be
         * called before that.
         */
        public TTNativeExpressAd nativeExpressAd;


        public NativeExpressAdItem(TTNativeExpressAd ad) {
            this.nativeExpressAd = ad;
        }


        @Override
        public View getNativeExpressView() {
            return nativeExpressAd.getExpressAdView();
        }

        @Override
        public void render() {
            if (nativeExpressAd != null) {
                nativeExpressAd.render();
            }
        }

        @Override
        public void setAdNativeListener(LMBNativeAdInteractionListener adListener) {
            // Show and click reports go to AdReporter even when adListener is null. The
            // AdTypeReporter call passes 1100 for clicks, 1200 for shows and 5 as its second
            // argument, and it only runs when adListener is set.
            nativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    AdReporter.reportClick(getSlotConfig(), adData);
                    if (adListener != null) {
                        adListener.onAdClicked(getSourceName());
                        AdTypeReporter.report(1100, 5, AdPlatform.CSJ.getType(), getSlotConfig().slotId,
                                adData.sourceSlotId);
                    }

                }

                @Override
                public void onAdShow(View view, int type) {
                    AdReporter.reportShow(getSlotConfig(), adData, price, 0);
                    if (adListener != null) {
                        adListener.onAdShow(getSourceName());
                        AdTypeReporter.report(1200, 5, AdPlatform.CSJ.getType(), getSlotConfig().slotId,
                                adData.sourceSlotId);
                    }

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {

                }

                @Override
                public void onAdDismiss() {
                    if (adListener != null) adListener.onAdClosed();
                }
            });
        }

        @Override
        public void destroy() {
            if (nativeExpressAd != null) {
                // Nulling after destroying makes a second destroy() do nothing.
                nativeExpressAd.destroy();
                nativeExpressAd = null;
            }
        }
    }


    @Override
    public boolean isLoaded() {
        return ready;
    }

    @Override
    public void loadAd() {
        if (getSlotConfig() == null || adData.sourceSlotId == null || slot == null) {
            failed = true;
            ready = true;
            if (listener != null) ((NativeAdAuction.AuctionListener) listener).onLoadFailed(108, "参数错误");
            return;
        }

        adNative = TTAdSdk.getAdManager().createAdNative(activity);

        // Size precedence starts from the screen size converted by px2dp. Raw config width and
        // height replace it when both are positive, and slot width and height replace those when
        // both are positive. Example: slot 360x0 leaves the earlier values, because both slot
        // sides must be positive.
        float expressViewWidth = SizeUtil.px2dp(SystemUtil.getScreenWidth());
        float expressViewHeight = SizeUtil.px2dp(SystemUtil.getScreenHeight());

        int configW = getSlotConfig().width;
        int configH = getSlotConfig().height;

        if (configW > 0 && configH > 0) {
            expressViewWidth = configW;
            expressViewHeight = configH;
        }
        int slotW = slot.getWidth();
        int slotH = slot.getHeight();
        if ((slotW > 0) && (slotH > 0)) {
            // 优先级最高，使用广告位设置的宽高
            expressViewWidth = slotW;
            expressViewHeight = slotH;
        }

        // Unlike the full-screen loader, the ad count comes from the slot, so one request can
        // return more than one ad.
        AdSlot adSlot = new AdSlot.Builder()
                //广告位id
                .setCodeId(adData.sourceSlotId)
                //请求广告数量
                .setAdCount(slot.getAdCount())
                .setSupportDeepLink(true)
                //广告宽高
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadNativeExpressAd(adSlot, new NativeExpressLoadListener());
        AdReporter.reportRequire(getSlotConfig(), adData);
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public List<LMBNativeAdView> getNativeAdViews() {
        // Never returns null: callers get a new empty list before a successful load and after
        // destroy().
        return nativeAds==null?new ArrayList<>():nativeAds;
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
        // Only references are cleared. Items already handed out keep their platform ads until
        // their own destroy() is called.
        activity = null;
        slot = null;
        listener = null;
        adNative = null;
        nativeAds = null;
    }

    @Override
    public String getSourceName() {
        return "CSJ";
    }

    public AdRequest getSlotConfig() {
        // Resolved from AdConfigCache on each call. It is null once destroy() clears slot, so a
        // later loadAd() fails with code 108.
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }
}
