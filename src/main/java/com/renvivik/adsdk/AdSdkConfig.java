/*
 * Holds static SDK settings for the whole process, which request code reads when it builds calls,
 * such as apiKey, apiSecret and pid in AdServerRequest.
 */
package com.renvivik.adsdk;

import com.renvivik.adsdk.manager.AdCustomController;

public final class AdSdkConfig {
    public static int timeout = 3000;
    public static String apiKey = "";
    public static String apiSecret = "";
    public static String pid = "";

    public static AdCustomController customController;

    /**
     * With no controller set, each call returns a new anonymous subclass whose overrides all defer
     * to AdCustomController's own answers. That instance is not stored, so customController stays
     * null.
     */
    public static AdCustomController getCustomController() {
        return customController == null ? new AdCustomController() {
            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public boolean isCanUseImei() {
                return super.isCanUseImei();
            }

            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public boolean isCanUseMacAddress() {
                return super.isCanUseMacAddress();
            }

            @Override
            public boolean isCanUseNetworkState() {
                return super.isCanUseNetworkState();
            }

            @Override
            public boolean isCanUserPackageList() {
                return super.isCanUserPackageList();
            }
        } : customController;
    }
}
