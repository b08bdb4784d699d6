/*
 * Supplies empty implementations of the native and full-video members of the chain.
 * nativeAdIsBelongTheProvider and showFullVideoAd both return false, and TaKuProvider overrides
 * these again.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity

import io.legado.app.allad.core.listener.FullVideoListener
import io.legado.app.allad.core.listener.NativeListener

abstract class TaKuProviderNative : TaKuProviderInter() {
    override fun showFullVideoAd(activity: Activity): Boolean {
        return false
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

    /**
     * At this level no object is claimed as a native ad.
     */
    override fun nativeAdIsBelongTheProvider(adObject: Any): Boolean {
        return false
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
}
