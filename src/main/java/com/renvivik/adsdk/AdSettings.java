/*
 * Process-wide record of one ad interaction: touch-down and touch-up coordinates, their times,
 * view and requested sizes, timing, playback progress and a win price. It is shared through the
 * lazily created getInstance() singleton. Callers fill fields directly and call reset() between
 * ads, and nothing here orders concurrent writes.
 */
package com.renvivik.adsdk;

public final class AdSettings {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile AdSettings instance = null;
    public String absDownX;
    public String absDownY;
    public String absUpX;
    public String absUpY;
    public String downX;
    public String downY;
    public String upX;
    public String upY;
    public String downTime;
    public String upTime;
    public int width;
    public int height;
    public int reqWidth;
    public int reqHeight;
    public long readyTime;
    public long responseTime;
    public long eventMsec;
    public long eventSec;
    public long progress;
    public long progressSec;
    public String progressPartTime;
    public int sld;
    public String winNoticePrice;

    public AdSettings() {
        // "-999" marks a coordinate not yet captured, distinct from a real 0.
        this.absDownX = "-999";
        this.absDownY = "-999";
        this.absUpX = "-999";
        this.absUpY = "-999";
        this.downX = "-999";
        this.downY = "-999";
        this.upX = "-999";
        this.upY = "-999";
        this.downTime = "0";
        this.upTime = "0";
        this.width = 0;
        this.height = 0;
        this.reqWidth = 0;
        this.reqHeight = 0;
        this.readyTime = 0L;
        this.responseTime = 0L;
        this.eventMsec = 0L;
        this.eventSec = 0L;
        this.progress = 0L;
        this.progressSec = 0L;
        this.progressPartTime = "";
        this.sld = 0;
        this.winNoticePrice = "";
    }

    /**
     * The unlocked check skips synchronization after the first creation, and the locked one stops
     * two threads from both creating an instance. The constructor is public, so new AdSettings()
     * still gives separate objects.
     */
    public static AdSettings getInstance() {
        if (instance == null) {
            synchronized (AdSettings.class) {
                if (instance == null) {
                    instance = new AdSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Must restore exactly the constructor's defaults; a field added to one but not the other
     * would carry a previous ad's value into the next.
     */
    public final void reset() {
        this.absDownX = "-999";
        this.absDownY = "-999";
        this.absUpX = "-999";
        this.absUpY = "-999";
        this.downX = "-999";
        this.downY = "-999";
        this.upX = "-999";
        this.upY = "-999";
        this.downTime = "0";
        this.upTime = "0";
        this.width = 0;
        this.height = 0;
        this.reqWidth = 0;
        this.reqHeight = 0;
        this.readyTime = 0L;
        this.responseTime = 0L;
        this.eventMsec = 0L;
        this.eventSec = 0L;
        this.progress = 0L;
        this.progressSec = 0L;
        this.progressPartTime = "";
        this.sld = 0;
        this.winNoticePrice = "";
    }
}
