/*
 * Puts one loaded native-express ad object into a container view, told which provider type
 * produced it.
 */
package io.legado.app.allad.core.custom.express

import android.view.ViewGroup

/**
 * Renders one native-express ad object of its provider into a container.
 */
abstract class BaseNativeExpressView {
    abstract fun showNativeExpress(adProviderType: String, adObject: Any, container: ViewGroup)
}
