package com.renvivik.adsdk;

/**
 * One ad that is loaded, shown and destroyed. getAdData returns its AdLoadResult.
 */
public interface AdSource extends BaseAdSource {
    void load();

    void destroy();

    void show();


    AdLoadResult getAdData();
}
