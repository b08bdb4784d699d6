// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.qq.e.ads.nativ;

public final class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
