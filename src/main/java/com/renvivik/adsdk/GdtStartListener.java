/*
 * Receives the GDTAdSdk start result: success sets AdSdkInitializer.ttInitialized and logs the
 * elapsed time since startTime, while failure only logs the exception.
 */
package com.renvivik.adsdk;

import com.renvivik.common.utils.Logger;
import com.qq.e.comm.managers.GDTAdSdk;

public final class GdtStartListener implements GDTAdSdk.OnStartListener {
    public final long startTime;

    public GdtStartListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onStartSuccess() {
        AdSdkInitializer.ttInitialized = true;
        Logger.l("优量汇初始化成功，耗时：", System.currentTimeMillis() - startTime);
    }

    @Override
    public void onStartFailed(Exception e) {
        Logger.e("优量汇初始化失败：" + e.toString());
    }
}
