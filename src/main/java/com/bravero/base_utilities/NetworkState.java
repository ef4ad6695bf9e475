package com.bravero.base_utilities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * State of the device's network connection, and listeners told when it changes.
 *
 * In debug builds the "simulate mobile" setting (FileSupport) makes a Wi-Fi connection count as a
 * mobile one; setEnabled(false) turns that simulation off.
 */
public class NetworkState {

    public interface NetworkChangeListener {
        /**
         * info is the active network after the change, or null when there is none.
         */
        void onNetworkChanged(NetworkInfo info);
    }

    private static final ObserverList<NetworkChangeListener> listeners = new ObserverList<>();
    private static BroadcastReceiver receiver;
    private static boolean simulationEnabled = true;

    public static void setEnabled(boolean enabled) {
        simulationEnabled = enabled;
    }

    /**
     * The first listener registers a connectivity receiver on the application context.
     */
    public static synchronized void addListener(NetworkChangeListener listener) {
        listeners.addIfAbsent(listener);
        Context context = ContextHolder.getContext();
        if (receiver == null && context != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkInfo info = getActiveNetwork();
                    for (NetworkChangeListener l : listeners) {
                        l.onNetworkChanged(info);
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    private static NetworkInfo getActiveNetwork() {
        Context context = ContextHolder.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static boolean simulatesMobile() {
        return simulationEnabled && FileSupport.isSimulateMobile();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI && !simulatesMobile();
    }

    /**
     * Connected, and not over Wi-Fi (or Wi-Fi simulated as mobile).
     */
    public static boolean isMobileNetwork() {
        return isNetworkAvailable() && !isWifi();
    }

    /**
     * 0 Wi-Fi, 1 mobile, -1 no connection.
     */
    public static int getNetworkStatus() {
        if (isWifi()) {
            return 0;
        }
        return isNetworkAvailable() ? 1 : -1;
    }

    /**
     * "wifi", "2g", "3g", "4g", "mobile" (other mobile kinds) or "none".
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (isWifi()) {
            return "wifi";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }

    private static TelephonyManager telephony() {
        Context context = ContextHolder.getContext();
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The mobile operator's name; empty when unknown.
     */
    public static String getCarrier() {
        TelephonyManager tm = telephony();
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /**
     * Operator name and network type, e.g. "CMCC 4g".
     */
    public static String getMobileNetworkInfo() {
        return getCarrier() + " " + getNetworkType();
    }

    /**
     * "lac_cid" of the serving GSM cell; empty when not known (or not permitted).
     */
    @SuppressLint("MissingPermission")
    public static String getCellId() {
        try {
            TelephonyManager tm = telephony();
            CellLocation location = tm == null ? null : tm.getCellLocation();
            if (location instanceof GsmCellLocation) {
                return ((GsmCellLocation) location).getLac() + "_" + ((GsmCellLocation) location).getCid();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static WifiInfo wifiInfo() {
        Context context = ContextHolder.getContext();
        WifiManager wm = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getWifiSsid() {
        WifiInfo info = wifiInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    /**
     * Dotted IPv4 address of the Wi-Fi connection; empty when there is none.
     */
    public static String getWifiIp() {
        WifiInfo info = wifiInfo();
        int ip = info == null ? 0 : info.getIpAddress();
        if (ip == 0) {
            return "";
        }
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }

    /**
     * First non-loopback IPv4 address of the device's interfaces; empty when there is none.
     */
    public static String getMobileIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    String host = address.getHostAddress();
                    if (!address.isLoopbackAddress() && !TextUtils.isEmpty(host) && host.indexOf(':') < 0) {
                        return host;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
