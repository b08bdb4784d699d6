// Stand-in for the CSJ (Pangle) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.bytedance.sdk.openadsdk;

public final class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) { this.code = code; this.msg = msg; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
