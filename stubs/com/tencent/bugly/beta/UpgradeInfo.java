// Stand-in for Bugly's upgrade strategy (see Beta): the fields its callers read.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String title;
    public String newFeature;
    public long publishTime;
    /** 1 recommended, 2 forced, 3 manual. */
    public int upgradeType;
    public String versionName;
    public String apkUrl;
    public long fileSize;
}
