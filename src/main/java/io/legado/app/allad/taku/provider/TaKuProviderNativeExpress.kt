/*
 * Requests TaKu native-express ads for an alias and reports them through BaseAdProvider's
 * native-express callbacks. A new ATNative is built with a network listener that collects the
 * loaded ads or reports the failure. The loaded NativeAd objects are claimed by
 * nativeExpressAdIsBelongTheProvider and are rendered by NativeExpressViewTaKu.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity
import android.util.Log

import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd

import io.legado.app.allad.core.listener.NativeExpressListener
import io.legado.app.allad.taku.TogetherAdTaKu

abstract class TaKuProviderNativeExpress : TaKuProviderNative() {
    /**
     * This keeps only the latest ATNative, and each request replaces it.
     */
    private var atNative: ATNative? = null
    override fun getNativeExpressAdList(
        activity: Activity,
        adProviderType: String,
        alias: String,
        adCount: Int,
        listener: NativeExpressListener
    ) {
        callbackNativeExpressStartRequest(adProviderType, alias, listener)
        Log.d("startNative","请求native"+TogetherAdTaKu.idMapTaKu[alias]+"___"+adProviderType+"___"+alias)
        // The listener is passed in the constructor, so it is in place before makeAdRequest runs.
        atNative = ATNative(activity, TogetherAdTaKu.idMapTaKu[alias], object : ATNativeNetworkListener {
            override fun onNativeAdLoaded() {
                Log.d("startNative","onNativeAdLoaded")
                // Up to adCount loaded ads are handed on; none at all is reported as failed
                val adList = (1..adCount).mapNotNull { atNative?.nativeAd }
                // Each pass of the range calls atNative?.nativeAd separately, and null results are
                // dropped. For example, with adCount 3, two ads and then a null give a list of 2.
                // An adCount of 0 or less gives an empty range, so the failure path below runs
                // with code 0 even though the SDK reported a load.
                if (adList.isNotEmpty()) {
                    callbackNativeExpressLoaded(adProviderType, alias, listener, adList)
                    return
                }
                callbackNativeExpressFailed(
                    adProviderType, alias, listener,
                    code = 0, message = "请求成功，但是返回的list为空"
                )
            }
            override fun onNativeAdLoadFail(adError: AdError?) {
                Log.d("startNative","${adError?.desc}${adError?.code}${adError?.fullErrorInfo}")
                // A null error or null code gives null, and otherwise the code is converted with
                // toInt.
                val code = adError?.code?.let { adError.code.toInt() }
                callbackNativeExpressFailed(
                    adProviderType, alias, listener,
                    code = code, message = adError?.desc
                )
            }
        })
        // The request starts only after atNative has been assigned, which the loaded callback
        // relies on when it reads atNative.
        atNative?.makeAdRequest()
    }

    override fun destroyNativeExpressAd(adObject: Any) {

    }

    override fun nativeExpressAdIsBelongTheProvider(adObject: Any): Boolean {
        return adObject is NativeAd
    }

}
