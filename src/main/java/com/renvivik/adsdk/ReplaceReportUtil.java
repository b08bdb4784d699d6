/*
 * Fires the tracking URLs for one ad event. It first writes the current time into the shared
 * AdSettings. Then, for each tracking event whose type equals the action, it replaces the known
 * __NAME__ macros in each URL with the matching AdSettings values and sends a GET whose result is
 * only logged. Touch coordinates, sizes and the win notice price must already be in AdSettings
 * before the call; the sources' setEcpm() fills in the price.
 */
package com.renvivik.adsdk;

import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.Logger;

import java.util.ArrayList;

/**
 * 宏替换上报工具类
 */

public final class ReplaceReportUtil {

    /**
     * 上报广告状况
     *
     * @param trackingEvents 上报事件列表
     * @param action         事件类型
     */
    public static void reportAdEvent(ArrayList<TrackingEvent> trackingEvents, int action) {
        Logger.l("宏替换上报类型：" + action);
        // Each timestamp comes from its own clock read, so __RESPONSE_TIME__ always holds the
        // report time; eventSec is whole seconds, e.g. 5999 ms gives 5.
        AdSettings.getInstance().responseTime = System.currentTimeMillis();
        AdSettings.getInstance().eventMsec = System.currentTimeMillis();
        AdSettings.getInstance().eventSec = System.currentTimeMillis() / 1000L;
        // A null list sends nothing, events of other types are skipped, and a matching event sends
        // one request per URL.
        if (trackingEvents != null) {
            for (TrackingEvent event : trackingEvents) {
                if (event.type == action) {
                    for (String url : event.urls) {
                        // Each replace swaps every occurrence of a plain substring, in this order.
                        // A longer macro such as __DP_WIDTH__ is not caught by __WIDTH__, because
                        // that pattern needs two underscores right before the name. The DP_
                        // variants receive the same values as the plain ones. String.replace
                        // throws NullPointerException on a null replacement, so the AdSettings
                        // string fields must be non-null.
                        url = url.replace("__DOWN_X__", AdSettings.getInstance().downX)
                                .replace("__DOWN_Y__", AdSettings.getInstance().downY)
                                .replace("__UP_X__", AdSettings.getInstance().upX)
                                .replace("__UP_Y__", AdSettings.getInstance().upY)
                                .replace("__DOWN_TIME__", AdSettings.getInstance().downTime)
                                .replace("__UP_TIME__", AdSettings.getInstance().upTime)
                                .replace("__WIDTH__", String.valueOf(AdSettings.getInstance().width))
                                .replace("__HEIGHT__", String.valueOf(AdSettings.getInstance().height))
                                .replace("__REQ_WIDTH__", String.valueOf(AdSettings.getInstance().reqWidth))
                                .replace("__REQ_HEIGHT__", String.valueOf(AdSettings.getInstance().reqHeight))
                                .replace("__READY_TIME__", String.valueOf(AdSettings.getInstance().readyTime))
                                .replace("__RESPONSE_TIME__", String.valueOf(AdSettings.getInstance().responseTime))
                                .replace("__EVENT_MSEC__", String.valueOf(AdSettings.getInstance().eventMsec))
                                .replace("__EVENT_SEC__", String.valueOf(AdSettings.getInstance().eventSec))
                                .replace("__DP_WIDTH__", String.valueOf(AdSettings.getInstance().width))
                                .replace("__DP_HEIGHT__", String.valueOf(AdSettings.getInstance().height))
                                .replace("__DP_DOWN_X__", AdSettings.getInstance().downX)
                                .replace("__DP_DOWN_Y__", AdSettings.getInstance().downY)
                                .replace("__DP_UP_X__", AdSettings.getInstance().upX)
                                .replace("__DP_UP_Y__", AdSettings.getInstance().upY)
                                .replace("__SLD__", String.valueOf(AdSettings.getInstance().sld))
                                .replace("__A_DOWN_X__", AdSettings.getInstance().absDownX)
                                .replace("__A_DOWN_Y__", AdSettings.getInstance().absDownY)
                                .replace("__A_UP_X__", AdSettings.getInstance().absUpX)
                                .replace("__A_UP_Y__", AdSettings.getInstance().absUpY)
                                .replace("__PROGRESS__", String.valueOf(AdSettings.getInstance().progress))
                                .replace("__PROGRESS_SEC__", String.valueOf(AdSettings.getInstance().progressSec))
                                .replace("__PROGRESS_PART_TIME__", AdSettings.getInstance().progressPartTime)
                                .replace("__WIN_NOTICE_PRICE__", AdSettings.getInstance().winNoticePrice);
                        Logger.l("宏替换上报接口：url:" + url);
                        // Each URL gets its own request and a new callback that only logs.
                        HttpUtil.get(url, new ReplaceReportCallback());
                    }
                }
            }
        }
    }


}
