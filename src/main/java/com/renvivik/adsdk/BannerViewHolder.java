/*
 * Builds the banner's view from a layout. A click on it opens the ad and notifies the banner
 * listener, and the close button detaches the views and tells the banner ad's own listener.
 * Everything is set up from the constructor, so container is ready to attach as soon as the holder
 * exists.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;

/**
 * Holds the banner ad view and handles its click and close actions.
 */

public final class BannerViewHolder {

    public final Activity activity;
    /**
     * Must be a RenvivikBannerAd.BannerListener, because clicks and close cast it.
     */
    public final AdMarker listener;
    public final int width;
    public final int height;
    public final AdLoadResult adData;
    public ImageView imageView;
    public ViewGroup container;

    public BannerViewHolder(Activity activity, AdLoadResult adData, int w, int h, AdMarker listener) {
        // The activity is unwrapped before inflation and click handling use it.
        this.activity = (Activity) ActivityUtils.unwrap(activity);
        this.adData = adData;
        this.width = w;
        this.height = h;
        this.listener = listener;
        // initView needs activity for inflation, so it runs after the fields are assigned.
        initView();
    }

    public void initView() {
        // Inflated without a parent, so the caller attaches container.
        container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.renvivik_banner_layout, null);
        imageView = container.findViewById(R.id.iv_img);
        container.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
        container.setOnClickListener(v -> {
            // The ad's own click action runs before the listener hears of the click.
            AdClickHandler.handleAdClick(activity, adData);
            ((RenvivikBannerAd.BannerListener) listener).onAdClicked();
        });
    }

    private void onCloseClicked(View v) {
        ViewGroup parent = (ViewGroup) container.getParent();
        if (parent != null) {
            // Removes every child of the parent, not only this banner, and then empties the
            // banner's own view tree.
            parent.removeAllViews();
            container.removeAllViews();
        }
        // Reached even if the banner was never attached to a parent.
        LMBBannerAdListener bannerAdListener = ((RenvivikBannerAd.BannerListener) listener).getBannerAd().listener;
        // The banner ad may have no listener set; then closing only removes views.
        if (bannerAdListener != null) {
            bannerAdListener.onAdClosed();
        }
    }

}
