/*
 * Reads the active network from ConnectivityManager and classes it as none, Wi-Fi, 2G, 3G, 4G or
 * unknown; isNetworkAvailable reduces that to yes or no.
 */
package com.melnofen.android.uitls;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            // Any state but NET_NO counts as available, including NET_UNKNOWN.
            return !(getNetworkType(context) == NetworkType.NET_NO);
        } catch (Exception ex) {
            // If the lookup throws, the error is logged and the method reports a network as
            // available.
            CommonUtils.logException(ex, 346);
        }
        return true;
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkType netType = NetworkType.NET_NO;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, or one that is neither connected nor connecting, leaves the result at
        // NET_NO.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            switch (info.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = NetworkType.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile networks are grouped by subtype: LTE is 4G; the UMTS, HSPA, EVDO and
                    // eHRPD family is 3G; GPRS, EDGE, CDMA, 1xRTT and iDEN are 2G. Any other
                    // subtype, and any transport besides Wi-Fi and mobile, gives NET_UNKNOWN.
                    switch (info.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NetworkType.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NetworkType.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = NetworkType.NET_2G;
                            break;
                        default:
                            netType = NetworkType.NET_UNKNOWN;
                            break;
                    }
                    break;
                default:
                    netType = NetworkType.NET_UNKNOWN;
                    break;
            }
        }
        return netType;
    }

    public enum NetworkType {
        NET_NO,
        NET_2G,
        NET_3G,
        NET_4G,
        NET_WIFI,
        NET_UNKNOWN
    }

}
