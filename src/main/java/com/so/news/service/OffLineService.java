/*
 * Runs a one-off offline download of the channels saved in preferences and reports on it through
 * broadcasts. onCreate builds the channel list and starts a ManualOffLineManager. Its listener
 * turns max and progress callbacks into ACTION_SET_MAX_PROGRESS and ACTION_PROGRESS broadcasts,
 * and on interrupt or finish it broadcasts ACTION_FINISH and stops the service. A start command
 * with a nonzero "type" extra interrupts the running task.
 */
package com.so.news.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.so.news.R;
import com.so.news.activity.MainActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.ManualOffLineManager;
import com.so.news.task.ManualOffLineManager.OffLineListener;

public class OffLineService extends Service {
	public static final String ACTION_PROGRESS = "ACTION_PROGRESS";
	public static final String ACTION_FINISH = "ACTION_FINISH";
	public static final String ACTION_SET_MAX_PROGRESS = "ACTION_SET_MAX_PROGRESS";
	
	
	ManualOffLineManager task;
	
	
	/**
	 * Posts an auto-cancelling notification under the given id, with a blinking LED, the default
	 * sound and a custom vibration pattern; tapping it opens MainActivity with isOffLine set.
	 */
	final void createNoti(String tickText, String tickText2 , int id) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		long curTime = System.currentTimeMillis();
		final Notification notification = new Notification(
				R.drawable.logo_small, tickText, curTime);
		// flags is assigned, not or-ed, so it starts as exactly FLAG_AUTO_CANCEL before
		// FLAG_SHOW_LIGHTS is added below.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		notification.defaults &= ~Notification.DEFAULT_LIGHTS;
		notification.ledARGB = 0xff00ff00;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		    // 使用默认的声音
		notification.defaults |= Notification.DEFAULT_SOUND;

		    // 不使用默认的震动，使用下面的自定义震动模式
		notification.defaults &= ~Notification.DEFAULT_VIBRATE;

		    // 可以自定义震动模式，震动 100ms，暂停 200ms，再震 100ms，再暂停300ms
		notification.vibrate = new long[] { 100, 200, 100, 300 };

		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("isOffLine", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse and update the same
		// pending intent.
		PendingIntent pIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 必须，定义 notification 的下拉通知栏时要显示的具体内容。当屏幕上方显示 Ticker-Text 后隐退，就会显示 notification 。
		notification.setLatestEventInfo(this, tickText, tickText2, pIntent);

		nm.notify(id, notification);
	}


private OffLineListener offLineListener = new OffLineListener() {
		
		@Override
		public void setMaxProgress(String taskName,int progress) {
			Intent progressIntent = new Intent(ACTION_SET_MAX_PROGRESS);
			progressIntent.putExtra("max", progress);
			progressIntent.putExtra("title", taskName);
			sendBroadcast(progressIntent);
		}
		
		@Override
		public void onProgressListener(String taskName,int progress) {
			Intent progressIntent = new Intent(ACTION_PROGRESS);
			progressIntent.putExtra("progress", progress);
			progressIntent.putExtra("title", taskName);
			sendBroadcast(progressIntent);
		}
		
		// An interrupt broadcasts ACTION_FINISH without an isSuccess extra and posts no
		// notification.
		@Override
		public void onInterrupt(int size, int curSize) {
			Intent intent = new Intent(ACTION_FINISH);
			sendBroadcast(intent);
			task.interrupt(true);
			stopSelf();
		}

		// Success needs at least half of the items: 12 of 20 gives 0.6 and reports success, while
		// 9 of 20 gives 0.45 and reports failure. With size 0 the ratio is NaN or infinite,
		// neither of which is below 0.5, so it counts as success. Id 99 makes a later run's
		// notification replace this one.
		@Override
		public void onFinish(int size, int curSize) {
			Intent intent = new Intent(ACTION_FINISH);
			
			task.interrupt(true);
			stopSelf();
			
			String tickText = "离线下载完成";
			String tickText2 = "已为您离线了"+curSize+"条新闻";
			
			//判断获取是否成功
			if(((float)curSize/size) < 0.5){
				tickText = "离线下载失败";
				intent.putExtra("isSuccess", false);
			}else{
				intent.putExtra("isSuccess", true);
			}
			createNoti(tickText, tickText2, 99);
			sendBroadcast(intent);
			
		}
			
		};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		String cTitles = AppPrefs.getOffLineChannels(OffLineService.this);
		// With no saved channels no task is created, so the listener never fires.
		if(cTitles != null){
			String []cls = null;
			// split drops trailing empty strings, so "kandian;;" would become only {"kandian"};
			// this case keeps a two-element array with an empty second entry.
			if("kandian;;".equals(cTitles)){
				cls = new String[]{"kandian",""};
			}else{
				cls = cTitles.split(";");
			}
			task = new ManualOffLineManager(this,cls, offLineListener);
			task.start();
		}
	}
	
	@Override
	public void onDestroy() {
		if(task != null){
			task.interrupt(true);
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		if(intent != null){
			int type = intent.getIntExtra("type", 0);
			// Any nonzero "type" extra interrupts the task, but the service itself is not stopped
			// here.
			if(type != 0){
				if(task != null){
					task.interrupt(true);
				}
			}
		}
		
		
		return super.onStartCommand(intent, flags, startId);
	}

}
