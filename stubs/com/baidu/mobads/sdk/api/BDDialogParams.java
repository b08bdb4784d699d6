// Stand-in for the Baidu (Baiqingteng, mobads) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.baidu.mobads.sdk.api;

public final class BDDialogParams {
    public static final class Builder {
        public Builder setDlDialogType(int type) { return this; }
        public Builder setDlDialogAnimStyle(int style) { return this; }
        public BDDialogParams build() { return new BDDialogParams(); }
    }
}
