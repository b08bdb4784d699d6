/*
 * Adds load, show and destroy to the BaseAdSource price and state contract for splash sources.
 */
package com.renvivik.adsdk;

import android.view.ViewGroup;

/**
 * Splash source; showInto places the splash into the given container.
 */
public interface SplashAdSource extends BaseAdSource {

    void showInto(ViewGroup container);

    void load();

    void destroy();
}
