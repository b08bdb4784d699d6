package io.legado.app.allad.core.entity

/**
 * A provider type and the class name TogetherAd builds its provider from.
 */
class AdProviderEntity(val providerType: String, val classPath: String)
