/*
 * Exposes the ad-side AdConfig permission settings as a DcCustomController. Each permission query
 * is answered by whatever controller AdConfig holds at the moment of the call.
 */
package com.renvivik.adsdk;

import com.renvivik.adsdk.manager.AdCustomController;
import com.renvivik.dcsdk.manager.DcCustomController;

/**
 * Forwards each data-use permission to adConfig.customController on every query, so changes there
 * take effect at once; without one, AdCustomController's defaults answer.
 */
public final class AdConfigController extends DcCustomController {

    /**
     * Only a reference is stored, and the controller is read from it again on every query.
     */
    public final AdConfig adConfig;

    public AdConfigController(AdConfig adConfig) {
        super();
        this.adConfig = adConfig;
    }

    private AdCustomController controller() {
        // When none is set, a fresh AdCustomController is built on each call. The fallback
        // therefore keeps no state between queries, and a controller assigned later is used from
        // the next query on.
        return adConfig.customController != null ? adConfig.customController : new AdCustomController();
    }

    @Override
    public boolean isCanUseLocation() {
        return controller().isCanUseLocation();
    }

    @Override
    public boolean isCanUseMacAddress() {
        return controller().isCanUseMacAddress();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return controller().isCanUseAndroidId();
    }

    @Override
    public boolean isCanUseImei() {
        return controller().isCanUseImei();
    }


    @Override
    public boolean isCanUseNetworkState() {
        return controller().isCanUseNetworkState();
    }

    @Override
    public boolean isCanUserPackageList() {
        // The name isCanUserPackageList stays as the base class spells it, because @Override needs
        // an exact match.
        return controller().isCanUserPackageList();
    }
}
