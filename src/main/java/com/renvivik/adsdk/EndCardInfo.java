/*
 * Holds an end card's image, HTML, links and texts as strings that start empty, plus three int
 * fields that start at 0; RewardVideoInfo keeps one in endExt.
 */
package com.renvivik.adsdk;

/**
 * The end card shown after an ad's video (AdJsonUtil "endExt").
 */
public final class EndCardInfo {
    public String endImg = "";
    public String endHtml = "";
    public String endUrl = "";
    public String endClickUrl = "";
    public String endIcon = "";
    public String endTitle = "";
    public String endDesc = "";
    public String endButton = "";
    public int endType = 0;
    public int endComments = 0;
    public int endRating = 0;
}
