/*
 * Receives splash events; the splash ends with onAdDismissed rather than a close event, and every
 * method is empty by default.
 */
package io.legado.app.allad.core.listener

/**
 * Splash callbacks, each with the type of the provider that sent it.
 */
interface SplashListener {
    fun onAdStartRequest(providerType: String) {}

    fun onAdLoaded(providerType: String) {}

    fun onAdFailed(providerType: String, failedMsg: String?) {}

    fun onAdExpose(providerType: String) {}

    fun onAdClicked(providerType: String) {}

    fun onAdDismissed(providerType: String) {}
}
