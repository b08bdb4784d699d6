/*
 * Initializes the ad SDK. It requires a non-empty context, API key, secret and pid, stores the
 * context, and starts RenviVikDcSdk with the debug, logging, user and app settings from the
 * AdConfig. Only in the main process does it copy the credentials and timeout into AdSdkConfig and
 * initialize device info. If a request config JSON was saved earlier, it then loads the config
 * cache and starts platform initialization.
 */
package com.renvivik.adsdk;

import android.content.Context;

import com.renvivik.common.manager.DeviceInfoManager;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.Preconditions;
import com.renvivik.common.utils.PreferencesUtil;
import com.renvivik.dcsdk.DCConfig;
import com.renvivik.dcsdk.RenviVikDcSdk;

public final class SdkInitializer {

  public static volatile SdkInitializer instance;

  public static void init(Context context, AdConfig config) {

    Preconditions.checkNotEmpty(context, "context is null, please Init SDK");
    Preconditions.checkNotEmpty(config.apiKey, "ApiKey is null, please check.");
    Preconditions.checkNotEmpty(config.apiSecret, "ApiSecret is null, please check.");
    Preconditions.checkNotEmpty(config.pid, "Pid is null, please check.");
    CommonUtil.initContext(context);

    RenviVikDcSdk.initSDK(
        context,
        new DCConfig.Builder()
            .debug(config.debug)
            .isLogged(config.isLogged)
            .userId(config.userId)
            .appId(config.appId)
            .customController(new AdConfigController(config))
            .build());

    if (CommonUtil.isMainProcess(context)) {
      AdSdkConfig.pid = config.pid;
      AdSdkConfig.apiKey = config.apiKey;
      AdSdkConfig.apiSecret = config.apiSecret;
      // maxFetchDelay from the config becomes the SDK-wide timeout.
      AdSdkConfig.timeout = config.maxFetchDelay;
      AdSdkConfig.customController = config.customController;
      DeviceInfoManager.getInstance().init(AdSdkConfig.getCustomController());

      // With no saved config JSON, the config cache and the platforms are not initialized here.
      if (!PreferencesUtil.getString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, "").isEmpty()) {
        AdConfigCache.loadConfig();
        AdConfigManager.initPlatformsAsync();
      }
    }
  }
}
