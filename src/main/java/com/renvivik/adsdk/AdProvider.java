/*
 * Marker interface that adds no members to AdEventListener.
 */
package com.renvivik.adsdk;

public interface AdProvider extends AdEventListener {
}
