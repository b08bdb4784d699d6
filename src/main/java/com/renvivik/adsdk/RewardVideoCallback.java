package com.renvivik.adsdk;

/**
 * Reward video events added to AdEventListener. These callbacks take no source name.
 */
public interface RewardVideoCallback extends  AdEventListener  {
    void onVideoCached();
    void onAdShow()  ;
    void onRewardVerify();
    void onVideoComplete();


}
