/*
 * Starts up to four third-party ad SDKs, with one static method per SDK, each taking the
 * application and an app id. Each method returns quietly on a null id or when its static guard
 * flag is already set, and logs and returns on an empty id. It then calls Class.forName on an SDK
 * class, so an app built without that SDK lands in the catch block and logs a line instead of
 * crashing. Debug output in each config follows Logger.isDebug. The KsAdSDK and BDAdConfig guard
 * flags are set only inside SDK success callbacks, not when the methods return.
 */
package com.renvivik.adsdk;

import android.app.Application;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.renvivik.common.utils.Logger;
import com.qq.e.comm.managers.GDTAdSdk;

public final class AdSdkInitializer {

    public static boolean ttInitialized = false;
    public static boolean kuaishouInitialized = false;
    public static boolean baiduInitialized = false;
    public static boolean ttReady = false;

    /**
     * 初始化穿山甲 SDK
     */
    public static void initPangle(Application context, String appId) {
        // Only ttReady guards this method; a null appId returns without logging, unlike the empty
        // case just below.
        if (ttReady || appId == null) return;
        if (appId.isEmpty()) {
            Logger.e("穿山甲初始化失败：appId为空");
            return;
        }
        try {
            String adapter = "com.bytedance.sdk.openadsdk.TTAdConfig";
            Class.forName(adapter);

            // startTime is taken before init and handed to CsjInitCallback at start, so the
            // measured span covers both init and start.
            long startTime = System.currentTimeMillis();

            TTAdConfig.Builder builder = new TTAdConfig.Builder();
            TTAdConfig config = builder.appId(appId)
                    .appName("")
                    .debug(Logger.isDebug)
                    .useTextureView(true)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .directDownloadNetworkType(4)
                    .customController(new AdPrivacyController())
                    .build();

            // init registers the built config first, and start then launches the SDK with the
            // callback that receives the startup result.
            TTAdSdk.init(context, config);
            TTAdSdk.start(new CsjInitCallback(startTime));

        } catch (Exception e) {
            Logger.e("穿山甲初始化失败：媒体未接入穿山甲SDK");
        }
    }

    /**
     * 初始化快手 SDK
     */
    public static void initKuaishou(Application context, final String appId) {
        if (kuaishouInitialized || appId == null) return;
        if (appId.isEmpty()) {
            Logger.e("快手联盟初始化失败：appId为空");
            return;
        }
        try {
            String adapter = "com.kwad.sdk.api.KsAdSDK";
            Class.forName(adapter);

            // The start callback below captures startTime and logs the elapsed milliseconds once
            // start succeeds.
            long startTime = System.currentTimeMillis();

            SdkConfig.Builder builder = new SdkConfig.Builder();
            builder.appName("")
                    .appId(appId)
                    .showNotification(true)
                    .debug(Logger.isDebug)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public final void onFail(int code, String msg) {
                            Logger.e("快手联盟初始化失败：", code, msg);
                        }

                        @Override
                        public final void onSuccess() {
                            Logger.l("快手联盟初始化成功");
                        }
                    })
                    .setStartCallback(new KsInitCallback() {
                        @Override
                        public final void onSuccess() {
                            // Only a successful start sets the guard; an init or start failure
                            // just logs, so a later initKuaishou call tries again.
                            kuaishouInitialized = true;
                            Logger.l("快手联盟启动成功，耗时：", (System.currentTimeMillis() - startTime));
                        }

                        @Override
                        public final void onFail(int code, String msg) {
                            Logger.e("快手联盟启动失败：", code, msg);
                        }
                    });
            // KsPrivacyController is attached after the callbacks and before build, so it is part
            // of the config passed to init.
            builder.customController(new KsPrivacyController());

            KsAdSDK.init(context.getApplicationContext(), builder.build());
            KsAdSDK.start();
            KsAdSDK.setPersonalRecommend(false);        // 关闭个性化推荐
            KsAdSDK.setProgrammaticRecommend(false);    // 关闭程序化推荐

        } catch (Exception e) {
            Logger.e("快手初始化失败：媒体未接入快手SDK");
        }
    }

    /**
     * 初始化百青藤 SDK
     */
    public static void initBaidu(Application context, final String appId) {
        if (baiduInitialized || appId == null) return;
        if (appId.isEmpty()) {
            Logger.e("百青藤初始化失败：appId为空");
            return;
        }
        try {
            String adapter = "com.baidu.mobads.sdk.api.BDAdConfig";
            Class.forName(adapter);

            long startTime = System.currentTimeMillis();

            BDAdConfig config = new BDAdConfig.Builder()
                    .setAppName("")
                    .setAppsid(appId)
                    .setBDAdInitListener(new BDAdConfig.BDAdInitListener() {
                        @Override
                        public final void success() {
                            // The guard is set only from this success callback; fail only logs,
                            // which leaves later calls free to retry.
                            baiduInitialized = true;
                            Logger.l("百青藤初始化成功，耗时：", (System.currentTimeMillis() - startTime));
                        }

                        @Override
                        public final void fail() {
                            Logger.e("百青藤初始化失败：");
                        }
                    })
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build())
                    .setDebug(Logger.isDebug)
                    .build(context);

            // Permissions are set after init. Device ID and location follow the custom controller
            // from AdSdkConfig; storage is always allowed.
            config.init();
            // 权限控制
            MobadsPermissionSettings.setPermissionReadDeviceID(AdSdkConfig.getCustomController().isCanUseImei());
            MobadsPermissionSettings.setPermissionLocation(AdSdkConfig.getCustomController().isCanUseLocation());
            MobadsPermissionSettings.setPermissionStorage(true);

        } catch (Exception e) {
            Logger.e("百青藤初始化失败：媒体未接入百青藤SDK");
        }
    }

    /**
     * 初始化优量汇SDK
     */
    public static void initGdt(Application context, final String appId) {
        if (ttInitialized || appId == null) return;
        if (appId.isEmpty()) {
            Logger.e("优量汇初始化失败：appId为空");
            return;
        }
        try {
            Class.forName("com.qq.e.comm.managers.GDTAdSdk");
            long startTime = System.currentTimeMillis();
            // GDTAdSdk is set up with initWithoutStart and started in a separate call, and
            // GdtStartListener receives the start time.
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GdtStartListener(startTime));
        } catch (Exception e) {
            Logger.e("优量汇初始化失败：媒体未接入优量汇SDK");
        }
    }
}
