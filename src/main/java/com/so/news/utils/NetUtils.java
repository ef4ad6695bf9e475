/*
 * Picks the HTTP proxy for the current connection. On Wi-Fi it returns null. Otherwise it reads
 * the preferred APN name from the telephony provider and looks it up in mApnConfig. A matching row
 * gives its host and port, or no proxy when that host is empty. An APN that is not in the table
 * falls back to the system default proxy.
 */
package com.so.news.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;

import org.apache.http.HttpHost;

/**
 * 
 * <pre>
 *	判断网络连接类型
 * </pre>
 *
 */
public class NetUtils {
	/** APN 配置，根据 apn 名称获取 apn 信息 */
	private final static String[][] mApnConfig = {
			{ "cmwap", "10.0.0.172", "80" },
			{ "uniwap", "10.0.0.172", "80" },
			{ "uninet", "", "" },
			{ "ctwap", "10.0.0.200", "80" },
			{ "ctnet", "", "" },
			{ "3gwap", "10.0.0.172", "80" },
			{ "3gnet", "", "" }
	};
	
	private static boolean isWifiConnected(Context mContext){
		boolean isWifiConnected = false;
		ConnectivityManager manager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A device without a Wi-Fi NetworkInfo counts as not connected.
		if (mNetworkInfo != null) {
			isWifiConnected = mNetworkInfo.isConnected();
		}
		return isWifiConnected;
	}
	
	
	
	/**
	 * 非 WiFi 时根据当前 APN 返回代理，无代理时返回 null
	 */
	public static HttpHost getCurrentProxy(Context mContext){
		HttpHost host = null;

		if (!isWifiConnected(mContext)) {
			String apnName = getApnName(mContext);
			String hostName = "";
			String portName = "";
			boolean bFoundApnConfig = false;
			// apnName is lowercased by getApnName, so it can match the lowercase table keys. The
			// fallback "UNKNOWN" is not lowercased and never matches, so it goes to
			// getDefaultApnProxy.
			for (String[] apnConfig : mApnConfig) {
				if (apnConfig[0].equals(apnName)) {
					hostName = apnConfig[1];
					portName = apnConfig[2];
					bFoundApnConfig = true;
					break;
				}
			}
			if (!bFoundApnConfig) {
				host = getDefaultApnProxy(mContext);
			} else if (!android.text.TextUtils.isEmpty(hostName)) {
				// The port string is parsed only for rows with a non-empty host. Empty-host rows
				// leave host null, meaning a direct connection.
				host = new HttpHost(hostName, Integer.parseInt(portName));
			}
		}
		return host;
	}

	private static String getApnName(Context mContext) {
		String result = "UNKNOWN";
		// Any failure in the query leaves result as "UNKNOWN".
		try {
			// 获取当前网络名称
			Uri PREFERRED_APN_URI = Uri
					.parse("content://telephony/carriers/preferapn");
			Cursor cursor = mContext.getContentResolver().query(
					PREFERRED_APN_URI, null, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					String user = cursor.getString(cursor
							.getColumnIndex("apn"));

					if (!android.text.TextUtils.isEmpty(user)) {
						result = user.toLowerCase();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 获取移动数据默认代理地址和端口
	 */
	private static HttpHost getDefaultApnProxy(Context context) {
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();
		// A null or empty default host means no proxy, so the method returns null.
		if ((proxyHost != null) && (proxyHost.length() > 0)) {
			return new HttpHost(proxyHost, proxyPort);
		} else {
			return null;
		}
	}
	
}
