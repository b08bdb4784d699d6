package com.renvivik.adsdk;

/**
 * Counters start at zero; lastError starts as an empty string.
 */
public final class AdLoadStats {
    public int failCount = 0;
    public int loadCount = 0;
    public String lastError = "";
}
