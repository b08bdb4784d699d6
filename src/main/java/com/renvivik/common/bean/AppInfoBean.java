/*
 * Holds the requesting app's identity and request flags as public fields that callers set
 * directly, each with a non-null default, plus a readable toString.
 */
package com.renvivik.common.bean;

public class AppInfoBean {
    /** 应用版本Name */
    public String appVersion = "";
    /** 应用bundle */
    public String bundle = "";
    /** 媒体标识 */
    public String from = "";
    /** channelId */
    public Long channelId = 0L;
    /** 是否DeepLink请求 */
    public Boolean deepLink = false;
    /** app名称 */
    public String name = "";
    /** 0:http; 1:https */
    public int secure = 0;
    /** 广点通跳转标志 */
    public Boolean gdtClick = false;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others printed bare; a boxed
        // channelId, deepLink or gdtClick set to null prints as null.
        return "AppInfoBean{" +
                "appVersion='" + appVersion + '\'' +
                ", bundle='" + bundle + '\'' +
                ", from='" + from + '\'' +
                ", channelId=" + channelId +
                ", deepLink=" + deepLink +
                ", name='" + name + '\'' +
                ", secure=" + secure +
                ", gdtClick=" + gdtClick +
                '}';
    }
}
