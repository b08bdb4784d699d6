/*
 * Shows a house interstitial ad as an InsertAdDialog and handles taps on it. The caller sets
 * adData first and then calls showDialog, which builds the dialog at the stored width and height.
 * A tap on the close view tells the outer interstitial listener and dismisses the dialog. A tap on
 * the image reports the click and then opens the ad through AdClickHandler. Each callback casts
 * the listener field back to InterstitialEventListener.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.view.View;

import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;

public final class InterstitialDialogPresenter {
    public final AdSourceContract listener;

    public final Activity activity;
    public final int adWidth;
    public final int adHeight;
    public AdLoadResult adData;

    public InterstitialDialogPresenter(Activity activity, AdRequest adConfig,
                                       int adWidth, int adHeight, RenvivikAdSource.InterstitialEventListener listener){
        this.activity = activity;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
        this.listener =  listener;

    }

    private void onDialogClick(InsertAdDialog dialog, View view) {
        if (view.getId() == R.id.iv_close) {
            // Goes through the event listener to its outer object's listener. If that listener is
            // null, nobody hears the close, but the dialog is still dismissed.
            LMBInterstitialAdListener adListener = ((RenvivikAdSource.InterstitialEventListener) listener).outer.listener;
            if (adListener !=null){
                adListener.onAdClosed();
            }
            dialog.dismiss();
        } else if (view.getId() == R.id.iv_img) {
            ((RenvivikAdSource.InterstitialEventListener) listener).onAdClicked();
            AdClickHandler.handleAdClick(activity, adData);
        }
    }

    public void showDialog() {
        // Does nothing when there is no ad data or no image. onAdLoaded fires only after
        // the dialog is shown.
        if (adData != null && adData.images != null && !adData.images.isEmpty()) {
            InsertAdDialog dialog = new InsertAdDialog(activity);
            // One listener serves both views, and onDialogClick tells them apart by view id.
            View.OnClickListener clickListener = (view) -> onDialogClick(dialog, view);
            dialog.adData = adData;
            dialog.width = adWidth;
            dialog.height = adHeight;
            dialog.closeListener = clickListener;
            dialog.show();
            ((RenvivikAdSource.InterstitialEventListener) listener).onAdLoaded();
        }
    }
}
