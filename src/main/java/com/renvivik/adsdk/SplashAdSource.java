package com.renvivik.adsdk;

import android.view.ViewGroup;

/**
 * Banner source; showInto places the banner into the given container.
 */
public interface SplashAdSource extends NonBidAdSource {

    void showInto(ViewGroup container);

    void load();

    void destroy();
}
