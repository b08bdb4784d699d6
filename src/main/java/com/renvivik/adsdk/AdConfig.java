/*
 * Carries the settings passed to RenviVikAdSdk.initSDK: credentials, app and user identifiers, a
 * debug switch, a fetch-delay limit and the privacy controller. Values are gathered on the nested
 * Builder and copied into a fresh instance by build(). The resulting fields stay public and
 * mutable.
 */
package com.renvivik.adsdk;

import com.renvivik.adsdk.manager.AdCustomController;

public final class AdConfig {
    public AdCustomController customController;
    public boolean debug;
    public int maxFetchDelay;
    public String appId;
    public String pid;
    public String apiKey;
    public String apiSecret;
    public String userId;
    /**
     * isLogged is an int, not a boolean, and stays 0 unless the builder sets it.
     */
    public int isLogged;

    public static class Builder {
        private int maxFetchDelay;
        private String apiKey;
        private AdCustomController adCustomController;
        private boolean isDebug;
        private String appId;
        private String pid;
        private String apiSecret;
        private String userId;
        private int isLogged;

        /**
         * Only debug and maxFetchDelay get explicit defaults (false and 3000). Every String stays
         * null and isLogged stays 0 until a setter runs, so build() with no setters yields nulls
         * in all identifier fields.
         */
        public Builder() {
            this.isDebug = false;
            this.maxFetchDelay = 3000;
        }

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder apiSecret(String apiSecret) {
            this.apiSecret = apiSecret;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder maxFetchDelay(int maxFetchDelay) {
            this.maxFetchDelay = maxFetchDelay;
            return this;
        }

        public Builder pid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder debug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder isLogged(int isLogged) {
            this.isLogged = isLogged;
            return this;
        }

        public Builder customController(AdCustomController adCustomController) {
            this.adCustomController = adCustomController;
            return this;
        }

        /**
         * Copies every builder field into a new AdConfig, so each call returns a separate object.
         * Later setter calls on the same builder don't change configs already built.
         */
        public AdConfig build() {
            AdConfig adConfig = new AdConfig();
            adConfig.pid = this.pid;
            adConfig.apiKey = this.apiKey;
            adConfig.apiSecret = this.apiSecret;
            adConfig.debug = this.isDebug;
            adConfig.maxFetchDelay = this.maxFetchDelay;
            adConfig.customController = this.adCustomController;
            adConfig.appId = this.appId;
            adConfig.userId = this.userId;
            adConfig.isLogged = this.isLogged;
            return adConfig;
        }
    }
}
