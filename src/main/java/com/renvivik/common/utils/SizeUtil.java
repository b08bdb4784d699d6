/*
 * Converts pixels to dp by the screen density, rounded half up.
 */
package com.renvivik.common.utils;

public class SizeUtil {

    public static int px2dp(int px) {
        return (int) (px / SystemUtil.getDensity() + 0.5f);
    }
}
