/*
 * Declares an ad-source type that adds nothing beyond AdEventListener.
 */
package com.renvivik.adsdk;

public interface AdSourceContract extends AdEventListener {}
