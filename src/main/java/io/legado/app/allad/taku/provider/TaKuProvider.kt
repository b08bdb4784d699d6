/*
 * The concrete TaKu provider, registered by default when TogetherAdTaKu.init gets no class path.
 * It holds the mutable settings objects FullVideo, NativeExpress, Reward, Banner and Splash, each
 * a single shared instance. It implements the native and full-video members as no-ops.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity

import com.anythink.nativead.api.NativeAd

import io.legado.app.allad.core.listener.FullVideoListener
import io.legado.app.allad.core.listener.NativeListener

open class TaKuProvider : TaKuProviderSplash() {

    /**
     * These nested objects are singletons, so any change to their fields is seen by every provider
     * instance.
     */
    object FullVideo {
        var maxVideoDuration: Int = 0
        var minVideoDuration: Int = 0
        var autoPlayMuted: Boolean = true
    }

    object NativeExpress {
        var maxVideoDuration: Int = 0
        var minVideoDuration: Int = 0
        var autoPlayMuted: Boolean = true
        var detailPageMuted: Boolean = false
    }

    object Reward {
        var volumeOn: Boolean = true
        var verificationOption: Any? = null
    }

    object Banner {
        var slideIntervalTime: Int = 30000
    }

    object Splash {
        var maxFetchDelay: Int = 8000
    }

    /**
     * Overrides TaKuProviderNative, which returns false here, so this provider claims NativeAd
     * objects.
     */
    override fun nativeAdIsBelongTheProvider(adObject: Any): Boolean {
        return adObject is NativeAd
    }

    override fun destroyNativeAd(adObject: Any) {

    }

    override fun getNativeAdList(
        activity: Activity,
        adProviderType: String,
        alias: String,
        maxCount: Int,
        listener: NativeListener
    ) {

    }

    override fun pauseNativeAd(adObject: Any) {

    }

    override fun requestFullVideoAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        listener: FullVideoListener
    ) {
    }

    override fun resumeNativeAd(adObject: Any) {

    }

    /**
     * Full-video ads are never shown here: this returns false without any SDK call.
     */
    override fun showFullVideoAd(activity: Activity): Boolean {
        return false
    }
}
