/*
 * On screen-on, when mobile data or Wi-Fi is connected and push is enabled, starts
 * MessengerService with "ACTION_OPEN_PUSH_NEWS". Every other broadcast, and screen-on without a
 * network or with push disabled, starts nothing.
 */
package com.so.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.service.MessengerService;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//亮屏的时候通知后台service重启service
		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			if(isMessageServiceCanOpen(context)){
				if(AppPrefs.isPushEnabled(context)){
					Intent mIntent = new Intent(context,MessengerService.class);
					mIntent.setAction("ACTION_OPEN_PUSH_NEWS");
					context.startService(mIntent);
				}
			}
		}
	}
	
	/**
	 * True when either mobile data or Wi-Fi is connected; no addresses are logged here.
	 */
	private boolean isMessageServiceCanOpen(Context context){
		//判断当前是否有满足条件的网络
    	boolean _3GOn = NewsUtils.isMobileConnected(context);
    	boolean wifyOn = NewsUtils.isWifiConnected(context);
    	return _3GOn||wifyOn;
	}
}
