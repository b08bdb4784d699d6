/*
 * Stores and reads app settings, ad switches and weights, counters and timestamps in Android
 * SharedPreferences files. Almost every method opens its file through the given Context, then does
 * one typed read with a hard-coded fallback or one typed write. Getters and setters share no
 * fields; the preference files are their only shared state. Because getSharedPreferences hands
 * back one cached instance per file name within a process, a value written by any setter here is
 * visible to the matching getter at once. A small set of methods go further: they bump daily show
 * counters, track a first-show timestamp that resets at local midnight, and detect the first call
 * of each day.
 */
package io.legado.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import io.legado.app.App;

import java.util.Objects;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Static getters and setters over several named preference files: "config", "device",
 * "system_config", "app", "ad_config" and "ssp_config". Each getter and its setter must use the
 * same file and the same key string. The key and file names are what is persisted, so renaming
 * either leaves old values unread and the getter falls back to its default. A key must always be
 * read and written with the same type; reading a key stored by putLong through getInt throws
 * ClassCastException. Every setter ends with apply(), which
 * updates the in-memory copy at once and writes to disk in the background without reporting
 * failure.
 */
public class SharedPreferencesUtils {

    /**
     * 获取configSharedPreferences
     *
     * @param context
     * @return
     */
    public static SharedPreferences getConfigPreferences(@NonNull Context context) {
        // Returns the whole "config" file rather than one value. No other method in this class
        // reads or writes "config", so which keys live there and what types they hold is set
        // entirely by callers. MODE_PRIVATE keeps the file readable only by this app's own user
        // id.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * The empty-string fallback means "never saved". A caller that needs a stable id must check
     * for the empty string and call saveUUID before relying on the value.
     */
    public static String getUUID(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        return sharedPreferences.getString("config_uuid", "");
    }


    /**
     * Overwrites any earlier id without checking for one, so a second call replaces the first
     * value for every later getUUID.
     */
    public static void saveUUID(@NonNull Context context, @NonNull String UUID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("config_uuid", UUID);
        editor.apply();
    }

    /**
     * 获取签名
     *
     * @param context
     * @return
     */
    public static String getSign(@NonNull Context context) {
        // When "sign" has never been written to system_config, the fixed colon-separated fallback
        // string is returned as is. After saveSign runs, the stored value replaces it for all
        // later reads.
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("sign", "07:9C:75:CF:72:7B:CC:06:4C:8F:1D:51:23:93:91:21:FD:17:E1:BB");
    }


    /**
     * Writes to system_config, the same file getSign reads. A value written to any other file
     * would not be seen by getSign.
     */
    public static void saveSign(@NonNull Context context, @NonNull String sign) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("sign", sign);
        editor.apply();
    }

    /**
     * 获取地址
     *
     * @param context
     * @return
     */
    public static String getUrl(@NonNull Context context) {
        // Falls back to a fixed address constant whenever no "url" has been saved in
        // system_config.
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        return sharedPreferences.getString("url", "https://downloads.example/reader");
    }


    public static void saveUrl(@NonNull Context context, @NonNull String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("url", url);
        editor.apply();
    }


    public static boolean getShowUpdate(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reports that the update prompt should show until
        // saveShowUpdate(false) is stored.
        return sharedPreferences.getBoolean("show_update", true);
    }


    public static void saveShowUpdate(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Stored in the "app" file. That file also holds most of the first-run and feature flags
        // below.
        editor.putBoolean("show_update", open);
        editor.apply();
    }



    public static boolean getShowLead(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to true on a fresh install, the same as show_update.
        return sharedPreferences.getBoolean("show_lead", true);
    }


    public static void saveShowLead(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("show_lead", open);
        editor.apply();
    }


    public static long getOutTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Zero is returned both before any save and after an explicit save of 0, so callers cannot
        // tell those two states apart.
        return sharedPreferences.getLong("out_time", 0);
    }


    public static void saveOutTime(@NonNull Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Stored as a long. It must always be read back with getLong; a getInt on "out_time" fails
        // with ClassCastException.
        editor.putLong("out_time", time);
        editor.apply();
    }

    public static String getZhiHuUrl(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Falls back to a fixed endpoint address stored as plain text in ad_config.
        return sharedPreferences.getString("zhihu_url", "https://www.zhihu.com/mssp/zhihu/api/v1/tardis/fetch/zm/fhtq");
    }


    public static void saveZhiHuUrl(@NonNull Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("zhihu_url", url);
        editor.apply();
    }

    public static String getZhiHuChannel(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The channel is kept as a String, default "1064", not as an int. Any numeric use needs
        // parsing by the reader, and the setter accepts any text.
        return sharedPreferences.getString("zhihu_channel", "1064");
    }


    /**
     * Null removes the key, so the getter goes back to "1064".
     */
    public static void saveZhiHuChannel(@NonNull Context context, String channel) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("zhihu_channel", channel);
        editor.apply();
    }

    public static String getZhiHuPosId(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Also text, default "106401", stored beside the channel in ad_config.
        return sharedPreferences.getString("zhihu_pos_id", "106401");
    }


    /**
     * Null removes "zhihu_pos_id", so the getter goes back to "106401".
     */
    public static void saveZhiHuPosId(@NonNull Context context, String posId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("zhihu_pos_id", posId);
        editor.apply();
    }


    public static boolean requestLocation(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to false, unlike most "app" flags in this class, which default to true.
        // Location is therefore not requested until saveRequestLocation(true) is stored.
        return sharedPreferences.getBoolean("request_location", false);
    }


    public static void saveRequestLocation(@NonNull Context context, boolean request) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("request_location", request);
        editor.apply();
    }


    public static boolean showNeiZhi(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to true, so this feature shows until it is switched off.
        return sharedPreferences.getBoolean("show_neizhi", true);
    }


    public static void saveShowNeiZhi(@NonNull Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Writes the key that showNeiZhi reads; both use "show_neizhi" in the "app" file.
        editor.putBoolean("show_neizhi", show);
        editor.apply();
    }


    public static boolean showJinYong(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to true, like show_neizhi.
        return sharedPreferences.getBoolean("show_jinyong", true);
    }


    public static void saveShowJinYong(@NonNull Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("show_jinyong", show);
        editor.apply();
    }


    public static boolean showDaoRu(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to true, like the two flags above it.
        return sharedPreferences.getBoolean("show_daoru", true);
    }


    public static void saveShowDaoRu(@NonNull Context context, boolean show) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("show_daoru", show);
        editor.apply();
    }

    /**
     * 获取最小间隔
     *
     * @param context
     * @return
     */
    public static String getMinInterval(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // The interval is stored as text, default "600000", so readers must parse it. Neither this
        // getter nor saveMinInterval checks that the text is numeric.
        return sharedPreferences.getString("min_interval", "600000");
    }

    /**
     * 保存最小间隔
     *
     * @param context
     * @param time
     */
    public static void saveMinInterval(@NonNull Context context, @NonNull String time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Any string is accepted and stored verbatim, including one that is empty or not a number.
        editor.putString("min_interval", time);
        editor.apply();
    }

    /**
     * 获取插屏间隔
     *
     * @param context
     * @return
     */
    public static String getInsertInterval(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Same layout as min_interval, default "600000", but a separate key. Changing one never
        // changes the other.
        return sharedPreferences.getString("insert_interval", "600000");
    }

    /**
     * 保存插屏间隔
     *
     * @param context
     * @param time
     */
    public static void saveInsertInterval(@NonNull Context context, @NonNull String time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("insert_interval", time);
        editor.apply();
    }

    public static int getGuideLimitCount(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to 1. guide_count, stored in the same file, starts at 0, so with both at their
        // defaults the count is below this limit.
        return sharedPreferences.getInt("guide_limit_count", 1);
    }


    public static void saveGuideLimitCount(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("guide_limit_count", count);
        editor.apply();
    }

    public static int getGuideCount(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Starts at 0 on a fresh install. This class never increments it; the caller reads it,
        // changes it, and saves it back through saveGuideCount.
        return sharedPreferences.getInt("guide_count", 0);
    }


    public static void saveGuideCount(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("guide_count", count);
        editor.apply();
    }


    public static int getOpenTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to 1, not 0, so a fresh install already reads as one open before anything is
        // saved.
        return sharedPreferences.getInt("open_times", 1);
    }


    public static void saveOpenTimes(@NonNull Context context, int times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Stored as an int. A caller that keeps adding to it wraps to a negative number past
        // Integer.MAX_VALUE.
        editor.putInt("open_times", times);
        editor.apply();
    }

    public static boolean drainageOpen(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to false, so this feature stays off until saveDrainageOpen(true) is stored.
        return sharedPreferences.getBoolean("drainage_open", false);
    }


    public static void saveDrainageOpen(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("drainage_open", open);
        editor.apply();
    }


    public static boolean smsOpen(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to false, like drainage_open.
        return sharedPreferences.getBoolean("sms_open", false);
    }


    public static void saveSmsOpen(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("sms_open", open);
        editor.apply();
    }

    /**
     * @param context
     * @return 获取引流次数
     */
    public static long drainageOpenTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Stored as a long with default 1. Unlike open_times it is not an int, so
        // saveDrainageOpenTimes is the only correct writer for this key.
        return sharedPreferences.getLong("drainage_open_times", 1);
    }


    public static void saveDrainageOpenTimes(@NonNull Context context, long times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putLong("drainage_open_times", times);
        editor.apply();
    }


    public static long getDrainageVersion(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // The fallback is computed on every call, even when the key exists, because Java evaluates
        // arguments before getLong runs. If getPackageInfo() returns null, Objects.requireNonNull
        // throws NullPointerException. The int versionCode is widened to long, so a fresh install
        // returns the running app's own version code.
        return sharedPreferences.getLong("drainage_version", Objects.requireNonNull(SystemUtils.INSTANCE.getPackageInfo()).versionCode);
    }


    public static void saveDrainageVersion(@NonNull Context context, long version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Stores the version as a long in "app". getDrainageVersion only falls back to the package
        // version when this key is absent.
        editor.putLong("drainage_version", version);
        editor.apply();
    }


    public static boolean isFirst(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to true until saveFirst(false) runs. The flag does not flip by itself on a
        // read, so "first" stays true across any number of calls until it is saved.
        return sharedPreferences.getBoolean("first", true);
    }


    public static void saveFirst(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("first", open);
        editor.apply();
    }

    public static boolean isMiuiFirst(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // A separate first-run flag with its own key. Clearing "first" does not clear
        // "miui_first".
        return sharedPreferences.getBoolean("miui_first", true);
    }


    public static void saveMiuiFirst(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("miui_first", open);
        editor.apply();
    }

    public static boolean isEnterFirst(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // A third independent first-run flag, also defaulting to true.
        return sharedPreferences.getBoolean("enter_first", true);
    }


    public static void saveEnterFirst(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("enter_first", open);
        editor.apply();
    }

    /**
     * 列表还是九宫阁
     *
     * @param context
     * @return
     */
    public static boolean getIsList(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Defaults to true on a fresh install. Lives in system_config, not in the "app" file that
        // holds the other display flags.
        return sharedPreferences.getBoolean("is_list", true);
    }

    /**
     * 保存状态九宫阁
     *
     * @param context
     * @param isList
     */
    public static void saveIsList(@NonNull Context context, boolean isList) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Writes the same "is_list" key in system_config that getIsList reads.
        editor.putBoolean("is_list", isList);
        editor.apply();
    }

    /**
     * 男性还是女性偏好
     *
     * @param context
     * @return
     */
    public static boolean getMaleLike(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Defaults to true. Stored as a single boolean, so only two choices can be held here.
        return sharedPreferences.getBoolean("male_like", true);
    }

    /**
     * 保存男性还是女性偏好
     *
     * @param context
     * @param maleLike
     */
    public static void saveMaleLike(@NonNull Context context, boolean maleLike) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("male_like", maleLike);
        editor.apply();
    }

    /**
     * 获取是否展示推荐书城
     *
     * @param context
     * @return
     */
    public static boolean getRecommend(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Defaults to true. The matching setter is named saveRecommed and writes the same
        // "is_recommend" key.
        return sharedPreferences.getBoolean("is_recommend", true);
    }

    /**
     * 保存是否展示推荐书城
     *
     * @param context
     * @param recommend
     */
    public static void saveRecommed(@NonNull Context context, boolean recommend) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Uses "is_recommend", the key getRecommend reads, despite the different spelling of the
        // method name.
        editor.putBoolean("is_recommend", recommend);
        editor.apply();
    }

    /**
     * 获取真实阅读时长
     *
     * @param context
     * @return
     */
    public static long getReadRealTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Reading time accumulated in system_config; zero until a first save. The unit is whatever
        // the caller saves.
        return sharedPreferences.getLong("read_real_time", 0);
    }

    /**
     * 保存阅读真实阅读时长
     *
     * @param context
     * @param time
     */
    public static void saveReadRealTime(@NonNull Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Overwrites the stored total. To accumulate, the caller must read, add and save; this
        // method does not add.
        editor.putLong("read_real_time", time);
        editor.apply();
    }

    /**
     * 获取阅读时长
     *
     * @param context
     * @return
     */
    public static long getReadTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // A separate total from read_real_time. Saving one never changes the other.
        return sharedPreferences.getLong("read_time", 0);
    }

    /**
     * 保存阅读时长
     *
     * @param context
     * @param time
     */
    public static void saveReadTime(@NonNull Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putLong("read_time", time);
        editor.apply();
    }

    /**
     * 获取今日阅读时长
     *
     * @param context
     * @return
     */
    public static long getTodayReadTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // Nothing in this class clears this key on a day change. Calling saveTodayReadTime with 0
        // is the only way to zero it from here.
        return sharedPreferences.getLong("today_read_time", 0);
    }

    /**
     * 保存今日阅读时长
     *
     * @param context
     * @param time
     */
    public static void saveTodayReadTime(@NonNull Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Stored as a long in system_config, the same file that saveCurrentTimeIfNewDay updates.
        editor.putLong("today_read_time", time);
        editor.apply();
    }

    public static boolean openAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Ads default to off: false is returned until saveOpenAd(true) is stored in ad_config.
        return sharedPreferences.getBoolean("open_ad", false);
    }


    public static void saveOpenAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_ad", open);
        editor.apply();
    }

    public static boolean firstOpenAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The stored key is "first_open_ad_new", which does not match the method name. A value
        // saved under any other key name is not read here.
        return sharedPreferences.getBoolean("first_open_ad_new", true);
    }


    public static void saveFirstOpenAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("first_open_ad_new", open);
        editor.apply();
    }

    public static boolean openGuideAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to true, unlike the other ad switches in ad_config, which default to false.
        return sharedPreferences.getBoolean("open_guide_ad", true);
    }


    public static void saveOpenGuideAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_guide_ad", open);
        editor.apply();
    }


    public static boolean openPageAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to false.
        return sharedPreferences.getBoolean("open_page_ad", false);
    }


    public static void saveOpenPageAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_page_ad", open);
        editor.apply();
    }


    public static boolean openInsertAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to false. It is independent of open_insert_page_ad below, so the two can hold
        // different values.
        return sharedPreferences.getBoolean("open_insert_ad", false);
    }


    public static void saveOpenInsertAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_insert_ad", open);
        editor.apply();
    }

    public static boolean openInsertPageAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to false and has its own key, separate from "open_insert_ad".
        return sharedPreferences.getBoolean("open_insert_page_ad", false);
    }


    public static void saveOpenInsertPageAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_insert_page_ad", open);
        editor.apply();
    }

    public static boolean openPageBannerAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to false.
        return sharedPreferences.getBoolean("open_page_banner_ad", false);
    }


    public static void saveOpenPageBannerAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_page_banner_ad", open);
        editor.apply();
    }

    public static boolean openPageVideoAd(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to false.
        return sharedPreferences.getBoolean("open_page_video_ad", false);
    }


    public static void saveOpenPageVideoAd(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("open_page_video_ad", open);
        editor.apply();
    }

    /**
     * Defaults to 3.
     */
    public static int getInsertTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("insert_times", 3);
    }


    public static void saveInsertTimes(@NonNull Context context, int times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Stored as an int, and getInsertTimes reads it back as one.
        editor.putInt("insert_times", times);
        editor.apply();
    }

    /**
     * 点击精选，首页，排行显示广告次数
     * @param context
     * @return
     */
    public static int getShowJingXuanListTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The key is "insert_jing_xuan_times", not a name built from the method. Defaults to 3,
        // the same as the other per-screen counts nearby.
        return sharedPreferences.getInt("insert_jing_xuan_times", 3);
    }


    public static void saveShowJingXuanListTimes(@NonNull Context context, int times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("insert_jing_xuan_times", times);
        editor.apply();
    }

    /**
     * 点击书籍列表跳转广告次数
     * @param context
     * @return
     */
    public static int getShowBookListTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Key "insert_booklist_times", default 3.
        return sharedPreferences.getInt("insert_booklist_times", 3);
    }


    public static void saveShowBookListTimes(@NonNull Context context, int times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("insert_booklist_times", times);
        editor.apply();
    }

    /**
     * 点击分类编辑广告次数
     * @param context
     * @return
     */
    public static int getShowFenleiTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Key "insert_fen_lei_times", default 3.
        return sharedPreferences.getInt("insert_fen_lei_times", 3);
    }


    public static void saveShowFenleiTimes(@NonNull Context context, int times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("insert_fen_lei_times", times);
        editor.apply();
    }

    public static long todayTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // A long counter in the "app" file, default 0. It is separate from the int daily ad
        // counters in ad_config, and nothing in this class resets it.
        return sharedPreferences.getLong("today_times", 0);
    }


    public static void saveTodayTimes(@NonNull Context context, long times) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putLong("today_times", times);
        editor.apply();
    }

    public static int getAllGuideClick(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to 100. It is independent of guide_click, which defaults to 5, and of
        // guide_click_now, which defaults to 0.
        return sharedPreferences.getInt("all_guide_click", 100);
    }


    public static void saveAllGuideClick(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("all_guide_click", count);
        editor.apply();
    }

    public static int getGuideClick(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to 5.
        return sharedPreferences.getInt("guide_click", 5);
    }


    public static void saveGuideClick(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("guide_click", count);
        editor.apply();
    }

    public static int getGuideClickNow(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Defaults to 0. The caller updates it through saveGuideClickNow; nothing here increments
        // it.
        return sharedPreferences.getInt("guide_click_now", 0);
    }


    public static void saveGuideClickNow(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("guide_click_now", count);
        editor.apply();
    }


    public static Set<String> getGuideClickPoint(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // A new empty HashSet is built as the fallback on every call. When the key exists, Android
        // returns its own stored set, which callers must not modify in place. Copy it before
        // changing it.
        return sharedPreferences.getStringSet("guide_click_point", new HashSet<String>());
    }


    public static void saveGuideClickPoint(@NonNull Context context, Set<String> points) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Pass a new Set. If the same instance returned by getGuideClickPoint is modified and
        // passed back, the editor can see no change, and the update may not be written to disk.
        editor.putStringSet("guide_click_point", points);
        editor.apply();
    }

    public static void saveGuideClickWith(@NonNull Context context, int count) {
        // Stored in the ssp_config file, not ad_config. Reading "guide_click_with" from any other
        // file returns that file's default.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("guide_click_with", count);
        editor.apply();
    }


    public static int getGuideClickWith(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        // Defaults to 5 when absent from ssp_config.
        return sharedPreferences.getInt("guide_click_with", 5);
    }

    public static void saveGuideClickCenter(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("guide_click_center", count);
        editor.apply();
    }


    public static int getGuideClickCenter(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        // Defaults to 5, the same as guide_click_with, but under its own key.
        return sharedPreferences.getInt("guide_click_center", 5);
    }

    public static void saveConfigAreaT(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("config_area_t", count);
        editor.apply();
    }


    public static int getConfigAreaT(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        // Defaults to 4.
        return sharedPreferences.getInt("config_area_t", 4);
    }

    public static void saveConfigAreaB(@NonNull Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("config_area_b", count);
        editor.apply();
    }


    public static int getConfigAreaB(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ssp_config", Context.MODE_PRIVATE);
        // Defaults to 6, which differs from config_area_t's default of 4.
        return sharedPreferences.getInt("config_area_b", 6);
    }

    public static int getSMOGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Guide-placement weight, default 20. In this group, only this key and
        // "ht_guide_probability" (default 50) start above zero. No method here checks that a
        // group's weights add up to any total.
        return sharedPreferences.getInt("smo_guide_probability", 20);
    }


    public static void saveSMOGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("smo_guide_probability", probability);
        editor.apply();
    }


    public static int getHtGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The getter is spelled getHtGuideProbability and the setter saveHTGuideProbability. Both
        // use the key "ht_guide_probability".
        return sharedPreferences.getInt("ht_guide_probability", 50);
    }


    public static void saveHTGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ht_guide_probability", probability);
        editor.apply();
    }

    public static int getMSGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The key prefix is "meishu", while the method uses "MS". Default 0.
        return sharedPreferences.getInt("meishu_guide_probability", 0);
    }


    public static void saveMSGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("meishu_guide_probability", probability);
        editor.apply();
    }

    public static int getQYSGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("qys_guide_probability", 0);
    }


    public static void saveQYSGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("qys_guide_probability", probability);
        editor.apply();
    }


    public static int getBDGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("bd_guide_probability", 0);
    }


    public static void saveBDGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("bd_guide_probability", probability);
        editor.apply();
    }

    public static int getKSGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ks_guide_probability", 0);
    }


    public static void saveKSGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ks_guide_probability", probability);
        editor.apply();
    }

    public static int getCSJGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("csj_guide_probability", 0);
    }


    public static void saveCSJGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("csj_guide_probability", probability);
        editor.apply();
    }

    public static int get1AdGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The key is "ad1_guide_probability", even though the method names use "1Ad". Default 0.
        return sharedPreferences.getInt("ad1_guide_probability", 0);
    }


    public static void save1AdGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad1_guide_probability", probability);
        editor.apply();
    }

    public static int getOWNGuideProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0. This is the last weight in the guide group, which has nine keys counting smo
        // and ht.
        return sharedPreferences.getInt("own_guide_probability", 0);
    }


    public static void saveOWNGuideProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("own_guide_probability", probability);
        editor.apply();
    }


    public static int getSMOPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Page-placement weights follow. Only smo defaults to 20; ht, meishu, qys, bd, ks, csj and
        // own all default to 0.
        return sharedPreferences.getInt("smo_page_probability", 20);
    }


    public static void saveSMOPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("smo_page_probability", probability);
        editor.apply();
    }


    public static int getHTPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0, unlike the guide group, where ht defaults to 50.
        return sharedPreferences.getInt("ht_page_probability", 0);
    }


    public static void saveHTPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ht_page_probability", probability);
        editor.apply();
    }

    public static int getMSPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The key prefix is "meishu". Default 0.
        return sharedPreferences.getInt("meishu_page_probability", 0);
    }


    public static void saveMSPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("meishu_page_probability", probability);
        editor.apply();
    }

    public static int getQYSSPageProbability(@NonNull Context context) {
        // The method name has an extra S, but the key is "qys_page_probability", and both the
        // getter and setter use it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("qys_page_probability", 0);
    }


    public static void saveQYSSPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("qys_page_probability", probability);
        editor.apply();
    }


    public static int getBDPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("bd_page_probability", 0);
    }


    public static void saveBDPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("bd_page_probability", probability);
        editor.apply();
    }

    public static int getKSPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ks_page_probability", 0);
    }


    public static void saveKSPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ks_page_probability", probability);
        editor.apply();
    }

    public static int getCSJPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("csj_page_probability", 0);
    }


    public static void saveCSJPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("csj_page_probability", probability);
        editor.apply();
    }

    public static int getOWNPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("own_page_probability", 0);
    }


    public static void saveOWNPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("own_page_probability", probability);
        editor.apply();
    }


    public static int getSMOSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Small-page weights: smo defaults to 20, the rest to 0. This group has an extra high ht
        // key and no qys key.
        return sharedPreferences.getInt("smo_small_page_probability", 20);
    }


    public static void saveSMOSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("smo_small_page_probability", probability);
        editor.apply();
    }


    public static int getHTSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ht_small_page_probability", 0);
    }


    public static void saveHTSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ht_small_page_probability", probability);
        editor.apply();
    }

    public static int getHTHighSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The key word order is "ht_small_high_page_probability", which differs from the method
        // name's HighSmall. Both the getter and setter use this exact string.
        return sharedPreferences.getInt("ht_small_high_page_probability", 0);
    }


    public static void saveHTHighSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ht_small_high_page_probability", probability);
        editor.apply();
    }

    public static int getMSSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("meishu_small_page_probability", 0);
    }


    public static void saveMSSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("meishu_small_page_probability", probability);
        editor.apply();
    }

    public static int getBDSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("bd_small_page_probability", 0);
    }


    public static void saveBDSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("bd_small_page_probability", probability);
        editor.apply();
    }

    public static int getKSSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ks_small_page_probability", 0);
    }


    public static void saveKSSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ks_small_page_probability", probability);
        editor.apply();
    }

    public static int getCSJSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("csj_small_page_probability", 0);
    }


    public static void saveCSJSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("csj_small_page_probability", probability);
        editor.apply();
    }

    public static int getOWNSmallPageProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("own_small_page_probability", 0);
    }


    public static void saveOWNSmallPageProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("own_small_page_probability", probability);
        editor.apply();
    }


    public static int getSMOBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Banner weights: smo defaults to 20; ht, meishu, qys, bd, ks, csj and own default to 0.
        return sharedPreferences.getInt("smo_banner_probability", 20);
    }


    public static void saveSMOBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("smo_banner_probability", probability);
        editor.apply();
    }

    public static int getHTBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ht_banner_probability", 0);
    }


    public static void saveHTBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ht_banner_probability", probability);
        editor.apply();
    }

    public static int getMSBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("meishu_banner_probability", 0);
    }


    public static void saveMSBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("meishu_banner_probability", probability);
        editor.apply();
    }

    public static int getQYSBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("qys_banner_probability", 0);
    }


    public static void saveQYSBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("qys_banner_probability", probability);
        editor.apply();
    }


    public static int getBDBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("bd_banner_probability", 0);
    }


    public static void saveBDBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("bd_banner_probability", probability);
        editor.apply();
    }

    public static int getKSBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ks_banner_probability", 0);
    }


    public static void saveKSBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ks_banner_probability", probability);
        editor.apply();
    }

    public static int getCSJBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("csj_banner_probability", 0);
    }


    public static void saveCSJBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("csj_banner_probability", probability);
        editor.apply();
    }

    public static int getOWNBannerProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("own_banner_probability", 0);
    }


    public static void saveOWNBannerProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("own_banner_probability", probability);
        editor.apply();
    }


    public static int getSMOVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Video weights: smo defaults to 20. This group has ht, meishu, qys, bd, ks and own, and
        // no csj key.
        return sharedPreferences.getInt("smo_video_probability", 20);
    }


    public static void saveSMOVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("smo_video_probability", probability);
        editor.apply();
    }


    public static int getHTVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ht_video_probability", 0);
    }


    public static void saveHTVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ht_video_probability", probability);
        editor.apply();
    }

    public static int getMSVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("meishu_video_probability", 0);
    }


    public static void saveMSVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("meishu_video_probability", probability);
        editor.apply();
    }

    public static int getQYSVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("qys_video_probability", 0);
    }


    public static void saveQYSVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("qys_video_probability", probability);
        editor.apply();
    }


    public static int getBDVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("bd_video_probability", 0);
    }


    public static void saveBDVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("bd_video_probability", probability);
        editor.apply();
    }

    public static int getKSVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ks_video_probability", 0);
    }


    public static void saveKSVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ks_video_probability", probability);
        editor.apply();
    }

    public static int getOWNVideoProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("own_video_probability", 0);
    }


    public static void saveOWNVideoProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("own_video_probability", probability);
        editor.apply();
    }


    public static String getOWNGuideImageUrl(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The empty string is the "not set" value. Saving null removes the key, which also brings
        // back the empty string.
        return sharedPreferences.getString("own_guide_image_url", "");
    }


    public static void saveOWNGuideImageUrl(@NonNull Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("own_guide_image_url", url);
        editor.apply();
    }

    public static String getOWNGuideJumpUrl(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default is the empty string.
        return sharedPreferences.getString("own_guide_jump_url", "");
    }


    public static void saveOWNGuideJumpUrl(@NonNull Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("own_guide_jump_url", url);
        editor.apply();
    }

    public static String getOWNPageImageUrl(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default is the empty string.
        return sharedPreferences.getString("own_page_image_url", "");
    }


    public static void saveOWNPageImageUrl(@NonNull Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("own_page_image_url", url);
        editor.apply();
    }

    public static String getOWNPageJumpUrl(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default is the empty string.
        return sharedPreferences.getString("own_page_jump_url", "");
    }


    public static void saveOWNPageJumpUrl(@NonNull Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("own_page_jump_url", url);
        editor.apply();
    }

    public static String getOWNPageTitle(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default is the empty string.
        return sharedPreferences.getString("own_page_title", "");
    }


    public static void saveOWNPageTitle(@NonNull Context context, String title) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("own_page_title", title);
        editor.apply();
    }

    public static String getOWNPageDesc(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default is the empty string.
        return sharedPreferences.getString("own_page_desc", "");
    }


    public static void saveOWNPageDesc(@NonNull Context context, String desc) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("own_page_desc", desc);
        editor.apply();
    }


    public static int getSMOInsertProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Insert weights: every key in this group defaults to 20, not only smo. The group has smo,
        // bd, ks, csj and ad1.
        return sharedPreferences.getInt("smo_insert_probability", 20);
    }


    public static void saveSMOInsertProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("smo_insert_probability", probability);
        editor.apply();
    }


    public static int getBDInsertProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 20.
        return sharedPreferences.getInt("bd_insert_probability", 20);
    }


    public static void saveBDInsertProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("bd_insert_probability", probability);
        editor.apply();
    }

    public static int getKSInsertProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 20.
        return sharedPreferences.getInt("ks_insert_probability", 20);
    }


    public static void saveKSInsertProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ks_insert_probability", probability);
        editor.apply();
    }

    public static int getCSJInsertProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 20.
        return sharedPreferences.getInt("csj_insert_probability", 20);
    }


    public static void saveCSJInsertProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("csj_insert_probability", probability);
        editor.apply();
    }

    public static int get1AdInsertProbability(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 20, under the key "ad1_insert_probability".
        return sharedPreferences.getInt("ad1_insert_probability", 20);
    }


    public static void save1AdInsertProbability(@NonNull Context context, int probability) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad1_insert_probability", probability);
        editor.apply();
    }

    public static boolean getShowBookRack(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to false.
        return sharedPreferences.getBoolean("show_bookrack", false);
    }


    public static void saveShowBookRack(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("show_bookrack", open);
        editor.apply();
    }

    public static int getLike(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // The key is stored as "like_chioce", spelled exactly so, default 1. Correcting the
        // spelling in one method would make it miss values saved by the other.
        return sharedPreferences.getInt("like_chioce", 1);
    }


    public static void saveLike(@NonNull Context context, int like) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("like_chioce", like);
        editor.apply();
    }

    public static Set<String> getDownloadUrl(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        // A string set in the "device" file. The rules for not modifying the returned set apply
        // here as they do for guide_click_point.
        return sharedPreferences.getStringSet("download_url", new HashSet<String>());
    }


    public static void saveDownloadUrl(@NonNull Context context, Set<String> url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Pass a new Set instance so that the editor records a change.
        editor.putStringSet("download_url", url);
        editor.apply();
    }

    public static long getUseTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // The key adds the running version code to "use_time". For example, version code 12 gives
        // "use_time12". After an upgrade, the lookup uses a new key and returns 0 until
        // saveUseTime writes it.
        return sharedPreferences.getLong("use_time" + App.Companion.getInstance().getVersionCode(), 0);
    }


    public static void saveUseTime(@NonNull Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Must build the key exactly as getUseTime does, or the value written here will not be the
        // one read back.
        editor.putLong("use_time" + App.Companion.getInstance().getVersionCode(), time);
        editor.apply();
    }

    public static long getForceDiff(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        // The default 30 * 60 * 1000 is worked out in int arithmetic as 1,800,000, which fits in
        // an int, and is then widened to long.
        return sharedPreferences.getLong("force_diff", 30 * 60 * 1000);
    }


    public static void saveForceDiff(@NonNull Context context, long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putLong("force_diff", time);
        editor.apply();
    }

    public static String getBannerMalePos(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        // Default is the empty string, in the "device" file.
        return sharedPreferences.getString("banner_male_pos", "");
    }


    public static void saveBannerMalePos(@NonNull Context context, String pos) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("banner_male_pos", pos);
        editor.apply();
    }

    public static String getBannerFeMalePos(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        // The key is "banner_female_pos", lowercase, while the method name uses FeMale. Default is
        // the empty string.
        return sharedPreferences.getString("banner_female_pos", "");
    }


    public static void saveBannerFeMalePos(@NonNull Context context, String pos) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("banner_female_pos", pos);
        editor.apply();
    }


    public static boolean isShowTuiJian(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        // Defaults to false, unlike most display flags in "app".
        return sharedPreferences.getBoolean("show_tuijian", false);
    }


    public static void saveShowTuiJian(@NonNull Context context, boolean open) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putBoolean("show_tuijian", open);
        editor.apply();
    }

    public static String getDaoXuBook(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        // Default is the empty string.
        return sharedPreferences.getString("daoxu_book", "");
    }


    public static void saveDaoXuBook(@NonNull Context context, String book) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putString("daoxu_book", book);
        editor.apply();
    }

    public static int getTodayInterAdShowTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Daily interstitial show count; reads 0 when the key is absent.
        return sharedPreferences.getInt("today_inter_ad_show_times", 0);
    }


    public static void resetTodayInterAdShowTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        // Removing the key rather than writing 0 has the same effect on reads, since the getter's
        // fallback is also 0.
        editor.remove("today_inter_ad_show_times");
        editor.apply();
    }

    public static void incrementTodayInterAdShowTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Reads the in-memory count, adds one and writes it back. Because apply updates memory at
        // once, two calls in a row go 2→3→4. At Integer.MAX_VALUE the addition wraps to a negative
        // number.
        int today_inter_ad_show_times = sharedPreferences.getInt("today_inter_ad_show_times", 0);
        today_inter_ad_show_times = today_inter_ad_show_times + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("today_inter_ad_show_times", today_inter_ad_show_times);
        editor.apply();
    }

    public static int getTodayRewardAdShowTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Daily reward show count; reads 0 when absent.
        return sharedPreferences.getInt("today_reward_ad_show_times", 0);
    }


    /**
     * Although the method name says "Reword", it removes "today_reward_ad_show_times", the same
     * key that the getter and incrementer use.
     */
    public static void resetTodayRewordAdShowTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.remove("today_reward_ad_show_times");
        editor.apply();
    }

    public static void incrementTodayRewardAdShowTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Works like the interstitial counter, reading the current count and writing it plus one.
        // For example, 0→1 on the first call of a fresh install.
        int today_reward_ad_show_times = sharedPreferences.getInt("today_reward_ad_show_times", 0);
        today_reward_ad_show_times = today_reward_ad_show_times + 1;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("today_reward_ad_show_times", today_reward_ad_show_times);
        editor.apply();
    }

    public static long getInterLastShowDuration(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The fallback is 15, not 0. So when the key is absent, the result is currentTimeMillis()
        // − 15, close to the full epoch time. A stored 0, which updateInterLastShowTime writes at
        // each new day, returns 0 instead.
        long lastShowTiem = sharedPreferences.getLong("last_show_time_inter", 15);
        if (lastShowTiem == 0) {
            return 0;
        } else {
            // Gives elapsed milliseconds since the stored show time. For example, a show at T and
            // a call at T+90000 returns 90000. If the clock is set back, the result is negative.
            return System.currentTimeMillis() - lastShowTiem;
        }
    }


    /**
     * Each call moves through a per-day cycle. The first call on a new local day only clears the
     * time, the next call records the current time, and later calls keep that first time. For
     * example: call 1 sets time 0 and date D; call 2 at T1 stores T1; call 3 leaves T1 in place.
     */
    public static void updateInterLastShowTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        long lastShowTime = sharedPreferences.getLong("last_show_time_inter", 0);
        long lastShowDate = sharedPreferences.getLong("last_show_date_inter", 0);
        // Calendar.getInstance uses the default time zone, so "today" is local midnight. A change
        // of time zone moves midnight and triggers the new-day branch.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayDateInMillis = calendar.getTimeInMillis();
        // The comparison is an exact match on midnight milliseconds. A missing date (0) never
        // equals today, so the very first call always takes this branch and stores no show time.
        if (lastShowDate != todayDateInMillis) {
            editor.putLong("last_show_time_inter", 0);
            editor.putLong("last_show_date_inter", todayDateInMillis);
        } else if (lastShowTime == 0) {
            editor.putLong("last_show_time_inter", currentTimeMillis);
        }
        // Applies the edits as one batch. In the unchanged case, the editor holds no edits and
        // nothing changes.
        editor.apply();
    }

    public static long getRewardLastShowDuration(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // The fallback here is 3. An absent key gives currentTimeMillis() − 3, while a stored 0
        // gives 0, the same as in the interstitial version.
        long lastShowTiem = sharedPreferences.getLong("last_show_time_reward", 3);
        if (lastShowTiem == 0) {
            return 0;
        } else {
            return System.currentTimeMillis() - lastShowTiem;
        }
    }


    /**
     * The same per-day cycle as updateInterLastShowTime, using the reward keys
     * "last_show_time_reward" and "last_show_date_reward". The two cycles are fully independent.
     */
    public static void updateRewardLastShowTime(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        long lastShowTime = sharedPreferences.getLong("last_show_time_reward", 0);
        long lastShowDate = sharedPreferences.getLong("last_show_date_reward", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Local midnight today, worked out the same way as in the interstitial method.
        long todayDateInMillis = calendar.getTimeInMillis();
        if (lastShowDate != todayDateInMillis) {
            editor.putLong("last_show_time_reward", 0);
            editor.putLong("last_show_date_reward", todayDateInMillis);
        } else if (lastShowTime == 0) {
            editor.putLong("last_show_time_reward", currentTimeMillis);
        }
        editor.apply();
    }

    /**
     * Returns true on the first call of each local day and false on every other call that day. For
     * example: 09:00 returns true and saves; 18:00 the same day returns false; 00:05 the next day
     * returns true.
     */
    public static boolean saveCurrentTimeIfNewDay(@NonNull Context context) {
        boolean saveCurrentTime = false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_config", Context.MODE_PRIVATE);
        long currentTimeMillis = System.currentTimeMillis();
        // A missing value reads as 0. That normalizes to local midnight of the epoch's day, which
        // never equals today, so a fresh install returns true.
        long lastSavedTime = sharedPreferences.getLong("last_saved_time", 0);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long todayDateInMillis = calendar.getTimeInMillis();
        // Both moments are cut back to local midnight, so any two times on the same calendar day
        // compare equal, whatever their hour.
        Calendar lastSavedCalendar = Calendar.getInstance();
        lastSavedCalendar.setTimeInMillis(lastSavedTime);
        lastSavedCalendar.set(Calendar.HOUR_OF_DAY, 0);
        lastSavedCalendar.set(Calendar.MINUTE, 0);
        lastSavedCalendar.set(Calendar.SECOND, 0);
        lastSavedCalendar.set(Calendar.MILLISECOND, 0);
        if (todayDateInMillis != lastSavedCalendar.getTimeInMillis()) {
            saveCurrentTime = true;
        }
        // Writes only on a new day. Same-day calls leave "last_saved_time" at the first call's
        // time.
        if (saveCurrentTime) {
            SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
            editor.putLong("last_saved_time", currentTimeMillis);
            editor.apply();
        }
        return saveCurrentTime;
    }

    /**
     * Uses the uppercase key "AD_GDT". The matching getter is at the end of the class and defaults
     * to 3.
     */
    public static void saveGdtRatio(@NonNull Context context, int pro) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("AD_GDT", pro);
        editor.apply();
    }

    /**
     * Uses the key "AD_KS". The getter defaults to 2.
     */
    public static void saveKsRatio(@NonNull Context context, int pro) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("AD_KS", pro);
        editor.apply();
    }

    /**
     * Uses the key "AD_TAKU". The getter defaults to 1.
     */
    public static void saveTakuRatio(@NonNull Context context, int pro) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("AD_TAKU", pro);
        editor.apply();
    }

    /**
     * The getter defaults to 5.
     */
    public static void saveIntershowcounts(@NonNull Context context, int intershowcounts) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad_intershowcounts", intershowcounts);
        editor.apply();
    }

    /**
     * The getter defaults to 0.
     */
    public static void saveIntershowgap(@NonNull Context context, int intershowgap) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad_intershowgap", intershowgap);
        editor.apply();
    }

    /**
     * "ad_intertodayTimes" is a different key from "today_inter_ad_show_times". Saving here does
     * not change the counter that incrementTodayInterAdShowTimes bumps.
     */
    public static void saveIntertodayTimes(@NonNull Context context, int intertodayTimes) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad_intertodayTimes", intertodayTimes);
        editor.apply();
    }

    /**
     * The getter defaults to 13.
     */
    public static void saveRewardshowcounts(@NonNull Context context, int rewardshowcounts) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad_rewardshowcounts", rewardshowcounts);
        editor.apply();
    }

    /**
     * The getter defaults to 0.
     */
    public static void saveRewardshowgap(@NonNull Context context, int rewardshowgap) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad_rewardshowgap", rewardshowgap);
        editor.apply();
    }

    /**
     * "ad_rewardtodayTimes" is separate from the "today_reward_ad_show_times" counter. Its getter
     * defaults to 1.
     */
    public static void saveRewardtodayTimes(@NonNull Context context, int rewardtodayTimes) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit(); //获取编辑器
        editor.putInt("ad_rewardtodayTimes", rewardtodayTimes);
        editor.apply();
    }

    public static int getGdtRatio(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // With nothing saved, the three ratios are 3, 2 and 1, which sum to 6. No method here
        // scales them or checks their total.
        return sharedPreferences.getInt("AD_GDT", 3);
    }
    public static int getKsRatio(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 2.
        return sharedPreferences.getInt("AD_KS", 2);
    }
    public static int getTakuRatio(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 1.
        return sharedPreferences.getInt("AD_TAKU", 1);
    }

    public static int getIntershowcounts(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 5.
        return sharedPreferences.getInt("ad_intershowcounts", 5);
    }
    public static int getIntershowgap(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ad_intershowgap", 0);
    }

    public static int getIntertodayTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0, and independent of getTodayInterAdShowTimes.
        return sharedPreferences.getInt("ad_intertodayTimes", 0);
    }

    public static int getRewardshowcounts(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 13, much higher than the interstitial default of 5.
        return sharedPreferences.getInt("ad_rewardshowcounts", 13);
    }

    public static int getRewardshowgap(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 0.
        return sharedPreferences.getInt("ad_rewardshowgap", 0);
    }
    public static int getRewardtodayTimes(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // Default 1, while the interstitial counterpart defaults to 0.
        return sharedPreferences.getInt("ad_rewardtodayTimes", 1);
    }
}
