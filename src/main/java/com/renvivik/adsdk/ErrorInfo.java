/*
 * Holds an error code with a fixed message; fields never change after construction.
 */
package com.renvivik.adsdk;

public final class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code) {
        this.code = code;
        // 播放出错
        this.message = "播放出错";
    }
}
