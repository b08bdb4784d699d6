/*
 * The application object. It stores itself for App.instance, sets an RxJava scheduler property,
 * and registers both ad providers at process start from resource values.
 */
package io.legado.app

import android.app.Application
import io.legado.app.allad.qingshan.TogetherAdQs
import io.legado.app.allad.taku.TogetherAdTaKu
import io.legado.app.utils.SystemUtils

class App : Application() {

    @Suppress("DEPRECATION")
    val versionCode: Int by lazy { SystemUtils.getPackageInfo()?.versionCode ?: 0 }

    override fun onCreate() {
        super.onCreate()
        // Set before anything else in onCreate, so code run during the ad setup can already call
        // App.instance().
        instance = this
        // RxJava's IO scheduler frees a thread only once its task has ended, so a request that a
        // category switch cancels while it waits on the network does not hold up the next one.
        System.setProperty("rx3.io-scheduled-release", "true")
        // The ad layer: both providers with their SDK ids and keys from the settings (res/values/allad_strings.xml).
        TogetherAdQs.init(this, getString(R.string.ad_provider_qs), getString(R.string.qs_ad_app_id),
            getString(R.string.qs_api_key), getString(R.string.qs_api_secret), adIds(R.array.qs_ad_ids))
        TogetherAdTaKu.init(this, getString(R.string.ad_provider_taku), getString(R.string.taku_ad_app_id),
            getString(R.string.taku_ad_app_key), adIds(R.array.taku_ad_ids))
    }

    /** alias=id lines of a settings array as a map. */
    private fun adIds(arrayId: Int) = resources.getStringArray(arrayId).associate { it.substringBefore('=') to it.substringAfter('=') }

    companion object {
        /**
         * Being lateinit, reading it before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var instance: App

        fun instance(): App = instance
    }
}
