/*
 * Logs the result of each macro-replaced tracking request sent by ReplaceReportUtil: the response
 * on success, the error message on failure, with no retry.
 */
package com.renvivik.adsdk;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.http.RealResponse;
import com.renvivik.common.utils.Logger;

/**
 * 宏替换上报回调
 */

public final class ReplaceReportCallback extends CallBackUtil.CallBackDefault {

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        Logger.l("宏替换上报失败：" + errorMsg);
    }

    @Override
    public final void onResponse(RealResponse response) {
        Logger.l("宏替换上报成功：" + response);
    }
}
