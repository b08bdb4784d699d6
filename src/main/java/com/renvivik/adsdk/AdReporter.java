/*
 * Sends ad lifecycle reports (pre-request device data, request, response, event, click and show)
 * as signed GET requests to paths under AdHttpConstant.getBaseUrl(). Each public report method
 * only picks the path and the arguments, then hands off to postReport. postReport gathers device
 * and app data into JSON, Base64-encodes it, fills an ordered parameter map, signs it and fires
 * the request. startRequire is the only place that creates the static requireId, so it has to run
 * before the other reports of a batch; until then every report carries an empty requireId.
 */
package com.renvivik.adsdk;

import android.util.Base64;

import com.renvivik.common.bean.AppInfoBean;
import com.renvivik.common.bean.DeviceBean;
import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.manager.DeviceInfoManager;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.SignUtil;

import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdReporter {

    // 同一批次上报共用的请求ID
    public static String requireId = "";

    /**
     * 启动广告类型请求上报前设备请求
     */
    public static void startRequire(int type, String adChannelId) {
        // 上报设备信息
        requireId = UUID.randomUUID().toString();
        // Config and slot source are null and no prices are passed. The channel id goes into the
        // slotId argument, which has two effects: being non-empty, it makes postReport build the
        // long device payload, and because config is null it is sent as the slotId parameter.
        postReport(AdHttpConstant.getBaseUrl().concat("require.json"), null, null,
                0, 0, 0, adChannelId, type);
    }

    /**
     * 请求上报
     */
    public static void reportRequire(AdRequest config,AdRequest.AdResponse.AdResponseItem slotSource) {
        // A null config sends nothing. The slot source may still be null, and then the
        // adChannelId, sdkPid and sdkSlotId parameters are left out.
        if (config == null) {
            return;
        }
        // The empty slotId keeps postReport on the short device payload. Because config is
        // non-null, config.slotId is the slotId that gets sent.
        postReport(AdHttpConstant.getBaseUrl().concat("require.json"), config,slotSource,
                0, 0, 0, "", 0);
    }


    /**
     * 响应上报
     */
    public static void reportResponse(AdRequest config,AdRequest.AdResponse.AdResponseItem slotSource) {
        if (config == null) {
            return;
        }
        postReport(AdHttpConstant.getBaseUrl().concat("response.json"), config,slotSource,
                0, 0, 0, "", 0);
    }


    /**
     * 事件上报
     */
    public static void reportEvent(AdRequest config,AdRequest.AdResponse.AdResponseItem slotSource,int eventId) {
        if (config == null) {
            return;
        }
        // postReport adds eventId as a parameter only when it is non-zero, so an eventId of 0
        // would look the same as no event at all.
        postReport(AdHttpConstant.getBaseUrl().concat("event.json"), config, slotSource, eventId,
                0, 0, "", 0);
    }

    /**
     * 点击上报
     */
    public static void reportClick(AdRequest config,AdRequest.AdResponse.AdResponseItem slotSource) {
        if (config == null) {
            return;
        }
        postReport(AdHttpConstant.getBaseUrl().concat("click.json"), config, slotSource,
                0, 0, 0, "", 0);
    }

    /**
     * 展现上报
     */
    public static void reportShow(AdRequest config, AdRequest.AdResponse.AdResponseItem slotSource,double appPrice,double adPrice) {
        if (config == null) {
            return;
        }
        // appPrice is sent only when it is non-zero. adPrice goes out on every report, and the
        // other report types send it as "0.0".
        postReport(AdHttpConstant.getBaseUrl().concat("show.json"), config, slotSource,
                0, appPrice, adPrice, "", 0);
    }

    /**
     * 数据上报
     */
    public static void postReport(String url, AdRequest config, AdRequest.AdResponse.AdResponseItem slotInfo,
                                  int eventId, double appEcpm, double adEcpm,
                                  String slotId, int styleType) {
        // The timestamp in milliseconds is added to the parameters before signing, so it is
        // covered by the sign.
        String time = String.valueOf(System.currentTimeMillis());
        String apiKey = AdSdkConfig.apiKey;
        String apiSecret = AdSdkConfig.apiSecret;
        String pid = AdSdkConfig.pid;
        // teame stays empty if building the payload throws, for example when getDevice returns
        // null. The report is then still sent, with an empty p parameter.
        String teame = "";
        try {
            DeviceBean deviceBean = DeviceInfoManager.getInstance().getDevice();
            AppInfoBean appInfoBean = DeviceInfoManager.getInstance().getAppInfo();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("androidId", deviceBean.androidId);
            jsonObject.put("androidIdUmd5", deviceBean.androidIdMd5);
            jsonObject.put("imei", deviceBean.imei);
            jsonObject.put("imsi", deviceBean.imsi);
            jsonObject.put("mac", deviceBean.wifiMac);
            jsonObject.put("oaid", deviceBean.oaid);
            jsonObject.put("osType", deviceBean.osType);
            jsonObject.put("requireIp", deviceBean.ip);
            jsonObject.put("lng", deviceBean.lng);
            jsonObject.put("lat", deviceBean.lat);
            jsonObject.put("ua", deviceBean.ua);

            // Of the report methods here, only startRequire passes a non-empty slotId. That
            // switches the payload to the long form, with hardware, system-time and app fields,
            // plus size fields when a config exists.
            if (!slotId.isEmpty()) {
                jsonObject.put("deviceType", deviceBean.deviceType);
                jsonObject.put("osVersion", deviceBean.osVersion);
                jsonObject.put("dpi", deviceBean.dpi);
                jsonObject.put("ppi", deviceBean.ppi);
                jsonObject.put("inch", deviceBean.inch);
                jsonObject.put("model", deviceBean.model);
                jsonObject.put("brand", deviceBean.brand);
                jsonObject.put("make", deviceBean.make);
                jsonObject.put("screenWidth", deviceBean.screenWidth);
                jsonObject.put("screenHeight", deviceBean.screenHeight);
                jsonObject.put("operatorType", deviceBean.operatorType);
                jsonObject.put("connectionType", deviceBean.connectionType);
                jsonObject.put("checkedApps", new JSONArray(deviceBean.checkedApps));

                jsonObject.put("deviceName", deviceBean.deviceName);
                jsonObject.put("deviceNameMd5", deviceBean.deviceNameMd5);
                jsonObject.put("appStoreVer", deviceBean.appStoreVer);
                jsonObject.put("romVersion", deviceBean.romVersion);
                jsonObject.put("serialNo", deviceBean.serialNo);
                jsonObject.put("startupTime", deviceBean.startupTime);
                jsonObject.put("syscmpTime", deviceBean.syscmpTime);
                jsonObject.put("sysInitTime", deviceBean.sysInitTime);
                jsonObject.put("sysUpdateTime", deviceBean.sysUpdateTime);
                if (config != null){
                    jsonObject.put("width", config.width);
                    jsonObject.put("height", config.height);
                }
                jsonObject.put("type", styleType);
                jsonObject.put("appName", appInfoBean.name);
                jsonObject.put("bundle", appInfoBean.bundle);
                jsonObject.put("appVersion", appInfoBean.appVersion);
                Logger.l("上报请求前设备信息：" + jsonObject);
            } else {
                Logger.l("上报设备信息：" + jsonObject);
            }
            // Flags 10 are Base64.NO_WRAP | Base64.URL_SAFE. The payload therefore has no line
            // breaks and uses - and _ in place of + and /, which suits a query string.
            teame = Base64.encodeToString(jsonObject.toString().getBytes(), 10);
        } catch (Exception e) {
            teame = "";
        }
        // LinkedHashMap keeps insertion order, and the keys are inserted alphabetically
        // (adChannelId, adPrice, apiKey, appPrice, eventId, pid, requireId, sdkPid, sdkSlotId,
        // slotId, timestamp). A new key put in out of place changes the order that
        // SignUtil.getSign receives.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (slotInfo != null) {
            params.put("adChannelId", String.valueOf(slotInfo.adChannelId));
        }
        params.put("adPrice", String.valueOf(adEcpm));
        params.put("apiKey", apiKey);
        // Example: a show with appEcpm 0 drops appPrice entirely, while an adEcpm of 0 is still
        // sent as "0.0".
        if (appEcpm != 0) {
            params.put("appPrice", String.valueOf(appEcpm));
        }
        if (eventId != 0) {
            params.put("eventId", String.valueOf(eventId));
        }
        params.put("pid", pid);
        params.put("requireId", requireId);
        if (slotInfo != null) {
            params.put("sdkPid", slotInfo.sourceAppId);
            params.put("sdkSlotId", slotInfo.sourceSlotId);
        }
        // When a config exists, its slotId is sent. Only a call with a null config, such as
        // startRequire, sends the slotId argument instead.
        params.put("slotId", config != null ? config.slotId : slotId);
        params.put("timestamp", time);
        // The sign is computed from every parameter added so far together with apiSecret. p is put
        // in after that, so it is not in the map passed to getSign.
        params.put("sign", MD5Util.md5(SignUtil.getSign(params), apiSecret));
        params.put("p", teame);
        // The outcome is only logged, and nothing here retries a failed report.
        HttpUtil.get(url, params, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                Logger.l("上报成功：" + response);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Logger.l("上报失败：" + errorMsg);
            }
        });
    }
}
