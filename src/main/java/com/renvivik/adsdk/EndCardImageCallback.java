/*
 * Receives the downloaded end-card bitmap and puts it into the reward activity's cover image.
 */
package com.renvivik.adsdk;

import android.graphics.Bitmap;

import com.renvivik.adsdk.qsad.QShanRewardActivity;
import com.renvivik.common.http.CallBackUtil;

public final class EndCardImageCallback extends CallBackUtil.CallBackBitmap {
    public final QShanRewardActivity activity;

    public EndCardImageCallback(QShanRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap response) {
        // The bitmap is posted with runOnUiThread, so the ImageView is set on the main thread
        // whichever thread delivers it.
        activity.runOnUiThread(() -> activity.coverImage.setImageBitmap(response));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
