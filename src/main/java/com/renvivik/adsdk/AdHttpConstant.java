package com.renvivik.adsdk;

public class AdHttpConstant {
    public static boolean isDebug = false;

    public static String getBaseUrl() {
        if (isDebug) {
            return "http://test.adserver.example:8094/sdk/";
        } else {
            return "http://api.adserver.example/sdk/";
        }
    }
}
