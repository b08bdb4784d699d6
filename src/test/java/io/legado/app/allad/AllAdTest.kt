/*
 * Runs every ad format through both registered ad providers against a local ad server, and also
 * covers delayed splash display, a failed reward and provider registration. setUp clears the SDK's
 * static config, reports a connected Wi-Fi network, creates a plain Activity to host ads and loads
 * config. It then waits until config succeeds and three SDK init flags are set. One listener
 * object records events such as "<type> loaded", "shown", "verified" or "failed …" into heard.
 * hear waits for the expected entries and clears the list, so each step asserts only its own
 * events.
 */
package io.legado.app.allad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.FrameLayout
import adserverstub.AdServer
import com.renvivik.adsdk.AdConfigCache
import com.renvivik.adsdk.AdConfigManager
import com.renvivik.adsdk.AdSdkInitializer
import com.renvivik.adsdk.ConfigCallback
import io.legado.app.R
import io.legado.app.allad.core.TogetherAd
import io.legado.app.allad.core.listener.BannerListener
import io.legado.app.allad.core.listener.InterListener
import io.legado.app.allad.core.listener.NativeExpressListener
import io.legado.app.allad.core.listener.RewardListener
import io.legado.app.allad.core.listener.SplashListener
import io.legado.app.allad.qingshan.NativeExpressViewQs
import io.legado.app.allad.qingshan.QingShanProvider
import io.legado.app.allad.qingshan.TogetherAdQs
import io.legado.app.allad.taku.TogetherAdTaKu
import io.legado.app.allad.taku.native_.express.NativeExpressViewTaKu
import io.legado.app.allad.taku.provider.TaKuProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class AllAdTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    /**
     * Event log written by listener and drained by hear. Any entry containing "failed" ends a wait
     * early.
     */
    private val heard = mutableListOf<String>()
    /**
     * Holds the list from the last native express load, and the native view is later shown with
     * its first element.
     */
    private var adList: List<Any> = emptyList()
    /**
     * One object implements all five listener interfaces so every request can take the same
     * listener. Start, click and close events are not recorded.
     */
    private val listener = object : SplashListener, InterListener, RewardListener, BannerListener, NativeExpressListener {
        override fun onAdStartRequest(providerType: String) {}
        override fun onAdLoaded(providerType: String) { heard += "$providerType loaded" }
        override fun onAdLoaded(providerType: String, adList: List<Any>) { this@AllAdTest.adList = adList; heard += "$providerType loaded" }
        override fun onAdFailed(providerType: String, failedMsg: String?) { heard += "$providerType failed $failedMsg" }
        override fun onAdExpose(providerType: String) { heard += "$providerType shown" }
        override fun onAdClicked(providerType: String) {}
        override fun onAdClose(providerType: String) {}
        override fun onAdRewardVerify(providerType: String) { heard += "$providerType verified" }
    }

    @Before
    fun setUp() {
        AdServer.start()
        // the SDK keeps its state in statics, which outlive a test
        AdConfigManager.instance = null
        AdConfigCache.initialized = false
        AdConfigCache.configMap.clear()
        AdConfigCache.slotAdMap.clear()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Makes ConnectivityManager report a connected Wi-Fi network for the whole test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // setup() creates, starts and resumes the activity, so containers set as its content view
        // are attached.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set from the config callback and read by the wait loop below.
        var configured = false
        AdConfigManager.getInstance().loadConfig(object : ConfigCallback {
            override fun onSuccess() { configured = true }
            override fun onFail(message: String?) {}
        })
        // Each test starts only after config has loaded and all three init flags are set. waitFor
        // fails the test if that takes longer than about 6 s.
        waitFor { configured && AdSdkInitializer.ttInitialized && AdSdkInitializer.kuaishouInitialized && AdSdkInitializer.baiduInitialized }
    }

    /**
     * Checks before each sleep, so a condition that is already true costs no wait. It runs up to
     * 600 rounds of 10 ms and idles the main looper each round so posted callbacks run. The final
     * assert re-evaluates done, so a timeout fails the test instead of letting it carry on.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 600) {
            if (done()) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    /** Waits until the listener heard each of events, then forgets what it heard. */
    private fun hear(vararg events: String) {
        // Stops waiting at the first failure instead of running out the full timeout. The assert
        // then fails with the heard list as its message.
        waitFor { heard.containsAll(events.toList()) || heard.any { "failed" in it } }
        assertTrue(heard.toString(), heard.containsAll(events.toList()))
        // Clearing also keeps a failure from an earlier step from ending later waits at once.
        heard.clear()
    }

    /**
     * Each call replaces the activity's content with a new empty FrameLayout, so every ad gets a
     * fresh attached parent.
     */
    private fun container() = FrameLayout(activity).also { activity.setContentView(it) }

    @Test
    fun eachFormatGoesThroughQingShanAndThenTaKu() {
        // QingShan runs first, then TaKu, through the same sequence.
        for (type in listOf(app.getString(R.string.ad_provider_qs), app.getString(R.string.ad_provider_taku))) {
            val provider = TogetherAd.getProvider(type)!!
            provider.loadAndShowSplashAd(activity, type, "splash", container(), listener)
            hear("$type loaded", "$type shown")

            provider.requestInterAd(activity, type, "inter", listener)
            hear("$type loaded")
            provider.showInterAd(activity)
            hear("$type shown")
            // getLatestDialog must return the interstitial's dialog here. Dismissing it means the
            // reward's dialog is the latest one afterwards.
            ShadowDialog.getLatestDialog().dismiss()

            provider.requestRewardAd(activity, type, "reward", listener)
            hear("$type loaded")
            // showRewardAd returns true for a loaded reward, and the ad must then report both
            // exposure and verification.
            assertTrue(provider.showRewardAd(activity))
            hear("$type shown", "$type verified")
            ShadowDialog.getLatestDialog().dismiss()

            provider.showBannerAd(activity, type, "banner", container(), listener)
            hear("$type loaded", "$type shown")

            // Asks for one ad, and the listener stores the returned list in adList.
            provider.getNativeExpressAdList(activity, type, "native_express", 1, listener)
            hear("$type loaded")
            // a plain container, as a list row holds
            val row = container()
            // The native view class must match the provider whose ad object is in adList.
            val view = if (provider is QingShanProvider) NativeExpressViewQs() else NativeExpressViewTaKu()
            // shown again into the same row, as a recycled row is
            repeat(2) {
                view.showNativeExpress(type, adList[0], row)
                // Showing into the same row a second time must replace the first ad and leave a
                // single child.
                assertEquals(1, row.childCount)
            }
        }
    }

    @Test
    fun takuSplashLoadedFirstIsShownLaterAndQingShanInterstitialOutlivesItsDestroy() {
        val taku = app.getString(R.string.ad_provider_taku)
        val provider = TogetherAd.getProvider(taku)!!
        // Loads without a container. The loaded ad is shown later into the container handed to
        // showSplashAd, which returns true for it.
        provider.loadOnlySplashAd(activity, taku, "splash", listener)
        hear("$taku loaded")
        assertTrue(provider.showSplashAd(container()))
        hear("$taku shown")

        val qs = app.getString(R.string.ad_provider_qs)
        val qsProvider = TogetherAd.getProvider(qs)!!
        qsProvider.requestInterAd(activity, qs, "inter", listener)
        hear("$qs loaded")
        // The test passes if destroying the interstitial before and after its show throws nothing.
        qsProvider.destroyInterAd()
        qsProvider.showInterAd(activity)
        qsProvider.destroyInterAd()
    }

    @Test
    fun aQingShanRewardThatFailedToLoadIsNotShown() {
        val qs = app.getString(R.string.ad_provider_qs)
        val provider = TogetherAd.getProvider(qs)!!
        // Requested for the slot "unmapped", the reward ends in a failed event, and showRewardAd
        // must then return false.
        provider.requestRewardAd(activity, qs, "unmapped", listener)
        waitFor { heard.any { "failed" in it } }
        assertFalse(provider.showRewardAd(activity))
    }

    @Test
    fun appRegistersBothProvidersWithTheirIdsAndAnUnregisteredTypeHasNone() {
        assertTrue(TogetherAd.getProvider(app.getString(R.string.ad_provider_qs)) is QingShanProvider)
        assertTrue(TogetherAd.getProvider(app.getString(R.string.ad_provider_taku)) is TaKuProvider)
        // Each provider keeps its own id for the slot "splash".
        assertEquals("splash_1", TogetherAdQs.idMapQs["splash"])
        assertEquals("taku_splash", TogetherAdTaKu.idMapTaKu["splash"])
        assertNull(TogetherAd.getProvider("none"))
        // init with a new type registers a further TaKuProvider under "taku2", a separate instance
        // from the app's TaKu provider.
        TogetherAdTaKu.init(app, "taku2", "taku_app", "taku_key")
        assertTrue(TogetherAd.getProvider("taku2") is TaKuProvider)
        assertFalse(TogetherAd.getProvider("taku2") === TogetherAd.getProvider(app.getString(R.string.ad_provider_taku)))
    }
}
