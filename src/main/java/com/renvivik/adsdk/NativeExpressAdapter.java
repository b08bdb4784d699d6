/*
 * Wraps the SDK's express native ads as a NativeAdProvider. loadAd() picks an ad size and builds a
 * BaiduNativeManager with the source slot id and bid floor. It then passes ExpressLoadListener,
 * which wraps each returned response in an ExpressNativeView, stores the views in adViews and
 * hands them to the auction listener. ExpressNativeView forwards render calls and registers click,
 * exposure and close callbacks that report through AdReporter and AdTypeReporter and notify the
 * caller's interaction listener. Each listener call casts the stored listener back to
 * NativeAdAuction.AuctionListener, the type the constructor takes, and bid results and losses are
 * not forwarded.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.renvivik.adsdk.AdRequest.AdResponse.AdResponseItem;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.adsdk.slot.AdSlotLMB;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.SizeUtil;
import com.renvivik.common.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public final class NativeExpressAdapter implements NativeAdProvider {
    @Nullable
    public Activity activity;
    @Nullable
    public AdSlotLMB slot;
    @Nullable
    public NativeAdAuction.AdLoadListener listener;
    public boolean finished = false;
    public boolean failed = false;
    public final AdResponseItem slotConfig;
    /**
     * Null until a non-empty load result arrives while a listener is present; getNativeAdViews()
     * turns null into an empty list, and destroy() clears it.
     */
    public ArrayList<LMBNativeAdView> adViews;
    public double price;

    public NativeExpressAdapter(@NonNull Activity activity, @NonNull AdSlotLMB slot, @NonNull AdResponseItem slotConfig, @Nullable NativeAdAuction.AuctionListener listener) {
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.slot = slot;
        this.listener = listener;
        this.slotConfig = slotConfig;
    }

    @Override
    public void loadAd() {
        // Any missing config sets both flags and reports code 108 to the listener.
        if (getSlot() == null || slotConfig.sourceSlotId == null || this.slot == null) {
            failed = true;
            finished = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(108, "参数错误");
            }
        } else {
            // The default size is the screen width through px2dp and half of that as height, so
            // 360 wide gives 180 tall. A positive size in the cached config replaces it, and a
            // positive size on the AdSlotLMB replaces that. With config 300x150 and slot 320x100,
            // the request uses 320x100.
            int width = SizeUtil.px2dp(SystemUtil.getScreenWidth());
            int height = width / 2;
            if (getSlot().width > 0 && getSlot().height > 0) {
                width = getSlot().width;
                height = getSlot().height;
            }
            if (slot.getWidth() > 0 & slot.getHeight() > 0) {
                width = slot.getWidth();
                height = slot.getHeight();
            }

            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setWidth(width)
                    .setHeight(height)
                    .build();
            BaiduNativeManager expressNativeAd = new BaiduNativeManager(activity, slotConfig.sourceSlotId);
            // The int cast truncates the floor, so 12.9 becomes 12.
            expressNativeAd.setBidFloor((int)getSlot().bidFloor);
            // The manager is a local variable, and results arrive asynchronously through
            // ExpressLoadListener.
            expressNativeAd.loadExpressAd(requestParameters, new ExpressLoadListener());
            AdReporter.reportRequire(getSlot(), slotConfig);
        }
    }

    @Override
    public void setEcpm(double ecpm) {
        this.price = ecpm;
    }

    /**
     * Both bid notices are empty, so auction outcomes do not reach the SDK from this adapter.
     */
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

    @Nullable
    @Override
    public List<AdLoadResult> getAdInfos() {
        // Always null, because this source exposes its ads only as views through
        // getNativeAdViews().
        return null;
    }

    @NonNull
    @Override
    public List<LMBNativeAdView> getNativeAdViews() {
        if (adViews == null)
            return new ArrayList<>();
        return adViews;
    }

    @Override
    public void destroy() {
        // Clears references without destroying the views; with activity null, a later onNativeLoad
        // returns early.
        activity = null;
        slot = null;
        listener = null;
        adViews = null;
    }

    @Override
    public double getECPM() {
        // Reads the ECPM level of the first view only, so "120" gives 120.0. No views, a
        // non-express first view, or a null or empty level gives 0.
        if (adViews == null || adViews.isEmpty()) {
            return 0;
        }
        LMBNativeAdView adView = adViews.get(0);
        if (adView instanceof ExpressNativeView && ((ExpressNativeView)adView).response.getECPMLevel() != null && !((ExpressNativeView)adView).response.getECPMLevel().isEmpty()) {
            return Double.parseDouble(((ExpressNativeView)adView).response.getECPMLevel());
        }
        return 0;
    }

    @Nullable
    public AdRequest getSlot() {
        return slot == null ? null : AdConfigCache.getConfig(slot.getSlotId());
    }

    @Override
    public boolean isFailed() {
        return failed;
    }

    @Override
    public String getSourceName() {
        return "BQT";
    }


    /**
     * An inner class, so its callbacks update the adapter's finished, failed and adViews directly.
     */
    public final class ExpressLoadListener implements BaiduNativeManager.ExpressAdListener {

        @Override
        public void onNoAd(int errorCode, String errorMessage, ExpressResponse expressResponse) {
            Logger.e(getSourceName() + "加载失败", errorCode, errorMessage);
            // No ad sets both flags before reporting the SDK's code and message.
            failed = true;
            finished = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(errorCode, errorMessage);
            }
        }

        @Override
        public void onVideoDownloadSuccess() {
            Logger.i("onVideoDownloadSuccess");
        }

        @Override
        public void onLpClosed() {
            Logger.i("onLpClosed");
        }

        @Override
        public void onNativeLoad(List<ExpressResponse> list) {
            // 已销毁时不再处理回调
            if (activity == null)
                return;
            // finished is set even for an empty list, but failed stays false then, while the
            // listener still gets onLoadFailed with code 0. Without a listener, no views are
            // built.
            finished = true;
            if (listener != null) {
                if (list == null || list.isEmpty()) {
                    ((NativeAdAuction.AuctionListener) listener).onLoadFailed(0, "无信息流广告");
                } else {
                    Logger.i(AdPlatform.BQT.getType(), "信息流个数", list.size());
                    AdReporter.reportResponse(getSlot(), slotConfig);
                    adViews = new ArrayList<>();
                    for (ExpressResponse expressResponse : list) {
                        // Null entries are skipped, so a list holding only nulls yields an empty
                        // adViews that is still reported through onLoadSuccess.
                        if (expressResponse == null)
                            continue;
                        adViews.add(new NativeExpressAdapter.ExpressNativeView(expressResponse));
                    }
                    ((NativeAdAuction.AuctionListener) listener).onLoadSuccess(adViews, null);
                }
            }
        }

        @Override
        public void onNativeFail(int i, String message, ExpressResponse expressResponse) {
            Logger.i(i, message);
            // Same outcome as onNoAd: both flags are set and the error is forwarded.
            failed = true;
            finished = true;
            if (listener != null) {
                ((NativeAdAuction.AuctionListener) listener).onLoadFailed(i, message);
            }
        }

        @Override
        public void onVideoDownloadFailed() {
            Logger.i("onVideoDownloadFailed");
        }
    }


    /**
     * An inner class, so its callbacks use the adapter's getSlot(), slotConfig, price and
     * getECPM().
     */
    public final class ExpressNativeView implements LMBNativeAdView {
        public final ExpressResponse response;

        public ExpressNativeView(@NonNull ExpressResponse response) {
            this.response = response;
        }

        @Override
        public void render() {
            if (response != null) {
                response.render();
            }
        }

        @Override
        public void destroy() {

        }

        @Nullable
        @Override
        public View getNativeExpressView() {
            return response.getExpressAdView();
        }

        @Override
        public void setAdNativeListener(LMBNativeAdInteractionListener adListener) {
            // AdReporter is called on every click and exposure, while AdTypeReporter and
            // adListener run only when adListener is non-null; the render and union-click
            // callbacks only log.
            response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    AdReporter.reportClick(getSlot(), slotConfig);
                    if (adListener != null) {
                        adListener.onAdClicked(getSourceName());
                        AdTypeReporter.report(1100, 5, AdPlatform.BQT.getType(), getSlot().slotId, slotConfig.sourceSlotId);
                    }
                }

                @Override
                public void onAdExposed() {
                    // getECPM() reads the first view in adViews, so every exposed view reports
                    // that first view's ECPM.
                    AdReporter.reportShow(getSlot(), slotConfig, price, getECPM());
                    if (adListener != null) {
                        adListener.onAdShow(getSourceName());
                        AdTypeReporter.report(1200, 5, AdPlatform.BQT.getType(), getSlot().slotId, slotConfig.sourceSlotId);
                    }
                }

                @Override
                public void onAdUnionClick() {
                    Logger.i("联盟官网点击回调");
                }

                @Override
                public void onAdRenderSuccess(View view, float width, float height) {
                    Logger.i("渲染成功回调");
                }

                @Override
                public void onAdRenderFail(View view, String s, int i) {
                    Logger.i("渲染失败回调");
                }
            });
            response.setAdCloseListener((adResponse) -> {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            });
        }
    }
}
