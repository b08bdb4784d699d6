package com.renvivik.adsdk;

/**
 * Marker interface that declares no methods.
 */
public interface AdCallbackMarker {
}
