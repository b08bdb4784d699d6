/*
 * Lists the rewarded video events, beyond AdEventListener, that a listener receives.
 */
package com.renvivik.adsdk;

public interface RewardVideoCallback extends  AdEventListener  {
    void onVideoCached();
    void onAdExposed()  ;
    void onAdClosed();
    void onRewardVerify();
    void onVideoComplete();


}
