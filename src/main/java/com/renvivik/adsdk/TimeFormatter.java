package com.renvivik.adsdk;

/**
 * Log helper: appends the time from start to now, in milliseconds.
 */
public final class TimeFormatter {
    public static StringBuilder appendElapsed(long now, long start, StringBuilder sb) {
        return sb.append(now - start).append("ms");
    }
}
