/*
 * Static helpers shared by the ad SDK tests. They poll a condition while running the main looper,
 * move the looper's clock, build proxy bidders, clear the SDK's statics and the AdServer log, and
 * set the active network through Robolectric's shadow ConnectivityManager. Test classes call
 * resetSdk and setNetwork in setUp before any SDK call.
 */
package com.renvivik.adsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserverstub.AdServer;

/** What the ad SDK tests share: waiting on the main looper, clearing the SDK's statics, a connected network. */
final class AdTestSupport {

    /** Runs the main looper until done holds (5 s at most), then asserts it. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep followed by an idle. The sleep lets background threads
        // post to the main looper, and the idle runs what they posted.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is read once more, so running out of rounds fails the test instead of
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** Runs the main looper's clock on by ms, as the time of an ad request's timeout passing. */
    static void idleFor(long ms) {
        // Moves the looper's clock forward and runs every task due by then, such as a timeout
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * An ad source of kind (AdSourceView, AdSource, NativeAdProvider, RewardAdController or SplashAdSource)
     * that has bid ecpm, or has failed when ecpm is negative; a loss notice it gets is noted in heard as
     * "name lost winPrice".
     */
    @SuppressWarnings("unchecked")
    static <T> T bidder(Class<T> kind, String name, double ecpm, List<String> heard) {
        // The proxy answers only the method names listed. Any other call returns null, which a
        // Java proxy turns into a NullPointerException for a method with a primitive return type.
        return (T) Proxy.newProxyInstance(kind.getClassLoader(), new Class<?>[]{kind}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getSourceName": return name;
                case "getECPM": return ecpm;
                // A negative ecpm marks the bidder as failed; such a bidder still reports that it
                // has loaded.
                case "isFailed": return ecpm < 0;
                case "isLoaded": return true;
                case "notifyLoss": heard.add(name + " lost " + args[0]); return null;
                // Identity equals and hashCode let the SDK find or remove the proxy in its lists.
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return null;
            }
        });
    }

    /** The SDK keeps its state in statics, which outlive a test: the stand-in's log and the config. */
    static void resetSdk() {
        AdServer.received.clear();
        // Nulling the singleton means the next getInstance cannot reuse the manager, or the
        // lastRequestTime, of an earlier test.
        AdConfigManager.instance = null;
        AdConfigCache.initialized = false;
        AdConfigCache.configMap.clear();
        AdConfigCache.slotAdMap.clear();
    }

    /** A connected network of the type (ConnectivityManager.TYPE_…) and mobile subtype. */
    static void setNetwork(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed and the simple state are CONNECTED, and the network is marked
        // available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }
}
