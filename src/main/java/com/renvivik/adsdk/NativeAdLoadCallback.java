package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one house native result, its image shown at the given height. owner.listener must be a
 * NativeAdEventListener because it is cast to one.
 */
public final class NativeAdLoadCallback implements ResultCallback {
    public final NativeLoadContext owner;
    public final int height;

    public NativeAdLoadCallback(NativeLoadContext owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public final void onSuccess(Object result) {
        // result must be an AdLoadResult. Data with null images is ignored and no callback fires.
        AdLoadResult data = (AdLoadResult) result;
        if (data.images != null) {
            List<NativeAdContainer> adContainers = new ArrayList<>();
            ArrayList<AdLoadResult> adInfosList = null;

            // 渲染方式为 1 时由 SDK 生成广告容器，否则直接返回广告数据
            if (this.owner.adSlot.renderingStyle == 1) {
                NativeAdContainer retAdContainer = new NativeAdContainer(this.owner.activity,
                        data, this.owner.adSlot,
                        this.height, this.owner.listener);
                adContainers.add(retAdContainer);
            } else {
                adInfosList = new ArrayList<>();
                adInfosList.add(data);
            }
            // The adapter's state is reached through the listener's outer reference.
            LMBNativeAdLoader.NativeAdEventListener listener = (LMBNativeAdLoader.NativeAdEventListener) this.owner.listener;
            LMBNativeAdLoader adapter = listener.outer;
            // When the adapter has no activity, the result is dropped and ready stays false.
            if (adapter.activity != null) {
                adapter.ready = true;
                if (adapter.listener != null) {
                    if (!adContainers.isEmpty() || adInfosList != null) {
                        Logger.i(AdPlatform.RENVIVIK.getType(), "信息流个数", adContainers.size());
                        // adapter.listener must be a NativeAdAuction.AuctionListener,
                        // because both branches cast it.
                        AdReporter.reportResponse(adapter.getSlotInfo(), adapter.request);
                        adapter.adInfos = adInfosList;
                        adapter.nativeAds = new ArrayList<>();
                        for (NativeAdContainer container : adContainers) {
                            // Null containers are skipped, so the view list can be shorter than
                            // adContainers.
                            if (container == null) {
                                continue;
                            }
                            adapter.nativeAds.add(new LMBNativeAdLoader.NativeAdViewImpl(container));
                        }
                        List<LMBNativeAdView> nativeAdViews = adapter.nativeAds;
                        ((NativeAdAuction.AuctionListener) adapter.listener).onLoadSuccess(nativeAdViews, adInfosList);
                    } else {
                        adapter.failed = true;
                        ((NativeAdAuction.AuctionListener) adapter.listener).onLoadFailed(0, "无信息流广告");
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
        ((LMBNativeAdLoader.NativeAdEventListener) this.owner.listener).onAdFailed(errCode, errMsg);
    }



}
