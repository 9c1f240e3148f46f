/*
 * Answers connectivity questions. The active network's state and type come from
 * ConnectivityManager through one private helper, and a local IPv4 address comes from a scan of
 * the network interfaces.
 */
package com.velrorio.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkInfo2 {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network can be active and still not connected, so both checks are needed.
        return info != null && info.isConnected();
    }

    /** ConnectivityManager's type of the active network, -1 when there is none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    /** The first IPv4 address that is not the loopback one, or "" . */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4, while IPv6 addresses have 16 bytes and are
                    // skipped.
                    if (!a.isLoopbackAddress() && a.getAddress().length == 4) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no address qualifies or when the interface scan throws.
        return "";
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
