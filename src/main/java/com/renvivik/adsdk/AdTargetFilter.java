/*
 * Static checks that decide whether an ad's targeting conditions allow it on this device now:
 * network, uptime, app version, region, brand or model, identifier, device type, OS version and
 * weekday. Each condition is a comma-separated list, and null, empty or "不限" means no restriction.
 * Most checks also pass when the device value is unknown. Entries are not trimmed, so spaces
 * around commas prevent a match.
 */
package com.renvivik.adsdk;

import android.os.Build;
import android.os.SystemClock;

import com.renvivik.common.utils.ApkUtil;
import com.renvivik.common.utils.NetUtils;
import com.renvivik.common.utils.PreferencesUtil;
import com.renvivik.common.utils.SystemUtil;
import com.renvivik.common.utils.TimeUtil;

public final class AdTargetFilter {
    /**
     * 检查网络类型
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesNetwork(String str) {
        int type = NetUtils.getNetworkState();
        // A network state of 0 or below counts as unknown and passes.
        if (str == null || str.isEmpty() || str.equals("不限") || type <= 0) {
            return true;
        } else {
            // State 100 is labeled "WIFI"; any other state goes through
            // ErrorFormatter.concat(type, "G"). The label must equal one entry exactly, case
            // included.
            String netType = type == 100 ? "WIFI" : ErrorFormatter.concat(type, "G");
            String[] nts = str.split(",");
            for (String s : nts) {
                if (netType.equals(s)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查开机时长
     * @param type 时长单位类型
     * @param gapInt 时长上限
     * @return 是否允许
     */
    public static boolean checkTimeLimit(int type, int gapInt) {
        // A non-positive type or limit disables the check. The start time subtracted here is now
        // minus elapsedRealtime, so diffDays is simply uptime in whole days. The result is false
        // while uptime is at or below gapInt in the chosen unit and true once it exceeds it. For
        // example, with type 2 and gapInt 5, 3 h of uptime gives 3 <= 5 and returns false, while 6
        // h returns true.
        if (type > 0 && gapInt > 0) {
            long diffDays = Math.abs(System.currentTimeMillis()
                    - (System.currentTimeMillis() - SystemClock.elapsedRealtime())) / 86400000L;
            if (type == 1) {
                if (diffDays <= (long) gapInt) {
                    return false;
                }
            } else if (type == 2) {
                if ((SystemClock.elapsedRealtime() / 3600000L) <= (long) gapInt) {
                    return false;
                }
            } else if (type == 3) {
                // Weeks come from whole days, so 13 days count as 1 week.
                if ((diffDays / 7L) <= (long) gapInt) {
                    return false;
                }
            } else {
                // A positive limit with an unrecognized unit type always fails.
                return false;
            }
        }
        return true;
    }

    /**
     * 检查应用版本
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesAppVersion(String str) {
        String ver = ApkUtil.getAppVersionName();
        if (str == null || str.isEmpty() || str.equals("不限") || ver.isEmpty()) {
            return true;
        } else {
            String[] values = str.split(",");
            for (String s : values) {
                if (ver.equals(s)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查地区
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesAddress(String str) {
        String region = PreferencesUtil.getString(PreferencesUtil.KEY_ADDRESS, "");
        if (str == null || str.isEmpty() || str.equals("不限") || region.isEmpty()) {
            return true;
        } else {
            // Matching is by substring: each stored region part is tested with contains, so
            // condition "Shen" accepts stored "Guangdong,Shenzhen". An empty entry, as in "a,,b",
            // matches any region.
            String[] cs = str.split(",");
            String[] rs = region.split(",");
            for (String s : cs) {
                for (String r : rs) {
                    if (r.contains(s)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 检查手机品牌/型号
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesBrandModel(String str) {
        // Brand and model are not checked for emptiness; an entry passes if it equals either one
        // exactly.
        String[] inf = new String[]{Build.BRAND, Build.MODEL};
        if (str == null || str.isEmpty() || str.equals("不限")) {
            return true;
        } else {
            String[] cs = str.split(",");
            for (String s : cs) {
                for (int i = 0; i < 2; ++i) {
                    if (s.equals(inf[i])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 检查设备标识
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesImei(String str) {
        String imei;
        // Prefers OAID and falls back to IMEI only when OAID is empty. The chosen identifier must
        // equal an entry exactly, and an empty one passes.
        if (SystemUtil.getOAID().isEmpty()) {
            imei = SystemUtil.getIMEI();
        } else {
            imei = SystemUtil.getOAID();
        }
        if (str == null || str.isEmpty() || str.equals("不限") || imei.isEmpty()) {
            return true;
        } else {
            String[] ms = str.split(",");
            for (String m : ms) {
                if (imei.equals(m)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 检查设备类型
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesDeviceType(String str) {
        String cs = String.valueOf(SystemUtil.getDeviceType());
        // "0" is an extra no-restriction value here, and the device's own type is not checked for
        // being unknown.
        if (str == null || str.isEmpty() || str.equals("不限") || str.equals("0")) {
            return true;
        } else {
            String[] ds = str.split(",");
            for (String d : ds) {
                if (cs.equals(d)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查系统版本
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesOsVersion(String str) {
        String version = Build.VERSION.RELEASE;
        if (str == null || str.isEmpty() || str.equals("不限") || version.isEmpty()) {
            return true;
        } else {
            String[] versions = str.split(",");
            for (String v : versions) {
                // Exact text match against Build.VERSION.RELEASE, so "13" does not match "13.0".
                if (version.equals(v)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 检查星期
     * @param str 参数
     * @return 是否允许
     */
    public static boolean matchesWeek(String str) {
        // Entries must use the same text that TimeUtil.getWeek() returns.
        String week = TimeUtil.getWeek();
        if (str == null || str.isEmpty() || str.equals("不限") || week.isEmpty()) {
            return true;
        } else {
            String[] ts = str.split(",");
            for (String t : ts) {
                if (week.equals(t)) {
                    return true;
                }
            }
            return false;
        }
    }
}
