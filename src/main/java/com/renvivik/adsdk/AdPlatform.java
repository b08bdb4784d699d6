/*
 * Ad platforms with numeric ids and labels. getType returns the label that sources report as their
 * name.
 */
package com.renvivik.adsdk;

public enum AdPlatform {
    CSJ(10001, "CSJ"),
    GDT(10002, "GDT"),
    RENVIVIK(10003, "RENVIVIK"),
    KS(10004, "KS"),
    BQT(10005, "BQT")
    ;

    public final String label;

    AdPlatform(int id, String label) {
        this.label = label;
    }

    public String getType() {
        return label;
    }
}
