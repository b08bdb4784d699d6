package com.renvivik.adsdk;

/**
 * Ad event callbacks; setPrice receives an eCPM value.
 */
public interface AdEventListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdFailed(int i, String str);

    void setPrice(double ecpm);

}
