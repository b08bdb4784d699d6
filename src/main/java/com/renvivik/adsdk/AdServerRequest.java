/*
 * Builds one signed GET to getAd.json carrying a single impression plus device and app JSON, then
 * turns the reply into an AdLoadResult or an error code for the ResultCallback. A body that fails
 * to parse, a non-200 code and a missing ad all end in onFail. Each reply or transport failure
 * leads to exactly one callback call.
 */
package com.renvivik.adsdk;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.manager.DeviceInfoManager;
import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.SignUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The own-ad (RENVIVIK channel) request: asks the ad server for one ad of a type for a slot and
 * hands back the parsed ad or a failure.
 */
public final class AdServerRequest {

    /**
     * 请求自有广告
     * adType "ad_splash"/"ad_reward"/"ad_native"/"ad_insert"; isBid sends price as the bid floor.
     */
    public static void requestAd(String adType, String slotId, Long sourceChannel, int likeAdFrequency,
                                 boolean isBid, double price, int width, int height,
                                 final ResultCallback callback) {
        ImpressionItem item = new ImpressionItem();
        // Every request gets a new random impression id.
        item.impId = UUID.randomUUID().toString();
        item.pid = AdSdkConfig.pid;
        item.slotId = slotId;
        item.width = width;
        item.height = height;
        item.isBid = isBid ? 1 : 0;
        // The floor is sent even when isBid is false; only the isBid flag differs.
        item.bidFloor = price;
        item.bidFloorCur = "CNY";
        ArrayList<ImpressionItem> impressions = new ArrayList<>();
        impressions.add(item);
        // Signed keys in alphabetical order, like AdReporter's; the JSON parts follow the sign.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("adType", adType);
        params.put("apiKey", AdSdkConfig.apiKey);
        params.put("likeAdFrequency", String.valueOf(likeAdFrequency));
        params.put("pid", AdSdkConfig.pid);
        params.put("slotId", slotId);
        // String.valueOf on a null Long gives the text "null", so a missing channel is sent as
        // that string.
        params.put("sourceChannel", String.valueOf(sourceChannel));
        // The timestamp is in milliseconds and is part of the signed data, so each call signs
        // differently.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", MD5Util.md5(SignUtil.getSign(params), AdSdkConfig.apiSecret));
        params.put("imp", AdJsonUtil.toImpressionsJson(impressions).toString());
        params.put("device", AdJsonUtil.deviceToJson(DeviceInfoManager.getInstance().getDevice()).toString());
        params.put("app", AdJsonUtil.appInfoToJson(DeviceInfoManager.getInstance().getAppInfo()).toString());
        HttpUtil.get(AdHttpConstant.getBaseUrl().concat("getAd.json"), params, new CallBackUtil.CallBackString() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (Exception e) {
                    // Code 113 is used only for a body that is not valid JSON.
                    callback.onFail(113, "广告数据解析失败");
                    return;
                }
                AdLoadResult ad = AdJsonUtil.parseAdJson(json.optJSONObject("ad"));
                // A reply like {"code":500,"status":"x"} gives onFail(500, "x"). A code of 200
                // with no usable ad gives onFail(200, status), where a missing status reads as an
                // empty string.
                if (json.optInt("code") != 200 || ad == null) {
                    callback.onFail(json.optInt("code"), json.optString("status"));
                } else {
                    callback.onSuccess(ad);
                }
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // Transport errors pass HttpUtil's code and message through unchanged.
                callback.onFail(code, errorMessage);
            }
        });
    }
}
