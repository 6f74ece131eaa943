/*
 * Reads device identity and connectivity. The id used for the server prefers the stored
 * server-assigned mobile id over the raw Android id. The MAC address comes from the wlan0
 * interface, and network state comes from ConnectivityManager's active network.
 */
package com.bridarel.knifehit.bounty.base.stat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.bridarel.knifehit.bounty.base.stat.sharePrefrences.SharedPreferencesDataManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identity and network state.
 */
public class Machine {
    public static final String DEFAULT_MAC = "02:00:00:00:00:00";

    public static String getRawAndroidId(Context context) {
        return StatAppUtil.getAndroidId(context);
    }

    /**
     * The mobile id the reward server assigned at registration, or the Android id before that.
     */
    public static String getAndroidId(Context context) {
        String mobileId = SharedPreferencesDataManager.getInstance().getString("key_mobile_id", "");
        // An empty stored value, which is also the default when the key is absent, selects the raw
        // Android id.
        return TextUtils.isEmpty(mobileId) ? getRawAndroidId(context) : mobileId;
    }

    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The wlan0 hardware address, or the placeholder Android reports when it is hidden.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces are matched by name, ignoring case; a wlan0 with no hardware address
                // is skipped, and the loop goes on.
                if ("wlan0".equalsIgnoreCase(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lowercase hex digits joined by colons, e.g. bytes
                        // 0x0A, 0xFF give 0a:ff; negative bytes still print as two digits.
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when enumerating the interfaces throws, or when no wlan0 interface has an
        // address.
        return DEFAULT_MAC;
    }

    /**
     * ConnectivityManager type of the active network (TYPE_MOBILE, TYPE_WIFI, ...), or -1 offline.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected also counts as offline.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkOK(Context context) {
        return getNetworkType(context) != -1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
