/*
 * Reads the current app's label, version name and package name through PackageManager, using the
 * context held by CommonUtil, and checks whether a package is installed. Lookups of a missing or
 * empty package give null, or false, instead of throwing.
 */
package com.renvivik.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkUtil {

    private static Context getContext() {
        return CommonUtil.getApplicationContext();
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName() {
        Context context = getContext();
        return getAppName(context, context.getPackageName());
    }

    /**
     * 获取应用程序名称
     */
    public static String getAppName(Context context, String packageName) {
        // An empty or null name returns null before any PackageManager call is made.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo;
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            // loadLabel resolves the label resource, so the name follows the device's current
            // locale.
            return packageInfo != null ? packageInfo.applicationInfo.loadLabel(packageManager).toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.l("getAppName异常");
            return null;
        }
    }

    /**
     * 获取应用程序包名
     */
    public static String getAppPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 获取版本号
     */
    public static String getAppVersionName() {
        Context context = getContext();
        return getAppVersionName(context, context.getPackageName());
    }

    /**
     * 获取版本号
     */
    public static String getAppVersionName(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
            return packageInfo != null ? packageInfo.versionName : null;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.l("getAppVersionName异常");
            return null;
        }
    }

    /**
     * 是否已安装
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getContext().getPackageManager();
        try {
            // Only existence matters: flags 0 requests no extra data, and the result is discarded.
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*
     *  签名证书的 MD5 和 SHA1
     */
    public static String getAppJksMd5() {
        // Both methods return literals fixed in code; nothing is read from the installed package's
        // signatures at run time.
        return "1e:a3:ac:fb:5c:2f:d8:71:59:65:10:8c:bb:76:e7:90";
    }

    public static String getAppJksSHA1() {
        return "72:05:4b:9c:f3:fc:04:7f:3d:08:61:34:d9:41:bc:ed:97:94:51:94";
    }

}
