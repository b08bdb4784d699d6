/*
 * Reads the device's network situation: whether it is connected, a coarse network class, the first
 * non-local IPv6 address and the Wi-Fi hardware address. The connectivity checks share one lookup
 * of the active network through the application context. The address readers walk the
 * NetworkInterface list and return "" on any failure, so callers always get a string.
 */
package com.renvivik.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetUtils {

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) CommonUtil.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active; both callers treat null as
        // not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 100 for Wi-Fi, 2 to 5 for a 2G to 5G mobile network, 0 with no connection, -1 for any
     * other network.
     */
    public static int getNetworkState() {
        NetworkInfo info = getActiveNetworkInfo();
        // Checked first, so a network that exists but is still connecting counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 100;
        }
        // Wired, VPN and other non-mobile types end here as -1.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return -1;
        }
        // Mobile subtypes map to generations: NETWORK_TYPE_HSPAP gives 3 and NETWORK_TYPE_LTE
        // gives 4, while a subtype not listed, such as NETWORK_TYPE_UNKNOWN, gives -1.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return 2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 3;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return -1;
        }
    }

    /**
     * The first global IPv6 address of any interface, or "".
     */
    public static String getIPV6() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Loopback (::1) and link-local (fe80::/10) addresses are skipped, so the
                    // address returned is neither of those.
                    if (address instanceof Inet6Address && !address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String ip = address.getHostAddress();
                        // A host address may carry a scope suffix after '%', as in
                        // "2001:db8::1%wlan0"; it is cut off so only the address remains.
                        int scope = ip.indexOf('%');
                        return scope < 0 ? ip : ip.substring(0, scope);
                    }
                }
            }
        } catch (Exception e) {
            Logger.l("getIPV6 Exception");
        }
        return "";
    }

    /**
     * The Wi-Fi interface's (wlan0) hardware address as "aa:bb:cc:dd:ee:ff", or "".
     */
    public static String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing wlan0 interface, or one without a readable hardware address, gives "".
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two lowercase hex digits; %02x prints a negative byte as its
                // unsigned value, so (byte) -1 gives "ff".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.l("getMac Exception");
        }
        return "";
    }
}
