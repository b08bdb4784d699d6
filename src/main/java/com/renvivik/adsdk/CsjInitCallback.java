/*
 * Receives the TTAdSdk init result: success sets AdSdkInitializer.ttReady and logs the time since
 * startTime, while failure only logs the code and message.
 */
package com.renvivik.adsdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.renvivik.common.utils.Logger;

public final class CsjInitCallback implements TTAdSdk.Callback {
    public final long startTime;

    public CsjInitCallback(long start) {
        startTime = start;
    }

    @Override
    public void success() {
        AdSdkInitializer.ttReady = true;
        Logger.l("穿山甲初始化成功，耗时：", System.currentTimeMillis() - startTime);
    }

    @Override
    public void fail(int i, String s) {
        Logger.e("穿山甲初始化失败" + i + "：" + s);
    }
}
