/*
 * Contract for an ad source: load, show, destroy, and return its ad data.
 */
package com.renvivik.adsdk;

public interface AdSource extends BaseAdSource {
    void show();

    void destroy();

    void load();


    AdLoadResult getAdData();
}
