/*
 * Public entry point that registers an ad-type listener and starts SDK setup. initSDK rejects null
 * arguments, enables debug logging when asked, makes sure a SdkInitializer instance exists, then
 * hands the config to SdkInitializer.init.
 */
package com.renvivik.adsdk;

import android.content.Context;

import com.renvivik.adsdk.listener.TypeListener;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.Preconditions;

public class RenviVikAdSdk {
    public static void getAdType(TypeListener listener) {
        // Stored in a single static field, so a later call replaces the earlier listener.
        AdTypeReporter.typeListener = listener;
    }

    public static void initSDK(Context context, AdConfig adConfig) {
        Preconditions.checkNotNull(context, "Context is null, please check.");
        Preconditions.checkNotNull(adConfig, "AdConfig is null, please check.");

        // A false flag does not switch debug logging off if an earlier call enabled it.
        if (adConfig.debug) {
            Logger.debug();
        }

        if (SdkInitializer.instance == null) {
            synchronized (SdkInitializer.class) {
                if (SdkInitializer.instance == null) {
                    SdkInitializer.instance = new SdkInitializer();
                }
            }
        }
        SdkInitializer.init(context, adConfig);
    }
}
