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

        public Builder() {
            this.isDebug = false;
            this.maxFetchDelay = 3000;
        }

        public Builder apiKey(String str) {
            this.apiKey = str;
            return this;
        }

        public Builder apiSecret(String str) {
            this.apiSecret = str;
            return this;
        }

        public Builder appId(String str) {
            this.appId = str;
            return this;
        }

        public Builder maxFetchDelay(int i) {
            this.maxFetchDelay = i;
            return this;
        }

        public Builder pid(String str) {
            this.pid = str;
            return this;
        }

        public Builder userId(String str) {
            this.userId = str;
            return this;
        }

        public Builder debug(boolean bl) {
            this.isDebug = bl;
            return this;
        }

        public Builder isLogged(int n) {
            this.isLogged = n;
            return this;
        }

        public Builder customController(AdCustomController adCustomController) {
            this.adCustomController = adCustomController;
            return this;
        }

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
