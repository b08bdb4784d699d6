/*
 * Answers the TT ad SDK's privacy questions by forwarding most of them to the AdCustomController
 * held by AdSdkConfig. That controller is read afresh on every call, so it must be set before the
 * ad SDK asks. The Android ID is never handed over, and OAID and audio permission keep the base
 * class behaviour.
 */
package com.renvivik.adsdk;

import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig;

public final class AdPrivacyController extends TTCustomController {
    @Override
    public final IMediationPrivacyConfig getMediationPrivacyConfig() {
        return new PrivacyConfigAdapter();
    }

    /**
     * alist is answered from isCanUserPackageList, the package-list permission.
     */
    @Override
    public final boolean alist() {
        return AdSdkConfig.getCustomController().isCanUserPackageList();
    }

    @Override
    public final String getAndroidId() {
        return "";
    }

    @Override
    public final String getDevOaid() {
        return super.getDevOaid();
    }

    @Override
    public final boolean isCanUseAndroidId() {
        return AdSdkConfig.getCustomController().isCanUseAndroidId();
    }

    @Override
    public final boolean isCanUseLocation() {
        return AdSdkConfig.getCustomController().isCanUseLocation();
    }

    @Override
    public final boolean isCanUsePermissionRecordAudio() {
        return super.isCanUsePermissionRecordAudio();
    }

    @Override
    public final boolean isCanUseWifiState() {
        // Wi-Fi state permission follows the controller's broader network-state flag.
        return AdSdkConfig.getCustomController().isCanUseNetworkState();
    }
}
