/*
 * Fetches the ad configuration from the server, stores it in preferences and starts SDK setup for
 * each configured ad platform. loadConfig answers at once from a cached config when one exists.
 * Unless a config was already fetched in this instance, it then requests a fresh, signed one,
 * either when there is no cache or when the network is up and TimeUtil reports the cache as
 * expired. Only when there was no cache before does a successful fetch load AdConfigCache, start
 * initPlatforms on a new thread and call back on the UI thread. initPlatforms works on the channel
 * id list and code map held in AdConfigCache.
 */
package com.renvivik.adsdk;

import android.app.Application;

import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.NetUtils;
import com.renvivik.common.utils.PreferencesUtil;
import com.renvivik.common.utils.SignUtil;
import com.renvivik.common.utils.TimeUtil;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.TreeSet;

import org.json.JSONObject;

public final class AdConfigManager {
    /**
     * Volatile so that the double-checked locking in getInstance cannot hand another thread a
     * partly built object.
     */
    public static volatile AdConfigManager instance; // 单例
    /**
     * Set just before the request goes out and read in onResponse to log how long the call took.
     */
    public long lastRequestTime = 0L;
    /**
     * Becomes true only after a successful response; from then on loadConfig sends no more
     * requests on this instance.
     */
    public boolean configLoaded = false;

    // 加载广告配置
    public synchronized void loadConfig(final ConfigCallback callback) {
        // An empty string means no cached config. The callbacks below capture this value, so the
        // cache state at call time decides whether the caller ever hears a failure or a second
        // success.
        String cacheConfig = PreferencesUtil.getString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON, "");
        boolean shouldLoad = cacheConfig.isEmpty();
        if (!shouldLoad) {
            Logger.l("使用了缓存的广告配置");
            // With a cache, the caller gets onSuccess right here on its own thread, before any
            // refresh. A refresh that follows never calls back, whether it succeeds or fails.
            callback.onSuccess();
        }
        //没有设置或者有网络且配置已过期的，请求一下；如果已经获取过配置，直接跳过
        if (((NetUtils.isNetConnected() && TimeUtil.isTimeOutConfig()) || shouldLoad) && !configLoaded) {
            //修改标记
            PreferencesUtil.putBoolean("settingIsTrue", false);

            // Reached when the cache is empty, or when the network is up and the stored config has
            // timed out, and only while configLoaded is false. The "settingIsTrue" flag has just
            // been cleared and is set back only on success.
            String timestamp = String.valueOf(System.currentTimeMillis());

            // LinkedHashMap keeps the insertion order apiKey, pid, timestamp. The sign is computed
            // over these three entries before "sign" itself is added, so it does not cover itself.
            AbstractMap<String, String> params = new LinkedHashMap<>();
            params.put("apiKey", AdSdkConfig.apiKey);
            params.put("pid", AdSdkConfig.pid);
            params.put("timestamp", timestamp);
            // The signature string from SignUtil is hashed together with apiSecret, so it depends
            // on the secret, the pid and the current timestamp.
            String sign = MD5Util.md5(SignUtil.getSign(params), AdSdkConfig.apiSecret);
            params.put("sign", sign);

            lastRequestTime = System.currentTimeMillis();

            // Endpoint is the base URL from AdHttpConstant with "getNewSdkSetting.json" appended,
            // sent as a GET with the four parameters.
            HttpUtil.get(AdHttpConstant.getBaseUrl().concat("getNewSdkSetting.json"), params, new CallBackUtil.CallBackString() {

                @Override
                public void onFailure(int code, String msg) {
                    Logger.e("获取广告配置失败：code：" + code + "，msg：" + msg);
                    // The failure reaches the caller only when there was no cache, and it is
                    // posted to the UI thread. With a cache, the caller has already had onSuccess.
                    if (cacheConfig.isEmpty()) {
                        CommonUtil.runOnUIThread(() -> callback.onFail("获取广告配置失败：code：" + code + "，msg：" + msg));
                    }
                }

                @Override
                public void onResponse(final String response) {
                    try {
                        Logger.l("获取广告配置接口耗时：",
                                System.currentTimeMillis() - lastRequestTime);
                        lastRequestTime = System.currentTimeMillis();
                        JSONObject stringsObject = new JSONObject(response);
                        // A missing "code" reads as 0, which fails the check below. For example,
                        // {"code":200,"list":""} also fails, and its "status" text becomes the
                        // message.
                        int code = stringsObject.optInt("code", 0);
                        final String message = stringsObject.optString("status", "");
                        String list = stringsObject.optString("list");
                        // Success needs both code 200 and a non-empty "list" string.
                        if (code == 200 && !list.isEmpty()) {
                            Logger.i("获取广告配置成功");
                            configLoaded = true;
                            // The raw "list" string becomes the cache. Together with the time
                            // stored next, it is what the next loadConfig sees as cached and
                            // checks for expiry.
                            PreferencesUtil.putString(PreferencesUtil.KEY_REQUEST_CONFIG_JSON,
                                    list);
                            PreferencesUtil.putLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME,
                                    System.currentTimeMillis());
                            PreferencesUtil.putBoolean("settingIsTrue", true);

                            // Only a first fetch, with no earlier cache, reloads AdConfigCache and
                            // starts platform setup. After a refresh the new data is saved but not
                            // loaded here.
                            if (cacheConfig.isEmpty()) {
                                AdConfigCache.loadConfig();
                                initPlatformsAsync();
                                //在主线程执行回调
                                CommonUtil.runOnUIThread(callback::onSuccess);
                            }
                        } else {
                            // Calls this callback's own onFailure, so a bad response ends the same
                            // way as an HTTP failure.
                            onFailure(code, message);
                        }
                    } catch (Exception e) {
                        // Any exception in parsing or in the cache and platform steps is mapped to
                        // failure code 113.
                        onFailure(113, "获取广告配置异常");
                    }
                }
            });
        }
    }

    // 按配置的平台列表逐个初始化平台
    public static void initPlatforms() {
        // Works on AdConfigCache.adChannelIds itself, not a copy. Ids with no branch below, such as
        // 10003, are skipped.
        ArrayList<Long> channelIds = AdConfigCache.adChannelIds;
        if (channelIds.isEmpty()) {
            AdConfigCache.loadConfig(); // 如果为空，重新加载配置信息
        }
        // 去重并排序
        TreeSet<Long> set = new TreeSet<>(channelIds);
        // The shared list is rewritten in place, so AdConfigCache.adChannelIds stays sorted and
        // de-duplicated afterwards.
        channelIds.clear();
        // Example: [10002, 10001, 10002] becomes [10001, 10002].
        channelIds.addAll(set);

        // Ids come out in ascending order, so platforms start in the order 10001, 10002, 10004,
        // 10005. These match the ids of CSJ, GDT, KS and BQT in AdPlatform.
        for (Long adId : channelIds) {
            if (adId == null) {
                continue;
            }
            // Each branch follows the same pattern: take the application context, look up the code
            // for this id in AdConfigCache.idToCodeMap, and pass both to AdSdkInitializer.
            if (adId == 10001L) {
                //穿山甲
                Application context = CommonUtil.getApplicationContext();
                HashMap<Long, String> idToCodeMap = AdConfigCache.idToCodeMap;
                if (idToCodeMap.isEmpty()) {
                    AdConfigCache.loadConfig();
                }
                // The code is looked up by the channel id. An id with no entry in the map yields
                // null, which is passed on as is.
                AdSdkInitializer.initPangle(context, idToCodeMap.get(adId));
            } else if (adId == 10002L) {
                //广点通
                Application context = CommonUtil.getApplicationContext();
                HashMap<Long, String> idToCodeMap = AdConfigCache.idToCodeMap;
                if (idToCodeMap.isEmpty()) {
                    AdConfigCache.loadConfig();
                }
                AdSdkInitializer.initGdt(context, idToCodeMap.get(adId));
            } else if (adId == 10005L) {
                //百青藤
                Application context = CommonUtil.getApplicationContext();
                HashMap<Long, String> idToCodeMap = AdConfigCache.idToCodeMap;
                if (idToCodeMap.isEmpty()) {
                    AdConfigCache.loadConfig();
                }
                AdSdkInitializer.initBaidu(context, idToCodeMap.get(adId));
            } else if (adId == 10004L) {
                //快手
                Application context = CommonUtil.getApplicationContext();
                HashMap<Long, String> idToCodeMap = AdConfigCache.idToCodeMap;
                if (idToCodeMap.isEmpty()) {
                    AdConfigCache.loadConfig();
                }
                AdSdkInitializer.initKuaishou(context, idToCodeMap.get(adId));
            }
        }
    }

    /**
     * The second null check inside the lock makes sure that two threads racing past the first
     * check still create only one instance.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new thread on every call and returns at once. loadConfig uses it so that platform
     * setup stays off the callback thread.
     */
    public static void initPlatformsAsync() {
        // 在子线程中初始化平台
        new Thread(AdConfigManager::initPlatforms).start();
    }
}
