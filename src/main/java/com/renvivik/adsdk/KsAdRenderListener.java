/*
 * Logs the outcome of rendering a KsFeedAd: an info line on success, and an error line with the
 * code and message on failure.
 */
package com.renvivik.adsdk;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.renvivik.common.utils.Logger;

public final class KsAdRenderListener implements KsFeedAd.AdRenderListener {

  @Override
  public final void onAdRenderSuccess(View view) {
    Logger.i("广告渲染成功");
  }

  @Override
  public final void onAdRenderFailed(int code, String msg) {
    Logger.e("广告渲染失败", code, msg);
  }
}
