/*
 * Holds one device's hardware, network, screen, location and identifier values as public mutable
 * fields, plus a text dump for logs. Callers fill the fields by direct assignment; the class
 * computes nothing, so each hashed companion such as androidIdMd5 or imeiSha1 keeps its default
 * until set on its own, and changing the raw value does not update it. Every field gets a default
 * at construction, and the ip initializer is the one that reads stored state rather than a
 * constant.
 */
package com.renvivik.common.bean;

import com.renvivik.common.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Field initializers run in declaration order on every construction, so each new instance calls
 * PreferencesUtil.getString for the value stored under KEY_IP, passing an empty fallback, and
 * every other field gets a literal. No range or format is checked anywhere, so a code outside the
 * values listed in a field's comment is stored as given. inch, memorySize and hardDiskSize are
 * boxed and can be set to null, while density is a primitive float. Each instance gets its own
 * checkedApps list, but assigning a list shares that reference. lat, lng and accu default to the
 * text "0", not to a number.
 */
public class DeviceBean {
    /**
     * androidId
     */
    public String androidId = "";
    /**
     * android_id md5不可逆（md5_32）
     */
    public String androidIdMd5 = "";
    /**
     * android_id sha1不可逆
     */
    public String androidIdSha1 = "";
    /**
     * 设备开机标识
     */
    public String bootMark = "";
    /**
     * 设备品牌，例如：XIAOMI/HUAWEI/XIAOLA 等等
     */
    public String brand = "";
    /**
     * wifi bssid 集合 bssid1,bssid2,bssid3
     */
    public String bssid = "";
    /**
     * 已安装三方app包名信息
     */
    public List<String> checkedApps = new ArrayList<>();
    /**
     * 联网模式: 0：unknow, 1：2G/3G/4G 2：wifi
     */
    public int connectionType = 0;
    /**
     * 地图数据加密类型 0:WGS-84; 1: GCJ-02; 2: BD-09;3：CGCS2000地心坐标
     */
    public int coordinateType = 1;
    /**
     * 设备类型: 0unknown；1phone；2pad；3PC；4TV
     */
    public int deviceType = 0;
    /**
     * 屏幕dpi
     */
    public int dpi = 0;
    /**
     * gaid
     */
    public String gaid = "";
    /**
     *  HMS版本号
     */
    public String hmsVer = "";
    /**
     *  华为联盟版本号
     */
    public String hwagVer = "";
    /**
     *  设备IMEI号。国际移动设备识别号
     */
    public String imei = "";
    /**
     * imei md5不可逆 （md5_32）
     */
    public String imeiMd5 = "";
    /**
     * imei sha1 不可逆
     */
    public String imeiSha1 = "";
    /**
     *  用户的IMSI，国际移动用户识别码
     */
    public String imsi = "";
    /**
     *  屏幕大小：英寸
     */
    public Float inch = 0.0f;
    /**
     * IPv4地址
     */
    public String ip = PreferencesUtil.getString(PreferencesUtil.KEY_IP,"");
    /**
     * IPv6地址
     */
    public String ipv6 = "";
    /**
     *  经纬度精确度(单位米)
     */
    public String accu = "0";
    /**
     *  纬度
     */
    public String lat = "0";
    /**
     *  经度
     */
    public String lng = "0";
    /**
     *  原始mac地址
     */
    public String mac = "";
    /**
     *  mac的md5
     */
    public String macMD5 = "";
    /**
     *  mac sha1不可逆
     */
    public String macSha1 = "";
    /**
     *  设备制造商，例如：XIAOMI/HUAWEI/XIAOLA 等等
     */
    public String make = "";
    /**
     *  设备型号
     */
    public String model = "";
    /**
     *  原始oaid
     */
    public String oaid = "";
    /**
     *  oaid的md5
     */
    public String oaidMd5 = "";
    /**
     * oaid sha1不可逆
     */
    public String oaidSha1 = "";
    /**
     *  网络运营商：0UNKNOW；1CMCC；2CUCC；3CTCC
     */
    public int operatorType = 0;
    /**
     *  设备os类型：0unknown；1android；2ios
     */
    public int osType = 0;
    /**
     *  设备操作系统版本号
     */
    public String osVersion = "";
    /**
     *  屏幕ppi
     */
    public int ppi = 0;
    /**
     *  设备来路
     */
    public String referer = "";
    /**
     *  屏幕像素 - 高
     */
    public int screenHeight = 0;
    /**
     * 屏幕类型
     */
    public int screenType = 0;
    /**
     * 屏幕像素 - 宽
     */
    public int screenWidth = 0;
    /**
     * ua
     */
    public String ua = "";
    /**
     * 系统更新标识
     */
    public String updateMark = "";
    /**
     *  设备终端名称
     */
    public String deviceName = "";
    /**
     * 设备终端名称的 md5
     */
    public String deviceNameMd5 = "";
    /**
     * 时区
     */
    public String timeZone = "";
    /**
     *  国家
     */
    public String country = "";
    /**
     * 设备内存空间
     */
    public Long memorySize = 0L;
    /**
     * 设备硬盘空间
     */
    public Long hardDiskSize = 0L;
    /**
     * paid, appStoreVer and romVersion carry no description here; they behave like every other
     * string field, starting empty and changing only by direct assignment.
     */
    public String paid = "";
    public String appStoreVer = "";
    /**
     * 设备系统apiLevel
     */
    public int apiLevel = 0;
    public String romVersion = "";
    /**
     * 硬件序列号
     */
    public String serialNo = "";
    /**
     * wifi mac 地址
     */
    public String wifiMac = "";
    /**
     * cpu核数
     */
    public int cpuNum = 0;
    /**
     * 设备最近启动时间
     */
    public String startupTime = "";
    /**
     * 系统编译时间
     */
    public String syscmpTime = "";
    /**
     * 系统初始化时间
     */
    public String sysInitTime = "";
    /**
     * 系统更新时间
     */
    public String sysUpdateTime = "";
    /**
     * 手机屏幕密度
     */
    public float density = 0.0f;

    /**
     * 手机设置语言
     */
    public String language = "";

    /**
     * Nothing is masked, so any caller that logs this string writes out each raw identifier field
     * along with its hashed forms.
     */
    @Override
    public String toString() {
        // Fields appear in declaration order under the label Device, most strings wrapped in
        // single quotes; checkedApps prints through List.toString as bracketed, comma-separated
        // items, and a boxed field set to null prints as null instead of throwing.
        return "Device{" +
                "androidId='" + androidId + '\'' +
                ", androidIdMd5='" + androidIdMd5 + '\'' +
                ", androidIdSha1='" + androidIdSha1 + '\'' +
                ", bootMark='" + bootMark + '\'' +
                ", brand='" + brand + '\'' +
                ", bssid='" + bssid + '\'' +
                ", checkedApps=" + checkedApps +
                ", connectionType=" + connectionType +
                ", coordinateType=" + coordinateType +
                ", deviceType=" + deviceType +
                ", dpi=" + dpi +
                ", gaid='" + gaid + '\'' +
                ", hmsVer='" + hmsVer + '\'' +
                ", hwagVer='" + hwagVer + '\'' +
                ", imei='" + imei + '\'' +
                ", imeiMd5='" + imeiMd5 + '\'' +
                ", imeiSha1='" + imeiSha1 + '\'' +
                ", imsi='" + imsi + '\'' +
                ", inch=" + inch +
                ", ip='" + ip + '\'' +
                ", ipv6='" + ipv6 + '\'' +
                ", accu='" + accu + '\'' +
                ", lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", mac='" + mac + '\'' +
                ", macMD5='" + macMD5 + '\'' +
                ", macSha1='" + macSha1 + '\'' +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", oaid='" + oaid + '\'' +
                ", oaidMd5='" + oaidMd5 + '\'' +
                ", oaidSha1='" + oaidSha1 + '\'' +
                ", operatorType=" + operatorType +
                ", osType=" + osType +
                ", osVersion='" + osVersion + '\'' +
                ", ppi=" + ppi +
                ", referer='" + referer + '\'' +
                ", screenHeight=" + screenHeight +
                ", screenType=" + screenType +
                ", screenWidth=" + screenWidth +
                ", ua='" + ua + '\'' +
                ", updateMark='" + updateMark + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceNameMd5='" + deviceNameMd5 + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", country='" + country + '\'' +
                ", memorySize=" + memorySize +
                ", hardDiskSize=" + hardDiskSize +
                ", paid='" + paid + '\'' +
                ", appStoreVer='" + appStoreVer + '\'' +
                ", apiLevel='" + apiLevel + '\'' +
                ", romVersion='" + romVersion + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                ", cpuNum=" + cpuNum +
                ", startupTime='" + startupTime + '\'' +
                ", syscmpTime='" + syscmpTime + '\'' +
                ", sysInitTime='" + sysInitTime + '\'' +
                ", sysUpdateTime='" + sysUpdateTime + '\'' +
                ", density=" + density +
                ", language='"+ language + '\'' +
                '}';
    }


}
