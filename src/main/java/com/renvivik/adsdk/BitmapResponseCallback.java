/*
 * Receives a downloaded splash image and shows it in the SplashAdController's adImageView, posting
 * through CommonUtil.runOnUIThread because views may only be touched on the UI thread. Failures
 * are ignored, so the view keeps what it showed before.
 */
package com.renvivik.adsdk;

import android.graphics.Bitmap;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.utils.CommonUtil;

public final class BitmapResponseCallback extends CallBackUtil.CallBackBitmap {
    public final SplashAdController imageHolder;

    public BitmapResponseCallback(SplashAdController splashAdController) {
        super();
        imageHolder = splashAdController;
    }

    @Override
    public final void onResponse(Bitmap bitmap) {
        CommonUtil.runOnUIThread(() -> imageHolder.adImageView.setImageBitmap(bitmap));
    }

    @Override
    public final void onFailure(int i, String string) {
    }
}
