/*
 * Wraps Android SharedPreferences in static helpers and resolves the application context through
 * CommonUtil on every call. The general typed reads and writes share one private file named by
 * NAME_CACHE. Three further files hold a splash-ad counter, a splash-ad JSON string and a second
 * ad string. Each of those is stored under a key prefixed with TimeUtil.getDate(), so a value
 * written under one date string is not read back under another. Every get has a one-argument form
 * that fills in a fixed default, and each file has its own clear method that wipes only that file.
 */
package com.renvivik.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {

    private static Context getContext() {
        return CommonUtil.getApplicationContext();
    }

    /**
     * None of the KEY_ constants is read inside this class; they are key strings for callers to
     * pass to the general get and put methods.
     */
    public static String KEY_IP = "renvivik_ip";
    public static String KEY_ADDRESS = "renvivik_address";
    public static String KEY_REQUEST_CONFIG_JSON = "renvivik_config_json";
    public static String KEY_REQUEST_CONFIG_TIME = "renvivik_config_time";

    /**
     * File used by every general typed method and by clearPreferences; the field is not final, so
     * reassigning it at run time would point every later read and write at a different file.
     */
    public static String NAME_CACHE = "renvivik_cache";


    /**
     * Kept in separate files from NAME_CACHE, so clearPreferences leaves these dated ad entries in
     * place, and clearing them leaves the general settings alone.
     */
    public static String NAME_CACHE_SPLASH_AD_COUNT = "renvivik_splash_ad_count";

    public static String NAME_CACHE_SPLASH_AD_CACHE = "renvivik_splash_ad_cache";

    public static String NAME_CACHE_ALIKE_AD_CACHE = "renvivik_alike_ad_cache";

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so no
     * success result is available; a later getString in the same process still sees the new value
     * straight away.
     */
    public static void putString(String key, String value) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as the empty string, so a stored empty string and an absent key look the
     * same to callers.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    /**
     * Unlike putString, this uses commit(), which writes to disk synchronously on the calling
     * thread and returns true only if the write succeeded; putFloat and putBoolean follow the same
     * pattern.
     */
    public static boolean putInt(String key, int value) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * A missing key reads as -1, so a caller that stores -1 itself cannot tell it from an absent
     * key.
     */
    public static int getInt(String key) {
        return getInt(key, -1);
    }

    /**
     * Reading a key that was stored with another type, such as a string under the same name, makes
     * SharedPreferences throw ClassCastException.
     */
    public static int getInt(String key, int defaultValue) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        return settings.getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * This default differs from the -1 used by getInt and getFloat, so callers should test against
     * this constant rather than assume -1.
     */
    public static long getLong(String key) {
        return getLong(key, 0xFFFFFFFFL);
    }

    public static long getLong(String key, long defaultValue) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        return settings.getLong(key, defaultValue);
    }

    public static boolean putFloat(String key, float value) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(String key) {
        return getFloat(key, -1);
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        return settings.getFloat(key, defaultValue);
    }

    public static boolean putBoolean(String key, boolean value) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Wipes every key in NAME_CACHE, including the "ua" and "oaid" values that SystemUtil reads
     * from this file, but not the three ad files.
     */
    public static void clearPreferences() {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * The key is the current TimeUtil.getDate() string plus a fixed suffix, so each new date
     * string starts a new counter, and earlier keys stay in the file until clearSplashADCount
     * runs.
     */
    public static void putSplashADCount(int requestCount) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE_SPLASH_AD_COUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(TimeUtil.getDate() + "-ad_splash", requestCount);
        editor.apply();
    }

    /**
     * The default is 1, not 0: a date string with no entry reads as 1, and after
     * putSplashADCount(3) under that same date string it reads as 3.
     */
    public static int getSplashADCount() {
        return getContext().getSharedPreferences(NAME_CACHE_SPLASH_AD_COUNT, Context.MODE_PRIVATE).getInt(TimeUtil.getDate() + "-ad_splash", 1);
    }

    public static void clearSplashADCount() {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE_SPLASH_AD_COUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Holds one JSON string per date string; writing again under the same date string replaces the
     * earlier value.
     */
    public static void putSplashADCache(String json) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE_SPLASH_AD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TimeUtil.getDate() + "-adJson", json);
        editor.apply();
    }

    /**
     * Returns the empty string when nothing was written under the current date string, including
     * right after that string changes.
     */
    public static String getSplashADCache() {
        return getContext().getSharedPreferences(NAME_CACHE_SPLASH_AD_CACHE, Context.MODE_PRIVATE).getString(TimeUtil.getDate() + "-adJson", "");
    }

    public static void clearSplashADCache() {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE_SPLASH_AD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }


    /**
     * Uses the same dated-key scheme as the splash cache but in its own file, so clearALikeAD and
     * clearSplashADCache each leave the other's data intact.
     */
    public static void putALikeAD(String message) {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE_ALIKE_AD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(TimeUtil.getDate() + "-alike_ad", message);
        editor.apply();
    }

    public static String getALikeAD() {
        return getContext().getSharedPreferences(NAME_CACHE_ALIKE_AD_CACHE, Context.MODE_PRIVATE).getString(TimeUtil.getDate() + "-alike_ad", "");
    }

    public static void clearALikeAD() {
        SharedPreferences settings = getContext().getSharedPreferences(NAME_CACHE_ALIKE_AD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.apply();
    }
}
