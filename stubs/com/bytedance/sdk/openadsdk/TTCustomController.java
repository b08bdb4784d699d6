// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

/** Privacy switches the app may override; the defaults allow, as the real SDK's do. */
public abstract class TTCustomController {
    public IMediationPrivacyConfig getMediationPrivacyConfig() { return null; }
    public boolean alist() { return true; }
    public String getAndroidId() { return null; }
    public String getDevOaid() { return null; }
    public boolean isCanUseAndroidId() { return true; }
    public boolean isCanUseLocation() { return true; }
    public boolean isCanUsePermissionRecordAudio() { return true; }
    public boolean isCanUseWifiState() { return true; }
}
