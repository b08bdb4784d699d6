/*
 * Default answers, all true, for each kind of device data the SDK asks about; an app overrides
 * single methods in a subclass to refuse just those kinds.
 */
package com.renvivik.common.manager;

/**
 * Which device data the SDK may collect (DeviceInfoManager.init). Everything is allowed unless a
 * subclass says otherwise.
 */
public class QSCustomController {

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUserPackageList() {
        return true;
    }

    public boolean isCanUseImei() {
        return true;
    }

    public boolean isCanUseNetworkState() {
        return true;
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }
}
