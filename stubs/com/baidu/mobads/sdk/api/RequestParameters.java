// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.baidu.mobads.sdk.api;

public final class RequestParameters {
    int width, height;

    public static final class Builder {
        private final RequestParameters params = new RequestParameters();

        public Builder setWidth(int width) { params.width = width; return this; }
        public Builder setHeight(int height) { params.height = height; return this; }
        public RequestParameters build() { return params; }
    }
}
