/*
 * Gathers one process-wide snapshot of device, network and app details into a DeviceBean and an
 * AppInfoBean. A caller gets the singleton, then calls init with a controller whose flags decide
 * which sensitive groups are read: Android ID, IMEI, MAC/IPv6, network, package list and location.
 * Fields outside those groups are always filled. init fills everything it can synchronously, then
 * starts two asynchronous lookups, the public IP and the OAID, whose callbacks write into the same
 * DeviceBean later. So readers of getDevice may still see ip or oaid unset right after init
 * returns.
 */
package com.renvivik.common.manager;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.github.gzuliyujiang.oaid.DeviceID;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.github.gzuliyujiang.oaid.IGetter;
import com.renvivik.common.bean.AppInfoBean;
import com.renvivik.common.bean.DeviceBean;
import com.renvivik.common.http.CallBackUtil;
import com.renvivik.common.http.HttpUtil;
import com.renvivik.common.utils.ApkUtil;
import com.renvivik.common.utils.CommonUtil;
import com.renvivik.common.utils.Logger;
import com.renvivik.common.utils.MD5Util;
import com.renvivik.common.utils.NetUtils;
import com.renvivik.common.utils.PreferencesUtil;
import com.renvivik.common.utils.SystemUtil;

import org.json.JSONObject;

public class DeviceInfoManager {

    /**
     * volatile so the double-checked locking below never hands another thread a half-built
     * instance.
     */
    private static volatile DeviceInfoManager mInstance;

    /**
     * Creates the instance on the first call only; the second null check inside the lock stops two
     * racing threads from each constructing one. The first call needs CommonUtil.initContext to
     * have run, because the constructor reads the application context.
     */
    public static DeviceInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (DeviceInfoManager.class) {
                if (mInstance == null) {
                    mInstance = new DeviceInfoManager();
                }
            }
        }
        return mInstance;
    }

    private final DeviceBean device = new DeviceBean();// 客户端设备信息
    private final AppInfoBean appInfo = new AppInfoBean();// 应用信息

    /**
     * Returns the shared bean itself, not a copy, so callers, init and the async callbacks all
     * read and write one object.
     */
    public DeviceBean getDevice() {
        return device;
    }

    public AppInfoBean getAppInfo() {
        return appInfo;
    }

    private DeviceInfoManager() {
        // Preconditions throws IllegalArgumentException here if CommonUtil.initContext was never
        // called.
        DeviceIdentifier.register(CommonUtil.getApplicationContext());
    }

    /**
     * Can be called more than once; each call overwrites the shared beans, and fields of a group
     * whose flag is false keep whatever an earlier call stored.
     */
    public void init(QSCustomController customController) {
        if (customController == null) {
            // The default controller's overrides only delegate to QSCustomController, so that
            // class's own answers decide every flag.
            customController = newQsCustomController();
        }

        if (customController.isCanUseAndroidId()) {
            device.androidId = SystemUtil.getAndroidId();
            // Hashed with an empty key, so this is the plain MD5 of the ID; an empty or null ID
            // gives "" rather than a hash.
            device.androidIdMd5 = MD5Util.md5(device.androidId, "");
        }

        if (customController.isCanUseImei()) {
            device.imei = SystemUtil.getIMEI();
            device.imeiMd5 = MD5Util.md5(device.imei, "");
            device.imsi = SystemUtil.getIMSI();
        }

        if (customController.isCanUseMacAddress()) {
            device.ipv6 = NetUtils.getIPV6();
            device.wifiMac = NetUtils.getMac();
        }

        if (customController.isCanUseNetworkState()) {
            device.operatorType = NetUtils.getNetworkState(); // 网络类型
            device.bssid = SystemUtil.getBSSID();
        }

        if (customController.isCanUserPackageList()) {
            device.checkedApps = SystemUtil.getInstallPackageList();
        }

        if (customController.isCanUseLocation()) {
            device.lat = SystemUtil.getLatitude();// 当前地理位置(纬度)
            device.lng = SystemUtil.getLongitude();// 当前地理位置(经度)
            device.accu = SystemUtil.getAccuracy();// 精度
        }

        // 应用信息
        appInfo.name = ApkUtil.getAppName();
        appInfo.appVersion = ApkUtil.getAppVersionName();
        appInfo.bundle = ApkUtil.getAppPackageName();

        // 客户端设备信息
        device.deviceType = SystemUtil.getDeviceType();
        device.osType = SystemUtil.getOSType();
        device.osVersion = Build.VERSION.RELEASE;// 系统版本
        device.model = Build.MODEL;// 设备型号
        device.brand = Build.BRAND;// 品牌
        device.make = Build.MANUFACTURER;// 制造商
        device.serialNo = Build.SERIAL;// 序列号(SN)
        device.romVersion = Build.DISPLAY;// ROM信息

        device.hmsVer = SystemUtil.getPackageVersionName("com.huawei.hwid"); // HMS 版本
        device.hwagVer = SystemUtil.getPackageVersionName("com.huawei.appmarket"); // HW APPGALLERY 版本
        // The brand is upper-cased before the lookup, so lower-case and mixed-case brand strings
        // resolve to the same store package.
        device.appStoreVer = SystemUtil.getPackageVersionName(SystemUtil.getPackageByBrand(device.brand.toUpperCase()));// 品牌应用商店版本

        device.dpi = SystemUtil.getDPI(); // DPI
        device.density = SystemUtil.getDensity(); // 密度
        device.ppi = SystemUtil.getPPI(); // PPI
        device.screenWidth = SystemUtil.getScreenWidth(); // 屏幕宽度(px)
        device.screenHeight = SystemUtil.getScreenHeight(); // 屏幕高度(px)
        device.screenType = SystemUtil.getScreenType(); // 屏幕类型
        device.inch = SystemUtil.getScreenInch(); // 英寸
        device.bootMark = SystemUtil.getBootMark();// 系统启动标识
        device.updateMark = SystemUtil.getUpdateMark();// 系统更新标识

        device.deviceName = SystemUtil.getDeviceName(); // 设备名称
        device.deviceNameMd5 = MD5Util.md5(device.deviceName, ""); // 设备名称
        device.timeZone = SystemUtil.getTimeZone();
        device.country = SystemUtil.getCountry();// 国家

        // 数据
        device.memorySize = SystemUtil.getMemorySize();// 系统内存大小
        device.hardDiskSize = SystemUtil.getHardDiskSize(); // 硬盘大小
        device.apiLevel = SystemUtil.getAndroidApi();// API
        device.cpuNum = SystemUtil.getCPUCount();// CPU个数
        // Milliseconds since boot, counting time spent in deep sleep.
        device.sysUpdateTime = String.valueOf(SystemClock.elapsedRealtime()); // 开机后经过的时间(ms)
        // Subtracting time since boot from wall-clock time gives the boot moment. For example,
        // with now at 1,000,000 ms and 250,000,000,000 ns elapsed, the result is 1,000,000 −
        // 250,000 = 750,000 ms.
        device.startupTime = String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtimeNanos() / 1000000);//系统启动时间(ms)
        device.syscmpTime = String.valueOf(Build.TIME);// 固件编译时间(ms)

        // 终端信息
        device.language = SystemUtil.getLanguage();// 语言
        device.ua = SystemUtil.getWebUA(); // User-Agent

        // Both calls return at once; their results arrive later through callbacks.
        initIP();

        initOAID();
    }

    private void initIP() {
        // Skipped entirely when offline, so device.ip keeps any earlier value and nothing is
        // stored.
        if (NetUtils.isNetConnected()) {
            // A local stand-in of the lookup (e.g. "http://127.0.0.1:8094/") replaces the host when set.
            HttpUtil.get(System.getProperty("renvivik.ipserver", "https://whois.pconline.com.cn/") + "ipJson.jsp?json=true", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(int code, String errorMessage) {
                    Logger.l("获取外网IP出现错误 code:" + code + " errorMessage:" + errorMessage);
                }

                @Override
                public void onResponse(String response) {
                    Logger.l("获取外网IP成功：" + response);
                    try {
                        // The reply must be a JSON object with ip, pro, city and region strings; a
                        // missing key throws and is caught below. Because ip is assigned and saved
                        // first, a reply lacking only city still updates the IP but not the stored
                        // address.
                        JSONObject jsonObject = new JSONObject(response);
                        device.ip = jsonObject.getString("ip");
                        PreferencesUtil.putString(PreferencesUtil.KEY_IP, device.ip);
                        PreferencesUtil.putString(PreferencesUtil.KEY_ADDRESS, String.format("%S,%s,%s", jsonObject.getString("pro"), jsonObject.getString("city"), jsonObject.getString("region")));
                    } catch (Exception e) {
                        Logger.e("ip地址解析异常");
                    }
                }
            });
        }
    }

    private void initOAID() {
        // Below API 29 nothing is read, so oaid and oaidMd5 stay unset.
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        // A value cached by an earlier successful lookup is reused without calling the library
        // again.
        String oaid = PreferencesUtil.getString("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            device.oaid = oaid;
            device.oaidMd5 = MD5Util.md5(oaid, "");
            return;
        }

        try {
            DeviceID.getOAID(CommonUtil.getApplicationContext(), new IGetter() {
                @Override
                public void onOAIDGetComplete(String oaid) {
                    Logger.i("异步获取oaid：" + oaid);
                    device.oaid = oaid;
                    device.oaidMd5 = MD5Util.md5(oaid, "");
                    // Caching here lets the next init take the fast path above instead of another
                    // async lookup.
                    PreferencesUtil.putString("oaid", oaid);
                }

                @Override
                public void onOAIDGetError(Exception error) {
                    Logger.i("获取oaid失败");
                }
            });
        } catch (Exception e) {
            Logger.i("获取oaid异常");
        }
    }

    /**
     * Returns a controller whose overrides change nothing; pass a different subclass to init to
     * turn groups on or off.
     */
    public QSCustomController newQsCustomController() {
        return new QSCustomController() {

            @Override
            public boolean isCanUseLocation() {
                return super.isCanUseLocation();
            }

            @Override
            public boolean isCanUserPackageList() {
                return super.isCanUserPackageList();
            }

            @Override
            public boolean isCanUseImei() {
                return super.isCanUseImei();
            }

            @Override
            public boolean isCanUseNetworkState() {
                return super.isCanUseNetworkState();
            }

            @Override
            public boolean isCanUseMacAddress() {
                return super.isCanUseMacAddress();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }
        };
    }

}
