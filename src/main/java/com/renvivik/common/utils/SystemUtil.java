/*
 * Gathers device, screen, locale, network, storage and location facts, mostly as strings or small
 * integer codes. Each comes from a system service, the resource configuration, a system file or
 * the PreferencesUtil store. Each method fetches the application context from CommonUtil afresh,
 * and many catch exceptions, log a message and return an empty string, zero or "0" instead of
 * throwing. Two values persist between calls: the first last-known location found, held in a
 * static field, and the WebView user agent, held in the shared preferences file. getPPI builds on
 * the screen size and inch methods, and getIMEIorOAID picks getIMEI or getOAID by API level.
 */
package com.renvivik.common.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.StatFs;
import android.provider.Settings;
import android.system.Os;
import android.system.StructStat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SystemUtil {
    private static Context getContext() {
        return CommonUtil.getApplicationContext();
    }

    /**
     * Masks screenLayout down to its size bits; LARGE and XLARGE return 2, while SMALL, NORMAL and
     * UNDEFINED return 1.
     */
    public static int getDeviceType() {
        int screenLayout = getContext().getResources().getConfiguration().screenLayout;
        int screenSize = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // 平板
            return 2;
        } else {
            // 手机
            return 1;
        }
    }

    /**
     * Returns 5 only when isHarmonyOS reports true, and 1 in every other case.
     */
    public static int getOSType() {
        if(isHarmonyOS()) {
            return 5;
        } else {
            return 1;
        }
    }

    /**
     * Finds a vendor BuildEx class by reflection and uses its getOsBrand result only when the
     * class's loader has no parent, so a same-named class loaded by the app's own loader is
     * ignored; a missing class or any reflection error yields false.
     */
    private static Boolean isHarmonyOS() {
        try {
            final Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            final Method getOsBrand = buildExClass.getMethod("getOsBrand");
            final ClassLoader classLoader = buildExClass.getClassLoader();
            if (classLoader != null && classLoader.getParent() == null) {
                return "harmony".equals(getOsBrand.invoke(buildExClass));
            }
        } catch (Exception e) {
            Logger.l("判断isHarmonyOS异常");
        }
        return false;
    }
    /**
     * getSubscriberId may return null, and it throws when the permission or service is missing;
     * both cases come back as the empty string.
     */
    public static String getIMSI() {
        try {
            TelephonyManager mTelephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            String val = mTelephonyManager.getSubscriberId();
            if (val != null)
                return val;
            return "";
        } catch (Exception e) {
            Logger.l("获取IMSI异常");
            return "";
        }
    }

    public static int getDPI() {
        return getContext().getResources().getDisplayMetrics().densityDpi;
    }

    public static float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Divides the pixel diagonal by the physical diagonal in inches: a 1080 x 2400 screen has a
     * pixel diagonal of about 2631.8, and at 6.5 inches that gives 404.9, cut to 404 by the int
     * cast. A zero inch value returns 0, so there is no division by zero.
     */
    public static int getPPI() {
        try {
            double x = Math.pow(getScreenWidth(), 2);
            double y = Math.pow(getScreenHeight(), 2);
            double diagonal = Math.sqrt(x + y);
            float inch = getScreenInch();
            if (inch == 0) {
                return 0;
            }
            int PPI = (int) (diagonal / inch);
            return PPI;
        } catch (Exception e) {
            Logger.l("获取PPI异常");
            return 0;
        }
    }

    /**
     * Converts the real pixel size to inches on each axis with the x and y dpi, then rounds the
     * diagonal to two places through formatDouble. For 1080 x 2400 at 400 dpi each way, that is
     * 2.7 and 6.0 inches, a diagonal of about 6.579, returned as 6.58. Any failure gives 0.
     */
    public static Float getScreenInch() {
        try {
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display d = windowManager.getDefaultDisplay();  // 获取屏幕信息
            DisplayMetrics dm = new DisplayMetrics();

            d.getMetrics(dm);
            Point point = new Point();
            d.getRealSize(point);
            float width = point.x / dm.xdpi;
            float height = point.y / dm.ydpi;

            return Float.parseFloat(String.valueOf(formatDouble(Math.sqrt(width * width + height * height), 2)));
        } catch (Exception e) {
            Logger.l("获取ScreenInch异常");
            return 0f;
        }
    }

    /**
     * Rounds half up to num decimal places, so 6.579 with num 2 becomes 6.58 and 6.574 becomes
     * 6.57.
     */
    public static double formatDouble(double d, int num) {
        /* 如果不需要四舍五入，可以使用RoundingMode.DOWN */
        BigDecimal bigDecimal = new BigDecimal(d).setScale(num, RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }


    /**
     * Returns the empty string only when the lookup throws; a null result from the settings
     * provider is passed through unchanged.
     */
    public static String getAndroidId() {
        String androidID = "";
        try {
            androidID = Settings.System.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Logger.l("获取AndroidId异常");
        }
        return androidID;
    }

    /**
     * getRealSize reports the full display, including areas taken by system bars, and follows the
     * current rotation, so width and height swap when the device turns; a missing WindowManager
     * gives 0.
     */
    public static int getScreenWidth() {
        int w = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return w;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.x;
    }

    public static int getScreenHeight() {
        int h = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return h;
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * Only ORIENTATION_PORTRAIT gives 1; landscape and an undefined orientation both give 2, and 0
     * comes back only if reading the configuration throws.
     */
    public static int getScreenType() {
        int type = 0;
        try {
            Configuration configuration = getContext().getResources().getConfiguration();
            int ori = configuration.orientation;
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                type = 1;
            } else {
                type = 2;
            }
        } catch (Exception e) {
            Logger.l("获取ScreenType异常");
        }
        return type;
    }


    /**
     * API 28 and below return getIMEI and later levels return getOAID, so older systems report a
     * telephony value and newer ones report whatever the preferences hold.
     */
    public static String getIMEIorOAID() {
        if (Build.VERSION.SDK_INT <= 28) {
            return getIMEI();
        } else {
            return getOAID();
        }
    }

    /**
     * Reads only what other code has stored under "oaid" in the NAME_CACHE file; before that is
     * written, or after clearPreferences, the fixed default literal comes back.
     */
    public static String getOAID() {
        return PreferencesUtil.getString("oaid", "未获取到");
    }

    /**
     * Calls getImei by reflection and only below API 29; on later levels, or when the call throws,
     * the empty string is returned.
     */
    public static String getIMEI() {
        String imei = "";
        try {
            if (Build.VERSION.SDK_INT < 29) {
                TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                Method getImei = telephonyManager.getClass().getMethod("getImei");
                imei = (String) getImei.invoke(telephonyManager);
            }
            return imei;
        } catch (Exception e) {
            Logger.l("获取imei异常");
        }
        return imei;
    }

    /**
     * The first call builds a WebView to read its default user agent and stores it under "ua", so
     * later calls skip the WebView. That first call must come from a thread where a WebView can be
     * constructed, and clearPreferences sends the next call down this path again.
     */
    public static String getWebUA() {
        String cache = PreferencesUtil.getString("ua", "");
        if (!TextUtils.isEmpty(cache)) {
            return cache;
        }

        WebView webView = new WebView(getContext());
        String ua = webView.getSettings().getUserAgentString();
        PreferencesUtil.putString("ua", ua);
        return ua;
    }




    /**
     * Each location getter calls getLastKnownLocation twice, which costs little once a location is
     * cached; with no location the result is the string "0".
     */
    public static String getLatitude() {
        if (getLastKnownLocation() == null) {
            return "0";
        } else {
            return String.valueOf(getLastKnownLocation().getLatitude());
        }
    }

    public static String getLongitude() {
        if (getLastKnownLocation() == null) {
            return "0";
        } else {
            return String.valueOf(getLastKnownLocation().getLongitude());
        }
    }

    public static String getAccuracy() {
        if (getLastKnownLocation() == null) {
            return "0";
        } else {
            return String.valueOf(getLastKnownLocation().getAccuracy());
        }
    }


    private static boolean isSystemApp(PackageInfo pInfo) {
        return (pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
    }



    /**
     * Returns the empty string when there is no context, and null when reading the connection info
     * threw or returned null. Otherwise it returns the BSSID in upper case; a null or empty BSSID
     * is returned as it is.
     */
    public static String getBSSID() {
        if (getContext() == null) {
            return "";
        }
        WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = null;
        try {
            wi = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            Logger.l("获取BSSID异常");
        }

        if (wi == null) {
            return null;
        }
        String bssid = wi.getBSSID();
        if (!TextUtils.isEmpty(bssid)) {
            bssid = bssid.toUpperCase(Locale.ENGLISH);
        }
        return bssid;
    }

    /**
     * Static cache shared by all location calls: once set, it is returned for the rest of the
     * process even if the device moves, and only a null value lets later calls try again.
     */
    private static Location bestLocation = null;

    private static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Queries the providers only when both location permissions are granted (an empty lacked
     * list); otherwise it returns the cache, which is null before any success. It takes the first
     * enabled provider with a non-null last fix, not the most accurate one. Only if none has a fix
     * does it ask getBestProvider for a fine, low-power provider and use that provider's last fix.
     */
    public static Location getLastKnownLocation() {

        if (bestLocation != null) {
            return bestLocation;
        }

        List<String> lackedPermission = PermissionUtil.checkMorePermissions(getContext(), PERMISSION_LOCATION);
        if (lackedPermission.isEmpty()) {
            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null) {
                    bestLocation = l;
                    break;
                }
            }

            if (bestLocation == null) {
                Criteria criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);
                criteria.setPowerRequirement(Criteria.POWER_LOW);
                criteria.setAltitudeRequired(false);
                criteria.setCostAllowed(true);
                String provider = lm.getBestProvider(criteria, true);
                if (!TextUtils.isEmpty(provider)) {
                    bestLocation = lm.getLastKnownLocation(provider);
                }
            }
        }
        return bestLocation;
    }


    /**
     * From API 24 the first entry of the user's locale list is used, before that the default
     * locale; language and country are joined with a hyphen, so en and US give "en-US", and a
     * locale without a country gives "en-".
     */
    public static String getLanguage() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        } else {
            locale = Locale.getDefault();
        }

        String language = locale.getLanguage ();
        String country = locale.getCountry();


        return language+"-"+country;
    }

    /**
     * Reads the "bluetooth_name" secure setting; a null value is passed through, and the empty
     * string comes back only when the lookup throws.
     */
    public static String getDeviceName() {
        String deviceName = "";
        try {
            deviceName = Settings.Secure.getString(getContext().getContentResolver(), "bluetooth_name");
        } catch (Exception e) {
            Logger.l("获取DeviceName异常");
        }
        return deviceName;
    }

    public static String getCountry() {
        Configuration config = getContext().getResources().getConfiguration();
        Locale locale = config.locale;
        return locale.getCountry();
    }

    /**
     * Gives the short standard-time name of the default zone; the false argument means daylight
     * saving is never reflected.
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }


    /**
     * totalMem is the device's total RAM in bytes; without an ActivityManager the result is 0.
     */
    public static Long getMemorySize() {
        long memSize = 0;
        ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mInfo);
            memSize = mInfo.totalMem;
        }
        return memSize;
    }

    /**
     * Total bytes on the external storage volume, computed as block count times block size:
     * 30,000,000 blocks of 4096 bytes give 122,880,000,000. The product is a long, so large
     * volumes do not overflow.
     */
    public static Long getHardDiskSize() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(path);
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getBlockCountLong();

        long totalSize = blockCount * blockSize;

        return totalSize;
    }

    public static int getCPUCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getAndroidApi() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Keeps only packages whose FLAG_SYSTEM bit is clear, so preinstalled system apps are left
     * out; any exception gives an empty list rather than a partial one.
     */
    public static List<String> getInstallPackageList() {
        try {
            PackageManager pm = getContext().getPackageManager();
            List<PackageInfo> packs = pm.getInstalledPackages(0);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < packs.size(); i++) {
                PackageInfo p = packs.get(i);
                if ((p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    list.add(p.packageName);
                }
            }
            return list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * packageName must not be null, since isEmpty is called on it first. An empty or not-installed
     * name gives the empty string, and NameNotFoundException is rethrown as an unchecked
     * RuntimeException.
     */
    public static String getPackageVersionName(String packageName) {
        if (packageName.isEmpty() || !ApkUtil.isAppInstalled(packageName)) {
            return "";
        }
        try {
            PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return "";
            } else {
                return packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Maps an upper-case brand name to its app store's package name; matching is case-sensitive,
     * so a lower-case name falls to the default empty string, and a null name makes the switch
     * throw NullPointerException.
     */
    public static String getPackageByBrand(String name) {
        switch (name) {
            case "SAMSUNG":
                return "com.sec.android.app.samsungapps";
            case "HUAWEI":
                return "com.huawei.appmarket";
            case "XIAOMI":
                return "com.xiaomi.market";
            case "ZTE":
                return "zte.com.market";
            case "LENOVO":
                return "com.lenovo.leos.appstore";
            case "MEIZU":
                return "com.meizu.mstore";
            case "OPPO":
                return "com.oppo.market";
            case "VIVO":
                return "com.bbk.appstore";
            default:
                return "";

        }
    }


    /**
     * Reads the first line of the kernel's per-boot ID file, trims it and keeps at most 36
     * characters, so the value changes with each reboot. A missing file, a read error, or an empty
     * file where readLine returns null all end with the empty string.
     */
    public static String getBootMark() {
        String bootMark = "";
        try {
            File file = new File("/proc/sys/kernel/random/boot_id");
            if (!file.exists()) {
                return bootMark;
            }
            FileInputStream is = null;
            try {
                is = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                bootMark = reader.readLine().trim();
                try {
                    bootMark = bootMark.substring(0, 36);
                } catch (Throwable e) {
                    // shorter ids are kept as read
                }
            } catch (IOException e) {
                return bootMark;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    Logger.l("获取BootMark异常");
                }
            }
        } catch (Throwable e) {
            Logger.l("获取BootMark异常！！");
        }
        return bootMark;
    }

    /**
     * Formats the access time of /data/data as seconds, a dot, then nanoseconds. From API 27 the
     * full timespec is used, so 12345 seconds and 678 nanoseconds give "12345.678"; older levels
     * have whole seconds only and append ".0". Any failure, such as a denied stat, leaves the
     * empty string.
     */
    public static String getUpdateMark() {
        String updateMark = "";
        try {
            StructStat stat = Os.stat("/data/data");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                updateMark = stat.st_atim.tv_sec + "." + stat.st_atim.tv_nsec;
            } else {
                updateMark = stat.st_atime + ".0";
            }
        } catch (Throwable e) {
            Logger.l("获取UpdateMark异常");
        }
        return updateMark;
    }
}
