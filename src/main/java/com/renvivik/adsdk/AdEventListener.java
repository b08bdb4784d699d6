/*
 * Callback contract for an ad's load, click and failure events, and for handing over its eCPM
 * price.
 */
package com.renvivik.adsdk;

public interface AdEventListener {
    void onAdLoaded();

    void onAdClicked();

    void onAdFailed(int code, String message);

    void setPrice(double ecpm);

}
