// Stand-in for the Kuaishou (KS) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.kwad.sdk.api;

public interface KsInitCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
