// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api.model;

public final class AdExposureFailedReason {
    /**
     * Each setter drops its value here.
     */
    public AdExposureFailedReason setWinEcpm(int winEcpm) { return this; }
    public AdExposureFailedReason setAdnType(int adnType) { return this; }
    public AdExposureFailedReason setAdnName(String adnName) { return this; }
}
