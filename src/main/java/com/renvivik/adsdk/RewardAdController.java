/*
 * Adds show, load and destroy to BaseAdSource for rewarded video ad sources.
 */
package com.renvivik.adsdk;

public interface RewardAdController extends BaseAdSource {
    void show();
    void load();
    void destroy();

}
