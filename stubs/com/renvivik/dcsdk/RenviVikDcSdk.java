// Stand-in for the maker's data SDK (com.renvivik.dcsdk): not the real SDK; only the members the ad SDK calls.
// It keeps the config it is given and sends nothing anywhere.
package com.renvivik.dcsdk;

import android.content.Context;

public final class RenviVikDcSdk {
    static DCConfig config;

    public static void initSDK(Context context, DCConfig dcConfig) {
        config = dcConfig;
    }
}
