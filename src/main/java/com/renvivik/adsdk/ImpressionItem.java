/*
 * Holds one impression of an ad request; AdServerRequest fills it with a random impId, the slot,
 * the size and a bid floor in CNY.
 */
package com.renvivik.adsdk;

/**
 * One impression of an own-ad request (AdJsonUtil.toImpressionsJson).
 */
public final class ImpressionItem {
    public String impId = "";
    public String pid = "";
    public String slotId = "";
    public int type = 0;
    public int width = 0;
    public int height = 0;
    public int isBid = 0;
    public double bidFloor = 0;
    public String bidFloorCur = "";
    public String dealId = "";
}
