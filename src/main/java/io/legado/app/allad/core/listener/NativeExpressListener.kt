/*
 * Receives a native-express list request's start, its loaded objects, or its failure; there are no
 * click or close events here.
 */
package io.legado.app.allad.core.listener

/**
 * Native-express list callbacks. The loaded objects are rendered with the provider's
 * BaseNativeExpressView.
 */
interface NativeExpressListener {
    fun onAdStartRequest(providerType: String) {}

    fun onAdLoaded(providerType: String, adList: List<Any>) {}

    fun onAdFailed(providerType: String, failedMsg: String?) {}
}
