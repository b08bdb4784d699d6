package com.renvivik.adsdk.manager;

import com.renvivik.common.manager.QSCustomController;

/**
 * The app's switches for what device data the ad SDK may use (AdConfig.customController). Each
 * isCan… is allowed unless the app's subclass says otherwise.
 */
public class AdCustomController extends QSCustomController {
}
