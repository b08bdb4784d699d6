package io.legado.app.allad.qingshan

import android.view.ViewGroup
import com.renvivik.adsdk.ad.nativeAd.LMBNativeAdView
import io.legado.app.allad.core.custom.express.BaseNativeExpressView

/**
 * Renders RenviVik native views into the host container. Objects of any other type are ignored
 * without effect.
 */
class NativeExpressViewQs : BaseNativeExpressView() {

    override fun showNativeExpress(adProviderType: String, adObject: Any, container: ViewGroup) {
        if (adObject !is LMBNativeAdView) {
            return
        }
        adObject.render()
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        container.addView(adObject.nativeExpressView)
    }
}
