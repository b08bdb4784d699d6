/*
 * Holds a settable static brand that getOsBrand returns, so a test chooses the value the code
 * under test reads.
 */
package com.huawei.system;

/** Test double of HarmonyOS's build info, read by PureUtils through reflection; null brand = not HarmonyOS. */
public class BuildEx {
    public static String brand;

    public static String getOsBrand() {
        return brand;
    }
}
