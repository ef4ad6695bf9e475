/*
 * Starts MessengerService in response to connectivity changes, screen on/off and an
 * "ACTION_OPEN_PUSH_NEWS" broadcast. getServiceIntent sets the service action from the network
 * state and the push preference. A connectivity change also schedules a repeating wake-up alarm
 * with the same intent. The custom broadcast waits five seconds before checking the network, and
 * each network check logs the local address of each connected type.
 */
package com.so.news.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;

import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;
import com.so.news.service.MessengerService;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NewsBroadcastReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
        	// getServiceIntent sets "ACTION_OPEN_PUSH_NEWS" when a network is up and push is
        	// enabled, and "ACTION_CLOSE_PUSH_NEWS" when none is up and push is enabled. With push
        	// disabled the intent has no action.
        	Intent mIntent = getServiceIntent(context);
            context.startService(mIntent);
            startAlarmManager(context,mIntent);
        }else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())||Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {//当锁屏或者亮屏的时候通知后台service重启service
        	Intent mIntent = getServiceIntent(context);
        	context.startService(mIntent);
        }else if("ACTION_OPEN_PUSH_NEWS".equals(action)){
        	// The Handler binds to the looper of the thread running onReceive, and the Runnable
        	// runs 5000 ms later, after onReceive has returned; the network is checked only then.
        	new Handler().postDelayed(new Runnable() {
    			@Override
    			public void run() {
    				if(isMessageServiceCanOpen(context)){
    					Intent mIntent = new Intent(context,MessengerService.class);
    	    			if(AppPrefs.isPushEnabled(context)){
    	    				mIntent.setAction("ACTION_OPEN_PUSH_NEWS");
    	    			}
    	    			context.startService(mIntent);
    				}
    			}
    		},5000);
        }
    }
        
	//获取3g网络ip
	private String getLocalIpAddressFrom3G() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
	
	//获取wify网络ip
	private String getLocalIpAddressFromWify(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);// 获取wifi服务
		if (!wifiManager.isWifiEnabled()) {//判断wifi是否开启
			wifiManager.setWifiEnabled(true);
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		return intToIp(ipAddress);
	}

	private String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}
	
	/**
	 * True when mobile or Wi-Fi is connected; an address is logged only for a connected type.
	 */
	final boolean isMessageServiceCanOpen(Context context){
		//判断当前是否有满足条件的网络
    	boolean _3GOn = NewsUtils.isMobileConnected(context);
    	boolean wifyOn = NewsUtils.isWifiConnected(context);
    	if(wifyOn){
    		LogUtil.log(context, getLocalIpAddressFromWify(context), "Wify");
    	}
    	if(_3GOn){
    		LogUtil.log(context, getLocalIpAddressFrom3G(), "3G");
    	}
    	return _3GOn||wifyOn;
	}

	private Intent getServiceIntent(Context context) {
		Intent mIntent = new Intent(context,MessengerService.class);
		if(isMessageServiceCanOpen(context)){
			if(AppPrefs.isPushEnabled(context)){
				//唤醒消息推送service
				mIntent.setAction("ACTION_OPEN_PUSH_NEWS");
			}
		}else{
			if(AppPrefs.isPushEnabled(context)){
				mIntent.setAction("ACTION_CLOSE_PUSH_NEWS");
			}
		}
		return mIntent;
	}

    /**
     * The first alarm fires now, then about every fifteen minutes, waking the device. It replaces
     * the alarm set for an earlier state: intents with another action give another PendingIntent.
     */
    private void startAlarmManager(Context context,Intent intent) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancels the variant with no action and both action variants, so any one set by an
		// earlier call is removed.
		for (String action : new String[] {null, "ACTION_OPEN_PUSH_NEWS", "ACTION_CLOSE_PUSH_NEWS"}) {
			alarmManager.cancel(PendingIntent.getService(context, 0, new Intent(context, MessengerService.class).setAction(action), PendingIntent.FLAG_UPDATE_CURRENT));
		}
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Uses elapsed time since boot, so wall-clock changes do not shift the schedule.
		alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,SystemClock.elapsedRealtime(), AlarmManager.INTERVAL_FIFTEEN_MINUTES, pendingIntent);
	}
}
