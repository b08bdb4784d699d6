// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.baidu.mobads.sdk.api;

public final class MobadsPermissionSettings {
    public static void setPermissionReadDeviceID(boolean allow) { }
    public static void setPermissionLocation(boolean allow) { }
    public static void setPermissionStorage(boolean allow) { }
}
