/*
 * Answers the privacy queries of KsCustomController. Location, MAC and network-state permissions
 * follow AdSdkConfig's custom controller, while the others are fixed here.
 */
package com.renvivik.adsdk;

import android.location.Location;

import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.core.KsAdSdkApi;

import java.util.List;

/**
 * 快手隐私接口
 */
public class KsPrivacyController extends KsCustomController {

    @KsAdSdkApi
    @Override
    public boolean canReadLocation() {
        // Location, MAC and network-state access follow the custom controller held by AdSdkConfig.
        return AdSdkConfig.getCustomController().isCanUseLocation();
    }

    @KsAdSdkApi
    @Override
    public boolean canUseMacAddress() {
        return AdSdkConfig.getCustomController().isCanUseMacAddress();
    }

    @KsAdSdkApi
    @Override
    public boolean canUseNetworkState() {
        return AdSdkConfig.getCustomController().isCanUseNetworkState();
    }

    @KsAdSdkApi
    @Override
    public boolean canReadInstalledPackages() {
        // Reading installed packages is always refused.
        return false;
    }

    @KsAdSdkApi
    @Override
    public boolean canUseStoragePermission() {
        // Storage permission is always allowed, and so is OAID use below.
        return true;
    }

    @KsAdSdkApi
    @Override
    public boolean canUsePhoneState() {
        // The phone-state answer is left to the KsCustomController base class.
        return super.canUsePhoneState();
    }

    @KsAdSdkApi
    @Override
    public String getImei() {
        // This getter and the identifier and location getters below return an empty string or
        // null, so no IMEI, OAID, Android ID, MAC, location or package list is supplied from here.
        return "";
    }

    @KsAdSdkApi
    @Override
    public String[] getImeis() {
        return null;
    }

    @KsAdSdkApi
    @Override
    public Location getLocation() {
        return null;
    }

    @KsAdSdkApi
    @Override
    public String getOaid() {
        return "";
    }

    @KsAdSdkApi
    @Override
    public String getAndroidId() {
        return "";
    }

    @KsAdSdkApi
    @Override
    public boolean canUseOaid() {
        return true;
    }

    @KsAdSdkApi
    @Override
    public List<String> getInstalledPackages() {
        return null;
    }

    @KsAdSdkApi
    @Override
    public String getMacAddress() {
        return "";
    }
}
