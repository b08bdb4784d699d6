/*
 * Shows an ad image in a non-cancelable dialog with a transparent window. The caller sets adData
 * and closeListener. onCreate, which Dialog runs on the first show(), binds closeListener to the
 * close button. show() fetches the first image through HttpUtil into ImageLoadCallback and sends
 * the tracker event.
 */
package com.renvivik.adsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvivik.common.http.HttpUtil;

/**
 * 插屏广告弹窗
 */
public final class InsertAdDialog extends Dialog {
    public RelativeLayout layout;
    public ImageView imageView;
    public AdLoadResult adData;
    public View.OnClickListener closeListener;
    public int width;
    public int height;

    public InsertAdDialog(Activity activity){
        super(activity, 0);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.renvivik_dialog_insert);

        // Neither the back key nor an outside touch dismisses it, so closing goes through the
        // iv_close button.
        setCancelable(false);

        if (getWindow() != null)
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        imageView = findViewById(R.id.iv_img);
        layout = findViewById(R.id.layout);
        // closeListener is read once here, so it must be set before the first show(); later
        // assignments do not reach the button.
        findViewById(R.id.iv_close).setOnClickListener(closeListener);
    }

    @Override
    public void show() {

        super.show();
        // adData must be set with at least one image first, or this throws. The tracker event is
        // sent on every show.
        HttpUtil.get(adData.images.get(0).url, new ImageLoadCallback(this));
        ReplaceReportUtil.reportAdEvent(adData.trackers, 1);
    }
}
