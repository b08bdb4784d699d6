/*
 * Serializable configuration for one ad slot, with nested types for the targeting groups and for
 * the ad sources each group offers. The constructor sets defaults for the bidding and display
 * options; the other ints start at 0 and bidFloor at 0.0. distinctAdChannelIds,
 * sortedDirectionalGroups and sortedAdSlotSources reorder the stored lists in place and return the
 * same list object, so callers share and change this instance's state. The toString methods print
 * every field for logging, under the labels Config, DirectionalGroup and AdSlotSource.
 */
package com.renvivik.adsdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TreeSet;

public final class AdRequest implements Serializable {

    public double bidFloor;
    /**
     * durationOfStay and templateSelection are not set by the constructor and stay 0.
     * templateSelection picks the ViewStub in AdImageLoadCallback, where 0 means the top layout.
     */
    public int bidMode,bidingDelayTime,durationOfStay,ifSkip,interactive,sensitivity,renderingStyle,screenOrientation,materialType,templateSelection,videoSound,videoPlayer,ifRotate,adFrequency,likeAdFrequency,transactionMode;
    public String pid = "",slotId = "",gameType = "";
    public int weight = 0;
    public int width = 0;
    public int height = 0;
    /**
     * The list is raw, so its elements must be mutually Comparable and non-null for the TreeSet in
     * distinctAdChannelIds.
     */
    public ArrayList adChannelIds;
    public ArrayList<AdResponse> directionalGroups;

    public AdRequest() {
        bidMode = 0;
        transactionMode = 1;
        gameType = "";
        bidingDelayTime = 2500;
        ifSkip = 0;
        interactive = 0;
        sensitivity = 10;
        renderingStyle = 1;
        screenOrientation = 2;
        materialType = 2;
        videoSound = 0;
        videoPlayer = 0;
        ifRotate = 0;
        adFrequency = 5;
        likeAdFrequency = 0;
    }

    public ArrayList distinctAdChannelIds() {

        // A null or empty list gives a new empty list that is not stored, so a null field stays
        // null.
        if (adChannelIds == null || adChannelIds.isEmpty()) {
            return new ArrayList<>();
        }

        // The TreeSet drops duplicates and sorts by natural order, so [3, 1, 3] becomes [1, 3].
        TreeSet setExceptDupli = new TreeSet<>(adChannelIds);
        // The field's own list is rewritten, so callers already holding adChannelIds see the
        // deduplicated, sorted contents.
        adChannelIds.clear();
        adChannelIds.addAll(setExceptDupli);
        return adChannelIds;
    }

    public ArrayList<AdResponse> sortedDirectionalGroups() {
        // directionalGroups must be non-null. Groups are put in ascending level, so levels [3, 1,
        // 2] become [1, 2, 3]. Collections.sort is stable, so equal levels keep their earlier
        // order.
        Collections.sort(directionalGroups, (o1, o2) -> o1.level - o2.level);
        return directionalGroups;
    }

    @Override
    public String toString() {
        return "Config{" +
                "pid='" + pid + '\'' +
                ", slotId='" + slotId + '\'' +
                ", weight=" + weight +
                ", width=" + width +
                ", height=" + height +
                ", bidMode=" + bidMode +
                ", bidFloor=" + bidFloor +
                ", transactionMode=" + transactionMode +
                ", gameType='" + gameType + '\'' +
                ", bidingDelayTime=" + bidingDelayTime +
                ", durationOfStay=" + durationOfStay +
                ", ifSkip=" + ifSkip +
                ", interactive=" + interactive +
                ", sensitivity=" + sensitivity +
                ", renderingStyle=" + renderingStyle +
                ", screenOrientation=" + screenOrientation +
                ", materialType=" + materialType +
                ", templateSelection=" + templateSelection +
                ", videoSound=" + videoSound +
                ", videoPlayer=" + videoPlayer +
                ", ifRotate=" + ifRotate +
                ", adFrequency=" + adFrequency +
                ", likeAdFrequency=" + likeAdFrequency +
                ", adChannelIds=" + adChannelIds +
                ", directionalGroupList=" + directionalGroups +
                '}';
    }

    /**
     * One targeting group: the string fields hold the matching conditions and adSlotSources holds
     * the sources offered when the group applies. deviceTypes defaults to "1" and activationType
     * to 1.
     */
    public static final class AdResponse implements Serializable {

        public int level;
        public String allAreas;
        public String beginTime;
        public String endTime;
        public String appVer = "";
        public String androidVer = "";
        public String deviceIds = "";
        public String deviceTypes = "1";
        public String weeks = "";
        public int activationTime = 0;
        public int activationType = 1;
        public String operators = "";
        public String mobileNet = "";
        public String models = "";
        public ArrayList<AdResponseItem> adSlotSources;

        public ArrayList<AdResponseItem> sortedAdSlotSources() {
            // Sources are ordered by ascending weight, with the lowest weight first. Like the
            // group sort, this changes the stored list in place.
            Collections.sort(adSlotSources, (o1, o2) -> o1.weight - o2.weight);
            return adSlotSources;
        }

        @Override
        public String toString() {
            return "DirectionalGroup{" +
                    "level=" + level +
                    ", allAreas='" + allAreas + '\'' +
                    ", beginTime='" + beginTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", appVer='" + appVer + '\'' +
                    ", androidVer='" + androidVer + '\'' +
                    ", deviceIds='" + deviceIds + '\'' +
                    ", deviceTypes='" + deviceTypes + '\'' +
                    ", weeks='" + weeks + '\'' +
                    ", activationTime=" + activationTime +
                    ", activationType=" + activationType +
                    ", operators='" + operators + '\'' +
                    ", mobileNet='" + mobileNet + '\'' +
                    ", models='" + models + '\'' +
                    ", adslotSourceList=" + adSlotSources +
                    '}';
        }

        public static final class AdResponseItem implements Serializable {

            /**
             * The boxed Long fields may be null, and toString then prints "null" for them.
             */
            public Long adChannelId;
            public Long sourceChannel;
            public String sourceAppId;
            public String sourceSlotId;
            public Long showTimes;
            public int showType, weight;
            public double price;
            public int balanceMode = 0;

            @Override
            public String toString() {
                return "AdSlotSource{" +
                        "adChannelId=" + adChannelId +
                        ", sourceChannel='" + sourceChannel + '\'' +
                        ", sourceAppId='" + sourceAppId + '\'' +
                        ", sourceSlotId='" + sourceSlotId + '\'' +
                        ", showTimes=" + showTimes +
                        ", showType=" + showType +
                        ", weight=" + weight +
                        ", price=" + price +
                        ", balanceMode=" + balanceMode +
                        '}';
            }
        }
    }
}
