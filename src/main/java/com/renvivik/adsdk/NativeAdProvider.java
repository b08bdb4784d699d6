package com.renvivik.adsdk;

import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView;

import java.util.List;

/**
 * Extends BaseAdSource with native loading: loadAd starts a request and getNativeAdViews returns
 * the resulting views.
 */
public interface NativeAdProvider extends BaseAdSource {

    void loadAd();

    List<LMBNativeAdView> getNativeAdViews();

    void destroy();

    List<AdLoadResult> getAdInfos();
}
