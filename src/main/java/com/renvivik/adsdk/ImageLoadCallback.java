/*
 * Fills an InsertAdDialog once its bitmap arrives. On the UI thread it sets the image stretched to
 * fit, makes a tap on the image call the dialog's close listener, shows the layout, and caps the
 * layout when the dialog has positive width and height. A failed download is ignored and leaves
 * the layout as it was.
 */
package com.renvivik.adsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.SystemUtil;

/**
 * 图片加载回调
 */

public final class ImageLoadCallback extends CallBackUtil.CallBackBitmap {

    public final InsertAdDialog holder;

    public ImageLoadCallback(InsertAdDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {

    }

    @Override
    public final void onResponse(Bitmap response) {
        CommonUtil.runOnUIThread(() ->{
            holder.imageView.setImageBitmap(response);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imageView.setOnClickListener(holder.closeListener);
            holder.layout.setVisibility(View.VISIBLE);
            if (holder.width > 0 && holder.height > 0) {
                ViewGroup.LayoutParams layoutParams = holder.layout.getLayoutParams();
                if (layoutParams != null) {
                    // Both sides are capped at half the screen height, and the aspect ratio is not
                    // kept: on a 1920 px screen a 1200x600 ad becomes 960x600.
                    layoutParams.width = Math.min(holder.width, SystemUtil.getScreenHeight() / 2);
                    layoutParams.height = Math.min(holder.height, SystemUtil.getScreenHeight() / 2);
                    holder.layout.setLayoutParams(layoutParams);
                }
            }
        });
    }
}
