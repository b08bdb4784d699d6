package com.renvivik.adsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import adserverstub.AdServer;

/** What the ad SDK tests share: waiting on the main looper, clearing the SDK's statics, a connected network. */
final class AdTestSupport {

    /** Runs the main looper until done holds (5 s at most), then asserts it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The SDK keeps its state in statics, which outlive a test: the stand-in's log and the config. */
    static void resetSdk() {
        AdServer.received.clear();
        AdConfigManager.instance = null;
        AdConfigCache.initialized = false;
        AdConfigCache.configMap.clear();
        AdConfigCache.slotAdMap.clear();
    }

    /** A connected network of the type (ConnectivityManager.TYPE_…) and mobile subtype. */
    static void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }
}
