package com.renvivik.adsdk;

import android.graphics.Bitmap;

import com.renvivik.adsdk.qsad.QShanRewardActivity;
import com.renvivik.common.http.CallBackUtil;

public final class ImageLoadCallback2 extends CallBackUtil.CallBackBitmap {
    public final QShanRewardActivity activity;

    public ImageLoadCallback2(QShanRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Bitmap response) {
        activity.runOnUiThread(() -> activity.coverImage.setImageBitmap(response));
    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
