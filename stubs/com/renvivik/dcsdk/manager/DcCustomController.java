// Stand-in for the maker's data SDK (com.renvivik.dcsdk): not the real SDK; only the members the ad SDK calls.
// It keeps the config it is given and sends nothing anywhere.
package com.renvivik.dcsdk.manager;

/** Data-use switches the app overrides; the defaults allow. */
public class DcCustomController {
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUseMacAddress() { return true; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUseImei() { return true; }
    public boolean isCanUseNetworkState() { return true; }
    public boolean isCanUserPackageList() { return true; }
}
