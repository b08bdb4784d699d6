/*
 * Shows one TaKu banner per provider instance in a caller's container and forwards SDK events to
 * BaseAdProvider's callbacks. It reports the start of the request and destroys any previous
 * banner. It builds a new view keyed by the alias's placement id, attaches the listener, adds the
 * view to the container and loads it. Failure and close both destroy the view.
 */
package io.legado.app.allad.taku.provider

import android.app.Activity
import android.view.ViewGroup

import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

import io.legado.app.allad.core.listener.BannerListener
import io.legado.app.allad.core.provider.BaseAdProvider
import io.legado.app.allad.core.utils.logi
import io.legado.app.allad.taku.TogetherAdTaKu

abstract class TaKuProviderBanner : BaseAdProvider() {
    /**
     * This holds the live banner view, or null once destroyBannerAd runs or the banner has failed
     * or closed.
     */
    private var banner: ATBannerView? = null
    override fun showBannerAd(
        activity: Activity,
        adProviderType: String,
        alias: String,
        container: ViewGroup,
        listener: BannerListener
    ) {
        callbackBannerStartRequest(adProviderType, alias, listener)
        // Destroying first means each call replaces the earlier banner rather than leaving two
        // views loaded.
        destroyBannerAd()
        banner = ATBannerView(activity)
        // The placement id is looked up from TogetherAdTaKu.idMapTaKu, so an alias with no entry
        // passes null here.
        banner!!.setPlacementId(TogetherAdTaKu.idMapTaKu[alias])
        banner!!.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                callbackBannerLoaded(adProviderType, alias, listener)
            }

            override fun onBannerFailed(adError: AdError?) {
                destroyBannerAd()
                // A null error or null code gives null, and otherwise the code is converted with
                // toInt.
                val code = adError?.code?.let { adError.code.toInt() }
                callbackBannerFailed(
                    adProviderType, alias, listener,
                    code, adError?.desc
                )
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo?) {
                callbackBannerClicked(adProviderType, listener)
            }

            override fun onBannerShow(atAdInfo: ATAdInfo?) {
                callbackBannerExpose(adProviderType, listener)
            }

            override fun onBannerClose(atAdInfo: ATAdInfo?) {
                // The view is destroyed before the close callback, so banner is already null when
                // listeners run.
                destroyBannerAd()
                callbackBannerClosed(adProviderType, listener)
            }

            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo?) {
                "onBannerAutoRefreshed".logi(tag)
            }

            override fun onBannerAutoRefreshFail(adError: AdError?) {
                "onBannerAutoRefreshFail".logi(tag)
            }
        })
        // The view is added to the container before loadAd starts.
        container.addView(banner)
        banner?.loadAd()
    }

    override fun destroyBannerAd() {
        // Calling this when banner is already null does nothing.
        banner?.destroy()
        banner = null
    }
}
