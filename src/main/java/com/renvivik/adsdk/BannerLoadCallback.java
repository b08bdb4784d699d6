package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
import com.renvivik.common.http.HttpUtil;

/**
 * Result callback for one banner load; on success it stores the price and ad on the
 * RenvivikBannerAd reached through owner.callback.
 */
public final class BannerLoadCallback implements ResultCallback {
    public final AdLoadContext owner;
    public final int width;
    public final int height;

    public BannerLoadCallback(AdLoadContext owner, int width, int height) {
        this.owner = owner; this.width = width; this.height = height;
    }

    @Override public final void onSuccess(Object result) {
        AdLoadResult loadResult = (AdLoadResult) result;
        // A result with null images reports neither success nor failure.
        if (loadResult.images != null) {
            // rendering style 1: the SDK draws the ad itself, so fetch its first image
            if (owner.request.renderingStyle == 1) {
                owner.viewHolder = new BannerViewHolder(owner.activity, loadResult, width, height, owner.callback);
                BannerViewHolder viewHolder = owner.viewHolder;
                AdImage creative = viewHolder.adData.images.get(0);
                System.out.println("image " + creative.url);
                HttpUtil.get(creative.url, new BannerBitmapCallback(viewHolder));
            }
            double ecpm = loadResult.price;
            RenvivikBannerAd bannerAd = owner.callback.getBannerAd();
            bannerAd.finished = true;
            bannerAd.ecpm = ecpm;
            AdReporter.reportResponse(bannerAd.getSlotConfig(), bannerAd.slotInfo);
            LMBBannerAdListener listener = bannerAd.listener;
            if (listener != null) {
                // adInfo is stored only when a listener is attached.
                bannerAd.adInfo = loadResult;
                listener.onAdLoadedCustom(AdPlatform.RENVIVIK.getType(), loadResult);
            }
        }
    }

    @Override
    public final void onFail(int code, String msg) {
        owner.callback.onAdFailed(code, msg);
    }
}
