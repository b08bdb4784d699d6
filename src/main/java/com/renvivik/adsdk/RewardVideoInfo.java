/*
 * Holds a video's size, type and URL; RewardLoadCallback treats an empty videoURL as no ad.
 */
package com.renvivik.adsdk;

/**
 * The video of an ad (AdJsonUtil "video"), with its end card.
 */
public final class RewardVideoInfo {
    public int duration = 0;
    public int height = 0;
    public int videoType = 0;
    public int width = 0;
    public String videoURL = "";
    public EndCardInfo endExt = new EndCardInfo();
}
