/*
 * Receives banner events from a provider; every method is empty by default, so a listener
 * overrides only the events it needs.
 */
package io.legado.app.allad.core.listener

/**
 * Banner callbacks, each with the type of the provider that sent it.
 */
interface BannerListener {
    fun onAdStartRequest(providerType: String) {}

    fun onAdLoaded(providerType: String) {}

    fun onAdFailed(providerType: String, failedMsg: String?) {}

    fun onAdExpose(providerType: String) {}

    fun onAdClicked(providerType: String) {}

    fun onAdClose(providerType: String) {}
}
