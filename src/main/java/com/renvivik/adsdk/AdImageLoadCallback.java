/*
 * Receives the downloaded ad image and builds the native ad's view from it inside holder's
 * container. onResponse hands off to the UI thread, where showImage inflates one of four ViewStub
 * layouts on first use, fills in the title and image, and reports the show as event 1. It also
 * wires up the close button and the click handler. Failures and the loaded, clicked and closed
 * events go to the listener kept in holder.callback, which is cast to
 * LMBNativeAdLoader.NativeAdEventListener.
 */
package com.renvivik.adsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdInteractionListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;
import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.utils.CommonUtil;

public final class AdImageLoadCallback extends CallBackUtil.CallBackBitmap {
    public final NativeAdContainer holder;

    public AdImageLoadCallback(NativeAdContainer holder) {
        this.holder = holder;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ((LMBNativeAdLoader.NativeAdEventListener) holder.callback).onAdFailed(errorCode, msg);
    }

    @Override
    public void onResponse(final Bitmap bitmap) {
        // showImage changes views, so it is posted through CommonUtil.runOnUIThread and not run on
        // the thread that delivers the bitmap.
        CommonUtil.runOnUIThread(() -> showImage(bitmap));
    }

    @SuppressWarnings("ConstantConditions")
    private void showImage(Bitmap bt) {
        // The stub is inflated only the first time; every later image reuses holder.adView.
        if (holder.adView == null) {
            int viewId = 0;
            // Values 0 and 1 both pick the top stub, and 3 picks vsRight. Any value outside 0 to 4
            // leaves viewId at 0, so nothing is inflated, shown or reported.
            switch (holder.adConfig.templateSelection) {
                case 0:
                case 1:
                    viewId = R.id.vsTop;
                    break;
                case 2:
                    viewId = R.id.vsBottom;
                    break;
                case 3:
                    viewId = R.id.vsRight;
                    break;
                case 4:
                    viewId = R.id.vsLeft;
                    break;
            }

            // A ViewStub removes itself from the layout once inflated, so a later lookup of the
            // same id returns null and adView stays null.
            ViewStub viewStub = viewId != 0 ? (ViewStub) holder.container.findViewById(viewId) : null;
            if (viewStub != null) {
                holder.adView = viewStub.inflate();
                holder.adView.setVisibility(View.VISIBLE);
            }

        }

        if (holder.adView != null) {
            TextView tvTitle = holder.adView.findViewById(R.id.tvTitle);
            tvTitle.setText(holder.adData.title);

            ImageView img = holder.adView.findViewById(R.id.iv_img);
            img.setImageBitmap(bt);

            ViewGroup.LayoutParams params = img.getLayoutParams();
            // LayoutParams height is in pixels and is taken from holder.height.
            params.height = holder.height;
            img.setLayoutParams(params);

            ((LMBNativeAdLoader.NativeAdEventListener) holder.callback).onAdLoaded();
            /*展示上报*/
            ReplaceReportUtil.reportAdEvent(holder.adData.trackers, 1);

            View viewClose = holder.adView.findViewById(R.id.iv_close);
            // The close button removes the ad, and a click anywhere else on the ad view runs the
            // shared click handling before onAdClicked is sent.
            viewClose.setOnClickListener(this::onCloseClicked);

            holder.adView.setOnClickListener(v -> {
                AdClickHandler.handleAdClick(holder.activity, holder.adData);
                ((LMBNativeAdLoader.NativeAdEventListener) holder.callback).onAdClicked();
            });
        }
    }

    /**
     * Clears both the ad's parent and the container. It then tells every native ad view of the
     * loader that has a nativeAd and a listener that its ad closed, not only the one that was
     * clicked. A second click after removal finds no parent and does nothing.
     */
    private void onCloseClicked(View v) {
        ViewGroup vpClose = (ViewGroup) holder.adView.getParent();
        if (vpClose != null) {
            vpClose.removeAllViews();
            holder.container.removeAllViews();
            //通知原生广告已关闭
            for (LMBNativeAdView nativeAdView : ((LMBNativeAdLoader.NativeAdEventListener) holder.callback).outer.getNativeAdViews()) {
                if (nativeAdView instanceof LMBNativeAdLoader.NativeAdViewImpl) {
                    LMBNativeAdLoader.NativeAdViewImpl nav = (LMBNativeAdLoader.NativeAdViewImpl) nativeAdView;
                    if (nav.nativeAd != null) {
                        LMBNativeAdInteractionListener adListener = nav.adListener;
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                }
            }
        }
    }
}
