/*
 * Lets a caller render one native ad, place its view, receive its events through
 * setAdNativeListener and free it with destroy().
 */
package com.renvivik.adsdk.ad.nativeAd;

import android.view.View;

/**
 * One loaded native ad: render it, then put its view in a container.
 */
public interface LMBNativeAdView {
    void render();

    View getNativeExpressView();

    void destroy();

    void setAdNativeListener(LMBNativeAdInteractionListener listener);
}
