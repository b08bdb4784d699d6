package com.renvivik.adsdk;

import java.util.ArrayList;

/**
 * Tracking Event
 */
public final class TrackingEvent {
    /**
     * the tracking type
     */
    public int type = 0;
    /**
     * the monitoring link
     */
    public ArrayList<String> urls = new ArrayList<>();

}
