/*
 * Registers this provider with TogetherAd, keeps the alias-to-slot-id map that QingShanProvider
 * reads, and starts the RenviVik SDK. init must run before any request, because each slot id is
 * read from idMapQs when the slot is built.
 */
package io.legado.app.allad.qingshan

import android.content.Context
import com.renvivik.adsdk.AdConfig
import com.renvivik.adsdk.RenviVikAdSdk
import com.renvivik.adsdk.manager.AdCustomController
import com.qq.e.comm.compliance.DownloadConfirmListener
import io.legado.app.allad.core.TogetherAd
import io.legado.app.allad.core.entity.AdProviderEntity

/**
 * Registers the provider with TogetherAd and starts the RenviVik SDK.
 */
object TogetherAdQs {
    /**
     * 别名到广告位 id 的映射
     */
    var idMapQs = mutableMapOf<String, String>()

    var downloadConfirmListener: DownloadConfirmListener? = null
    fun init(
        context: Context,
        adProviderType: String,
        qsAdAppId: String,
        qsApiKey: String,
        qsApiSecret: String,
        qsIdMap: Map<String, String>? = null,
        providerClassPath: String? = null,
        customController: AdCustomController? = null
    ) {
        // A null or empty path falls back to QingShanProvider's class name; any other value is
        // registered as given.
        val classPath = if (providerClassPath.isNullOrEmpty()) {
            QingShanProvider::class.java.name
        } else {
            providerClassPath
        }
        TogetherAd.addProvider(AdProviderEntity(adProviderType, classPath))
        // putAll overwrites aliases already present and keeps the others, so repeated init calls
        // merge their maps.
        qsIdMap?.let {
            idMapQs.putAll(qsIdMap)
        }
        val config = AdConfig.Builder().apiKey(qsApiKey)
            .maxFetchDelay(3000)
            .apiSecret(qsApiSecret)
            .customController(customController)
            .pid(qsAdAppId)
            .build()
        // The SDK is started last, after registration and after the slot ids are in place.
        RenviVikAdSdk.initSDK(context, config)
    }
}
