// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api;

import android.location.Location;

import java.util.List;

/** Privacy switches the app may override; the defaults allow, as the real SDK's do. */
public abstract class KsCustomController {
    public boolean canReadLocation() { return true; }
    public boolean canUsePhoneState() { return true; }
    public boolean canUseOaid() { return true; }
    public boolean canUseMacAddress() { return true; }
    public boolean canReadInstalledPackages() { return true; }
    public boolean canUseStoragePermission() { return true; }
    public boolean canUseNetworkState() { return true; }
    public String getImei() { return null; }
    public String[] getImeis() { return null; }
    public String getAndroidId() { return null; }
    public String getOaid() { return null; }
    public String getMacAddress() { return null; }
    public Location getLocation() { return null; }
    public List<String> getInstalledPackages() { return null; }
}
