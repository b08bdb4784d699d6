/*
 * Lets an auction read each source's price and load state and tell it how bidding ended.
 */
package com.renvivik.adsdk;

/**
 * Contract for an ad source that reports its price, its load state and the bid outcome.
 */
public interface BaseAdSource {
    void setEcpm(double ecpm);

    double getECPM();

    AdRequest.AdResponse.AdResponseItem getAdSlotSource();

    String getSourceName();

    boolean isFailed();

    boolean isLoaded();

    void notifyBidResult(double ecpm,double bidCopies);

    void notifyLoss(double win_price);
}
