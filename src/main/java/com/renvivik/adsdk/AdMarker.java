/*
 * Declares an interface that adds no members to AdEventListener.
 */
package com.renvivik.adsdk;

public interface AdMarker extends AdEventListener {
}
