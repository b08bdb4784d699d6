/*
 * Holds one ad image's pixel size and address; AdLoadResult keeps a list of these in images.
 */
package com.renvivik.adsdk;

/**
 * One image of an ad: its size starts at zero, its url as an empty string.
 */
public final class AdImage {
    public int height = 0;
    public int width = 0;
    public String url = "";
}
