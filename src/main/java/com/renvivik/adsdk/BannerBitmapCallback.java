/*
 * Receives a downloaded banner bitmap and, on the UI thread, puts it into the holder's ImageView,
 * notifies the banner listener, fires type-1 tracking events and shows the container, sizing the
 * image when the holder has dimensions. Download failures go straight to the listener.
 */
package com.renvivik.adsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.SystemUtil;

/**
 * Banner Bitmap 请求回调
 */
public final class BannerBitmapCallback extends CallBackUtil.CallBackBitmap {
    /**
     * Its listener must be a RenvivikBannerAd.BannerListener, because both failure and success
     * paths cast it.
     */
    public final BannerViewHolder bannerModel;

    public BannerBitmapCallback(BannerViewHolder bannerModel) {
        this.bannerModel = bannerModel;
    }

    @Override
    public void onFailure(int statusCode, String error) {
        ((RenvivikBannerAd.BannerListener) bannerModel.listener).onAdFailed(statusCode, error);
    }

    @Override
    public void onResponse(final Bitmap bitmap) {
        // View changes must run on the UI thread, so the bitmap is handed over through
        // runOnUIThread.
        CommonUtil.runOnUIThread(() -> showBitmap(bitmap));
    }

    private void showBitmap(final Bitmap bitmap) {
        bannerModel.imageView.setImageBitmap(bitmap);
        ((RenvivikBannerAd.BannerListener) bannerModel.listener).onAdLoaded();
        ReplaceReportUtil.reportAdEvent(bannerModel.adData.trackers, 1);
        bannerModel.container.setVisibility(View.VISIBLE);

        if (bannerModel.width > 0 && bannerModel.height > 0) {
            // Sizing is posted to the view's queue. Width is capped at the screen width and height
            // at half the screen width; for example, 1200x800 on a 1080-wide screen becomes
            // 1080x540.
            bannerModel.imageView.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerModel.imageView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = Math.min(bannerModel.width, SystemUtil.getScreenWidth());
                    layoutParams.height = Math.min(bannerModel.height, SystemUtil.getScreenWidth() / 2);
                    bannerModel.imageView.setLayoutParams(layoutParams);
                    bannerModel.imageView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            bannerModel.imageView.setVisibility(View.VISIBLE);
        }
    }
}
