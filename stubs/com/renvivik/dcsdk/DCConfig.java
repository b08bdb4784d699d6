// Stand-in for the maker's data SDK (com.renvivik.dcsdk): not the real SDK; only the members the ad SDK calls.
// It keeps the config it is given and sends nothing anywhere.
package com.renvivik.dcsdk;

import com.renvivik.dcsdk.manager.DcCustomController;

public final class DCConfig {
    public boolean debug;
    public int isLogged;
    public String userId;
    public String appId;
    public DcCustomController customController;

    public static final class Builder {
        private final DCConfig config = new DCConfig();

        public Builder debug(boolean debug) { config.debug = debug; return this; }
        public Builder isLogged(int isLogged) { config.isLogged = isLogged; return this; }
        public Builder userId(String userId) { config.userId = userId; return this; }
        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder customController(DcCustomController controller) { config.customController = controller; return this; }
        public DCConfig build() { return config; }
    }
}
