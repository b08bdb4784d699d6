/*
 * Loads and shows TaKu interstitial ads and maps SDK events onto BaseAdProvider's inter callbacks.
 * requestInterAd reports the start of the request and drops any earlier ad. It creates an
 * ATInterstitial for the alias's placement id, attaches the listener and loads. showInterAd later
 * shows whichever ad is held, so a request must come before a show.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener

import io.legado.app.allad.core.listener.InterListener
import io.legado.app.allad.core.utils.logi
import io.legado.app.allad.taku.TogetherAdTaKu

abstract class TaKuProviderInter : TaKuProviderBanner() {
    /**
     * This holds the most recent interstitial, and it is replaced on each request.
     */
    private var interAd: ATInterstitial? = null
    override fun requestInterAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        listener: InterListener
    ) {
        callbackInterStartRequest(adProviderType, alias, listener)
        // This only clears the reference; the earlier ATInterstitial receives no SDK destroy call.
        destroyInterAd()
        interAd =
            ATInterstitial(activity, TogetherAdTaKu.idMapTaKu[alias])
        interAd!!.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                callbackInterLoaded(adProviderType, alias, listener)
            }

            override fun onInterstitialAdLoadFail(adError: AdError?) {
                // A null error or null code gives null, and otherwise the code is converted with
                // toInt.
                val code = adError?.code?.let { adError.code.toInt() }
                callbackInterFailed(
                    adProviderType, alias, listener,
                    code, adError?.desc
                )
            }

            override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
                callbackInterClicked(adProviderType, listener)
            }

            override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
                "onADOpened".logi(tag)
                // The SDK's show event is what counts as the exposure.
                callbackInterExpose(adProviderType, listener)
            }

            override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
                callbackInterClosed(adProviderType, listener)
            }

            override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
                "onVideoStart".logi(tag)
            }

            override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
            }

            override fun onInterstitialAdVideoError(adError: AdError?) {
                "onInterstitialAdVideoError".logi(tag)
            }
        })
        interAd?.load(activity)
    }

    override fun showInterAd(activity: Activity) {
        // This does nothing if no ad has been requested or after destroyInterAd. It does not check
        // whether loading has finished.
        interAd?.show(activity)
    }

    override fun destroyInterAd() {
        // This only drops the reference, which also makes a later showInterAd a no-op.
        interAd = null
    }
}
