package com.renvivik.adsdk;

import com.renvivik.dcsdk.manager.DcCustomController;

/**
 * Forwards each data-use permission to adConfig.customController on every query, so changes there
 * take effect at once. adConfig and its controller must be set before the first query.
 */
public final class AdConfigController extends DcCustomController {

    public final AdConfig adConfig;

    public AdConfigController(AdConfig adConfig) {
        super();
        this.adConfig = adConfig;
    }

    @Override
    public boolean isCanUseLocation() {
        return adConfig.customController.isCanUseLocation();
    }

    @Override
    public boolean isCanUseMacAddress() {
        return adConfig.customController.isCanUseMacAddress();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return adConfig.customController.isCanUseAndroidId();
    }

    @Override
    public boolean isCanUseImei() {
        return adConfig.customController.isCanUseImei();
    }


    @Override
    public boolean isCanUseNetworkState() {
        return adConfig.customController.isCanUseNetworkState();
    }

    @Override
    public boolean isCanUserPackageList() {
        return adConfig.customController.isCanUserPackageList();
    }
}
