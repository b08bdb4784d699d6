/*
 * Result callback for AdConfigManager.loadConfig: either a success signal or a failure message.
 */
package com.renvivik.adsdk;

public interface ConfigCallback {
    void onFail(String message);

    void onSuccess();

}
