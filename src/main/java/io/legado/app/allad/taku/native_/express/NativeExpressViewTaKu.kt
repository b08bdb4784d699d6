/*
 * Renders a loaded TaKu NativeAd into a host container. It ignores any object that is not a
 * NativeAd, and any ad whose isNativeExpress is false. It attaches an event listener whose
 * callbacks are all empty. It then clears the container and ensures there is an ATNativeAdView.
 * Finally it renders the ad into that view and prepares it, in that order.
 */
package io.legado.app.allad.taku.native_.express

import android.util.Log
import android.view.ViewGroup

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.NativeAd

import io.legado.app.allad.core.custom.express.BaseNativeExpressView

class NativeExpressViewTaKu : BaseNativeExpressView() {
    override fun showNativeExpress(
        adProviderType: String,
        adObject: Any,
        container: ViewGroup
    ) {
        Log.d("startNative","进入展示"+adObject.hashCode())
        if (adObject !is NativeAd) return
        Log.d("startNative","可以展示:"+adObject.isNativeExpress+"_____________"+adObject+"__")
        if (adObject.isNativeExpress) {
            adObject.setNativeEventListener(object : ATNativeEventListener {
                override fun onAdImpressed(view: ATNativeAdView?, info: ATAdInfo?) {

                }

                override fun onAdClicked(view: ATNativeAdView?, info: ATAdInfo?) {

                }

                override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {

                }

                override fun onAdVideoEnd(view: ATNativeAdView?) {

                }

                override fun onAdVideoStart(view: ATNativeAdView?) {

                }
            })
            // Clearing the container first stops a previously shown ad from staying beside the new
            // one. When the container is itself an ATNativeAdView, this clears that view's
            // children.
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            // Any other container gets an ATNativeAdView put into it.
            val atNativeAdView = container as? ATNativeAdView
                ?: ATNativeAdView(container.context).also { container.addView(it) }
            // Both calls get the same view and pass null as their second argument, and rendering
            // comes before prepare.
            adObject.renderAdContainer(atNativeAdView,null)
            adObject.prepare(atNativeAdView,null)
        }
    }
}
