/*
 * Keeps one registered entry and at most one live instance for each provider type string.
 */
package io.legado.app.allad.core

import io.legado.app.allad.core.entity.AdProviderEntity
import io.legado.app.allad.core.provider.BaseAdProvider

/**
 * Registry of the ad providers by type. Requests go to the provider of their type:
 * `TogetherAd.getProvider(type)?.loadAndShowSplashAd(activity, type, alias, container, listener)`.
 */
object TogetherAd {
    /**
     * Maps each type to its registered entity; the instance map is filled lazily from it.
     */
    private val mProviders = mutableMapOf<String, AdProviderEntity>()
    private val mProviderInstances = mutableMapOf<String, BaseAdProvider>()

    /**
     * Registers the provider of its type; a type registered again gets the new class.
     */
    fun addProvider(adProviderEntity: AdProviderEntity) {
        mProviders[adProviderEntity.providerType] = adProviderEntity
        // Dropping the cached instance means an instance of the old class is never returned again.
        mProviderInstances.remove(adProviderEntity.providerType)
    }

    /**
     * The provider of the type, built once from its class name (no-arg constructor) and then kept,
     * so a show call reaches the instance that loaded. Null when no provider of that type is
     * registered: the request goes nowhere.
     */
    fun getProvider(adProviderType: String): BaseAdProvider? {
        val entity = mProviders[adProviderType] ?: return null
        return mProviderInstances.getOrPut(adProviderType) {
            // A wrong class path, a missing no-arg constructor or a class that is not a
            // BaseAdProvider throws here. Nothing is then cached for that type, so the next call
            // tries again.
            Class.forName(entity.classPath).getDeclaredConstructor().newInstance() as BaseAdProvider
        }
    }
}
