/*
 * Holds one parsed ad as plain public fields that AdJsonUtil fills and reads. It also carries a
 * RewardVideoInfo and lists of images and trackers, all created with the object, so callers can
 * read them at once.
 */
package com.renvivik.adsdk;

import java.util.ArrayList;

/**
 * Data for one ad. Strings start empty, numbers start at 0 and lists start empty, so a fresh
 * instance needs no null checks. interactionType starts at -1.
 */
public final class AdLoadResult {
    public String adId = "";
    public String title = "";
    public int adType = 0;
    public String description = "";
    public int interactionType = -1;
    public String iconUrl = "";
    public String clickUrl = "";
    public int status = 0;
    public int width = 0;
    public String deepLink = "";
    public int height = 0;
    public String packageName = "";
    public int duration = 0;
    public String appName = "";
    public String appVersion = "";
    public int skipTime = 0;
    public int countdown = 0;
    public int bidType = 0;
    public double ecpm = 0;
    public ArrayList<AdImage> images = new ArrayList<>();
    public RewardVideoInfo video = new RewardVideoInfo();
    public ArrayList<TrackingEvent> trackers = new ArrayList<>();
    /**
     * These have no initializers, so Java starts them at 0 like the other numeric fields.
     */
    public int clickPosition, creativeType, isFullScreenClick, landingURLType, positionMacro, videoMacro;
    public String campaignId = "", creativeId = "", deeplinkURL = "", id = "", impId = "", landingURL = "", pid = "", slotId = "";
    /**
     * RewardLoadCallback passes this field, not ecpm, to the reward callback's setPrice.
     */
    public double price = 0;
    public int clickDisabled, sourceType, linkType;
    public String targetUrl = "";

    public AdLoadResult() {
        new ArrayList<>();
    }
}
