/*
 * Prefixes a message with its code, no separator: 3, "x" gives "3x".
 */
package com.renvivik.adsdk;

/**
 * 格式化错误信息
 */

public final class ErrorFormatter {

    public static String concat(int code, String message) {
        return code + message;
    }

}
