package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one house native result for the item at index. owner.listener must be a
 * NativeAdEventListener because it is cast to one.
 */
public final class NativeAdLoadCallback implements ResultCallback {
    public final AdLoadContext2 owner;
    public final int index;

    public NativeAdLoadCallback(AdLoadContext2 owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onSuccess(Object result) {
        // result must be an AdLoadResult. Data with no adList is ignored and no callback fires.
        AdLoadResult data = (AdLoadResult) result;
        if (data.adList != null) {
            List<NativeAdContainer> adContainers = null;
            List<AdLoadResult> adInfosList = null;

            // 渲染方式为 1 时由 SDK 生成广告容器，否则直接返回广告数据
            if (this.owner.adSlot.renderingStyle == 1) {
                adContainers = new ArrayList<>();
                NativeAdContainer retAdContainer = new NativeAdContainer(this.owner.activity,
                        data, this.owner.adSlot,
                        this.index, this.owner.listener);
                adContainers.add(retAdContainer);
            } else {
                adInfosList = new ArrayList<>();
                adInfosList.add(data);
            }
            // The adapter's state is reached through the listener's outer reference.
            HouseNativeAdapter.NativeAdEventListener listener = (HouseNativeAdapter.NativeAdEventListener) this.owner.listener;
            HouseNativeAdapter adapter = listener.outer;
            // When the adapter has no activity, the result is dropped and loaded stays false.
            if (adapter.activity != null) {
                adapter.loaded = true;
                if (adapter.listener != null) {
                    if (adContainers != null && !adContainers.isEmpty()) {
                        Logger.i(AdPlatform.RENVIVIK.getType(), "信息流个数", adContainers.size());
                        // adapter.listener must be a NativeBidController.BiddingAdListener,
                        // because both branches cast it.
                        AdReporter.reportResponse(adapter.getSlotConfig(), adapter.adInfo);
                        adapter.adInfos = adInfosList;
                        adapter.nativeAdViews = new ArrayList<>();
                        for (NativeAdContainer container : adContainers) {
                            // Null containers are skipped, so the view list can be shorter than
                            // adContainers.
                            if (container == null) {
                                continue;
                            }
                            adapter.nativeAdViews.add(new HouseNativeAdapter.NativeAdViewWrapper(container));
                        }
                        List<LMBNativeAdView> nativeAdViews = adapter.nativeAdViews;
                        ((NativeBidController.BiddingAdListener) adapter.listener).onLoaded(nativeAdViews, adInfosList);
                    } else {
                        adapter.failed = true;
                        ((NativeBidController.BiddingAdListener) adapter.listener).onLoadFailed(0, "无信息流广告");
                    }
                }
            }



        }
    }

    /**
     * Failures are passed to the owner's listener unchanged.
     */
    @Override
    public void onFail(int errCode, String errMsg) {
        ((HouseNativeAdapter.NativeAdEventListener) this.owner.listener).onAdFailed(errCode, errMsg);
    }



}
