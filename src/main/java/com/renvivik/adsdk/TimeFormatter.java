/*
 * Appends an elapsed time in ms to a log builder and returns that same builder for chaining.
 */
package com.renvivik.adsdk;

/**
 * 格式化耗时（日志用）
 */
public final class TimeFormatter {

    /**
     * Appends the time from start to now in ms: appendElapsed(1350, 1000, new StringBuilder("总耗时："))
     * gives "总耗时：350ms".
     */
    public static StringBuilder appendElapsed(long now, long start, StringBuilder sb) {
        // The order of the two times is not checked: a start after now gives a negative value, for
        // example 900 and 1000 give "-100ms".
        return sb.append(now - start).append("ms");
    }
}
