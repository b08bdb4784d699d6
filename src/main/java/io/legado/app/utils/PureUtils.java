/*
 * Detects, by reflection, whether the device runs a particular vendor OS and whether that OS's
 * pure mode setting is on. isHarmonyOs and osBandName both call the static getOsBrand of a vendor
 * BuildEx class. harmonyOsv reads a system property through the hidden SystemProperties.get.
 * readPureModeState reads the secure setting only after isHarmonyOs passes. Every lookup catches
 * its failures and falls back to false, "" or 1.
 */
package io.legado.app.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * 获取系统是否开启纯净模式
 */
public class PureUtils {

    /**
     * 判断是否为鸿蒙系统
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // The comparison ignores case, and a null brand throws here and lands in the catch, so
            // it reads as false.
            return Objects.requireNonNull(osBrand).toString().equalsIgnoreCase("harmony");
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取系统名称
     */
    public static String osBandName() {
        String harmonyOsSystemV = "";
        try {
            Class<?> buildExClass;
            buildExClass = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = buildExClass.getMethod("getOsBrand").invoke(buildExClass);
            // A brand that is not a String fails this cast, and the empty string from above is
            // returned.
            harmonyOsSystemV = (String) osBrand;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return harmonyOsSystemV;
    }

    /**
     * 鸿蒙系统版本
     */
    public static String harmonyOsv() {
        return getProp("hw_sc.build.platform.version", "");
    }

    /**
     * 利用反射获取系统属性
     *
     * @param property     属性名称
     * @param defaultValue 默认值
     */
    private static String getProp(String property, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getDeclaredMethod("get", String.class);
            value = (String) get.invoke(clz, property);
            // Null and empty results both map to defaultValue, so with a non-null default the
            // caller never gets null.
            if (TextUtils.isEmpty(value)) {
                value = defaultValue;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 读取 Settings.Secure 判断是否开启纯净模式
     *
     * @return 0 纯净模式 1 常规模式
     */
    public static int readPureModeState(Context context) {
        if (!isHarmonyOs()) {
            return 1;
        }
        int pureModeState = 1;
        try {
            if (context != null) {
                // A missing setting yields 0, which this method reports as pure mode, while a null
                // context keeps the 1 from above.
                pureModeState = Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pureModeState;
    }
}
