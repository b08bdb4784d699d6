package com.renvivik.adsdk;

public final class AdSettings {
    public static volatile AdSettings instance = null;
    public String networkName;
    public String address;
    public String brand;
    public String imei;
    public String osVersion;
    public String appVersion;
    public String model;
    public String week;
    public String deviceType;
    public String adultFlag;
    public int showCount;
    public int clickCount;
    public int loadCount;
    public int errorCount;
    public long firstOpenTime;
    public long lastShowTime;
    public long lastClickTime;
    public long lastLoadTime;
    public long installTime;
    public long lastRequestTime;
    public String sessionId;
    public int sceneType;
    public String extra;

    public AdSettings() {
        this.networkName = "-999";
        this.address = "-999";
        this.brand = "-999";
        this.imei = "-999";
        this.osVersion = "-999";
        this.appVersion = "-999";
        this.model = "-999";
        this.week = "-999";
        this.deviceType = "0";
        this.adultFlag = "0";
        this.showCount = 0;
        this.clickCount = 0;
        this.loadCount = 0;
        this.errorCount = 0;
        this.firstOpenTime = 0L;
        this.lastShowTime = 0L;
        this.lastClickTime = 0L;
        this.lastLoadTime = 0L;
        this.installTime = 0L;
        this.lastRequestTime = 0L;
        this.sessionId = "";
        this.sceneType = 0;
        this.extra = "";
    }

    public static AdSettings getInstance() {
        if (instance == null) {
            synchronized (AdSettings.class) {
                if (instance == null) {
                    instance = new AdSettings();
                }
            }
        }
        return instance;
    }

    public final void reset() {
        this.networkName = "-999";
        this.address = "-999";
        this.brand = "-999";
        this.imei = "-999";
        this.osVersion = "-999";
        this.appVersion = "-999";
        this.model = "-999";
        this.week = "-999";
        this.deviceType = "0";
        this.adultFlag = "0";
        this.showCount = 0;
        this.clickCount = 0;
        this.loadCount = 0;
        this.errorCount = 0;
        this.firstOpenTime = 0L;
        this.lastShowTime = 0L;
        this.lastClickTime = 0L;
        this.lastLoadTime = 0L;
        this.installTime = 0L;
        this.lastRequestTime = 0L;
        this.sessionId = "";
        this.sceneType = 0;
        this.extra = "";
    }
}
