// Stand-in for the GDT (Tencent Youlianghui) ad SDK: not the real SDK; only the members the ad SDK calls (see adnetstub.Placeholder).
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
