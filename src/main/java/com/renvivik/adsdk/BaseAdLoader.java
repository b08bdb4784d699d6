/*
 * Gives each ad-format loader one overridable load per listener type, so the listener's
 * compile-time type picks the overload a caller gets. A format a subclass does not override does
 * nothing.
 */
package com.renvivik.adsdk;

import android.app.Activity;

import com.renvivik.adsdk.ad.banner.LMBBannerAdListener;
import com.renvivik.adsdk.ad.interstitialAd.LMBInterstitialAdListener;
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdListener;
import com.renvivik.adsdk.ad.reward.LMBRewardAdListener;
import com.renvivik.adsdk.ad.splash.LMBSplashAdListener;
import com.renvivik.adsdk.slot.AdSlotLMB;

/**
 * Base loader with a no-op load for each ad format. Subclasses override only the formats they
 * serve, and all must supply getPrice().
 */
public abstract class BaseAdLoader {

    public void load(Activity act, AdSlotLMB slot, LMBRewardAdListener listener){}
    public void load(Activity act, AdSlotLMB slot, LMBSplashAdListener listener){}
    public void load(Activity act,AdSlotLMB slot, LMBNativeAdListener listener){}
    public void load(Activity act,AdSlotLMB slot, LMBInterstitialAdListener listener){}
    public void load(Activity act,AdSlotLMB slot, LMBBannerAdListener listener){}

    /**
     * LMBNativeAd, for one, returns the winning ecpm once a source is chosen and 0 before that.
     */
    public abstract double getPrice();


}
