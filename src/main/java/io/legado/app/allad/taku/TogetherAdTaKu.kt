/*
 * Registers a TaKu ad provider class with TogetherAd, stores a map from aliases to TaKu placement
 * ids, and initializes and starts the ATSDK. Both public init overloads pass through to one
 * private init. The banner, interstitial and native-express providers look up placement ids in
 * idMapTaKu by alias, so init has to run before any request.
 */
package io.legado.app.allad.taku

import android.content.Context

import com.anythink.core.api.ATSDK

import io.legado.app.allad.core.TogetherAd
import io.legado.app.allad.core.entity.AdProviderEntity
import io.legado.app.allad.taku.provider.TaKuProvider

object TogetherAdTaKu {
    //liteId  对应   taKuID
    var idMapTaKu: MutableMap<String, String> = mutableMapOf()

    @JvmOverloads
    fun init(
        context: Context,
        adProviderType: String,
        taKuAdAppId: String,
        taKuAdAppKey: String,
        providerClassPath: String? = null
    ) {
        // Entry point without an id map. The two public overloads differ only in the type of the
        // fifth argument.
        init(context, adProviderType, taKuAdAppId, taKuAdAppKey, null, providerClassPath)
    }

    fun init(
        context: Context,
        adProviderType: String,
        taKuAdAppId: String,
        taKuAdAppKey: String,
        taKuIdMap: Map<String, String>?
    ) {
        init(context, adProviderType, taKuAdAppId, taKuAdAppKey, taKuIdMap, null)
    }

    private fun init(
        context: Context,
        adProviderType: String,
        taKuAdAppId: String,
        taKuAdAppKey: String,
        taKuIdMap: Map<String, String>? = null,
        providerClassPath: String? = null
    ) {
        // A null or empty path falls back to TaKuProvider's class name.
        val classPath = if (providerClassPath.isNullOrEmpty()) {
            TaKuProvider::class.java.name
        } else {
            providerClassPath
        }
        TogetherAd.addProvider(
            AdProviderEntity(adProviderType, classPath)
        )
        taKuIdMap?.let {
            idMapTaKu.putAll(it)
        }
        // ATSDK.init runs before ATSDK.start.
        ATSDK.init(context, taKuAdAppId, taKuAdAppKey)
        ATSDK.start()
    }
}
