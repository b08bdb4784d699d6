/*
 * Picks the SDK's server base path: a system-property override wins, otherwise the static isDebug
 * flag chooses between the test and production hosts.
 */
package com.renvivik.adsdk;

public class AdHttpConstant {
    public static boolean isDebug = false;

    public static String getBaseUrl() {
        // A local stand-in of the ad server (e.g. "http://127.0.0.1:8094/") replaces the host when set.
        String local = System.getProperty("renvivik.adserver");
        if (local != null) {
            // The override must end with "/" because "sdk/" is appended as is.
            return local + "sdk/";
        }
        if (isDebug) {
            return "https://test.adserver.example:8094/sdk/";
        } else {
            return "https://api.adserver.example/sdk/";
        }
    }
}
