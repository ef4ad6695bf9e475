/*
 * Offers an app update to the user and, once the user confirms, downloads the package on a worker
 * thread while a status-bar notification shows progress, then asks the system to install it. The
 * constructor settles the save location from the update info and builds a Handler. The download
 * Runnable posts DOWN_UPDATE, DOWN_OVER or DOWN_ERROR messages to that Handler, which redraws or
 * replaces the notification and then either installs the file or deletes it. The flow is
 * confirmUpdate, then the dialog's positive button, then showDownloadNotification. That method
 * must set the notification manager, notification and remote view before downloadApk starts the
 * thread, because the Handler reads all three. Fields such as progress and mSavePath are written
 * by the worker thread and read by the Handler.
 */
package com.so.news.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.so.news.activity.NotificationActivity;
import com.so.news.activity.R;
import com.so.news.net.HttpUtil;
import com.so.news.model.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.apache.http.HttpEntity;
import com.so.news.kandian.BaseUtil;

public class UpdateApkHelper {
	private Activity mActivity;
	private UpdateInfo updateInfo;
	private Thread downLoadThread;
	
	/**
	 * Message codes sent from the download thread to mHandler; progress is counted in percent out
	 * of PROGRESS_MAX.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;
	private static final int PROGRESS_MAX=100;
	
	private PendingIntent mPendingIntent;
	public static String STR_DOWNLOAD_COMPLETE = "下载完成";
	public static String STR_DOWNLOAD_ERR = "下载失败";
	public static String STR_DOWNLOADING = "正在下载";
	/**
	 * Default directory and file name. The constructor may replace either one from the update
	 * info, and the download thread repoints the directory to app-private storage when external
	 * storage is not mounted.
	 */
	private String mSavePath = Constants.SD_APP_DIR + "apk/";
	private String mSaveFileName = "NewsReader_0.0.1.apk";
	private NotificationManager mNotifyManager;
	private Notification mdownloadNotification;
	private RemoteViews mdownloadRemoteView;
	/**
	 * Percent written so far; set by the download thread and read by the Handler on DOWN_UPDATE.
	 */
	private int progress;
	/**
	 * The download loop runs while this is false; it starts false.
	 */
	private boolean interceptFlag = false;
	/**
	 * The progress, completion and error notifications all share this id, so each one replaces the
	 * previous one.
	 */
	private int UPDATE_ID = 0;
	private Handler mHandler;
	
	public UpdateApkHelper(Activity activity, UpdateInfo updateInfo){
		mActivity = activity;
		this.updateInfo = updateInfo;
		
		// A server name is used only if it is a bare file name, so the file cannot land outside
		// mSavePath.
		String saveFileName = updateInfo.getSaveFileName();
		if (!TextUtils.isEmpty(saveFileName) && isPlainFileName(saveFileName)) {
			mSaveFileName = saveFileName;
		}
		// The path is appended straight onto the storage root and kept only if its canonical form
		// stays inside that root. For example, "/x/../apk/" resolves to root/apk and is accepted,
		// while "/../.." escapes the root and the default stays. Because the file name is later
		// appended directly, the path needs a trailing separator.
		String savePath = updateInfo.getSavePath();
		if (!TextUtils.isEmpty(savePath)) {
			File storageDir = Environment.getExternalStorageDirectory();
			String path = storageDir.getPath() + savePath;
			if (isInsideDir(storageDir, new File(path))) {
				mSavePath = path;
			}
		}
		// Bound to the looper of the thread that builds this helper, so worker messages are
		// handled there rather than on the download thread.
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				long currTime = System.currentTimeMillis();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());  
				String time = simpleDateFormat.format(currTime);
				switch (msg.what) {
				case DOWN_UPDATE:
					// Only the progress bar changes; re-posting the same notification object under
					// UPDATE_ID refreshes it.
					mdownloadRemoteView.setProgressBar(R.id.progress_download, PROGRESS_MAX, progress, false);
					mNotifyManager.notify(UPDATE_ID, mdownloadNotification);	
					break;
				case DOWN_OVER:
					// If the file is missing, nothing happens and the last progress notification
					// stays as it was.
					File apkfile = new File(mSavePath + mSaveFileName);
					if(apkfile.exists()) {
						
						// A new layout without the progress bar replaces the download layout.
						mdownloadRemoteView = new RemoteViews(mActivity.getPackageName(), R.layout.notification_view);
						mdownloadRemoteView.setImageViewResource(R.id.notification_image, R.drawable.notification_icon);
						mdownloadRemoteView.setTextViewText(R.id.title, mActivity.getResources().getString(R.string.app_name));
						mdownloadRemoteView.setTextViewText(R.id.summarise, STR_DOWNLOAD_COMPLETE);
						mdownloadRemoteView.setTextViewText(R.id.time, time);
						// Tapping the finished notification opens the package installer on the
						// saved file through a file URI.
						Intent intent = new Intent(Intent.ACTION_VIEW);  
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						intent.setDataAndType(Uri.parse("file://" + apkfile.getAbsolutePath()),
								"application/vnd.android.package-archive");
						mPendingIntent = PendingIntent.getActivity(mActivity, 1, 
								intent, PendingIntent.FLAG_UPDATE_CURRENT);
						mdownloadNotification = new Notification(R.drawable.icon_small, STR_DOWNLOAD_COMPLETE,
								System.currentTimeMillis());
						mdownloadNotification.flags |= Notification.FLAG_AUTO_CANCEL;
						mdownloadNotification.contentIntent=mPendingIntent;
						mdownloadNotification.contentView = mdownloadRemoteView;
						mNotifyManager.notify(UPDATE_ID, mdownloadNotification);
						// Installation is also started right away, without waiting for a tap;
						// installApk runs its own checks.
						installApk();
					}
					break;
				case DOWN_ERROR:
					// The error notification reuses mPendingIntent, which after
					// showDownloadNotification opens NotificationActivity.
					mdownloadRemoteView = new RemoteViews(mActivity.getPackageName(), R.layout.notification_view);
					mdownloadRemoteView.setImageViewResource(R.id.notification_image, R.drawable.notification_icon);
					mdownloadRemoteView.setTextViewText(R.id.title, mActivity.getResources().getString(R.string.app_name));
					mdownloadRemoteView.setTextViewText(R.id.summarise, STR_DOWNLOAD_ERR);
					mdownloadRemoteView.setTextViewText(R.id.time, time);
					mdownloadNotification = new Notification(R.drawable.icon_small, STR_DOWNLOAD_ERR, System.currentTimeMillis());
					mdownloadNotification.flags |= Notification.FLAG_AUTO_CANCEL;
					mdownloadNotification.contentView = mdownloadRemoteView;
					mdownloadNotification.contentIntent=mPendingIntent;
					mNotifyManager.notify(UPDATE_ID, mdownloadNotification);
					// Removes the partly written file from the current save path.
					deleteErrApk();
					// Uses the constructor's activity argument, which is the same object as
					// mActivity.
					ToastHelper.getInstance(activity).toast(R.string.down_err);
					break;
				default:
					break;
				}
			};
		};
	}
	public void confirmUpdate() {
		showNoticeDialog();
	}
	
	/**
	 * 提示更新弹出框
	 */
	private void showNoticeDialog() {
		// Nothing is shown when the activity is finishing.
		if(mActivity.isFinishing()||updateInfo==null)
			return;
		final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_update);
		TextView dHint = (TextView) dialog.findViewById(R.id.dialog_content_hint);
		String hintStr = updateInfo.getUpdateMsg();
		dHint.setText(hintStr);
		
		TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
		title.setText("检测到新版本："+updateInfo.getVersionName());
		
		TextView contentSize = (TextView) dialog.findViewById(R.id.dialog_content_size);
		contentSize.setText("大小："+updateInfo.getFileSize());
		
		// Builds a numbered list. For {"a","b"} the builder holds "1.a\n2.b\n", and the trailing
		// newline is then dropped to give "1.a\n2.b". A null or empty array leaves it empty.
		StringBuilder content = new StringBuilder();
		String[] contents = updateInfo.getUpdateContent();
		if (contents != null) {
			for (int i = 0; i < contents.length; i++){
				content.append(i + 1).append(".");
				content.append(contents[i]).append("\n");
			}
		}
	    if (content.length() > 0)
	    	content.deleteCharAt(content.length() - 1);
		
		TextView contentView = (TextView) dialog.findViewById(R.id.dialog_content);
		contentView.setText(content);
		dialog.findViewById(R.id.dialog_positive).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				// The download starts only if external storage is mounted at tap time; otherwise a
				// toast is shown and nothing is downloaded.
				if(BaseUtil.isMounted()){
					showDownloadNotification();
				}else{
					ToastHelper.getInstance(mActivity).toast(R.string.sdcard_err);
				}
			}
		});
		dialog.findViewById(R.id.dialog_negative).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Tapping the view with id overlay_dialog dismisses the dialog, just like the negative
		// button.
		dialog.findViewById(R.id.overlay_dialog).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if (!mActivity.isFinishing())
			dialog.show();
	}
	
	/**
	 * Builds the in-progress notification but does not post it; the first DOWN_UPDATE message
	 * posts it.
	 */
	private void showDownloadNotification(){
		if (mActivity.isFinishing())
			return;
		
		mNotifyManager = 
				(NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		mdownloadNotification = new Notification(
				R.drawable.icon_small, STR_DOWNLOADING, System.currentTimeMillis());
        mdownloadNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The notification_download layout holds the progress bar that DOWN_UPDATE fills in.
        mdownloadRemoteView = new RemoteViews(mActivity.getPackageName(), R.layout.notification_download);
        mdownloadRemoteView.setImageViewResource(R.id.notification_image, R.drawable.notification_icon);
        mdownloadRemoteView.setTextViewText(R.id.title, mActivity.getResources().getString(R.string.app_name));
        mdownloadRemoteView.setTextViewText(R.id.summarise, STR_DOWNLOADING);
        long currTime = System.currentTimeMillis();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"HH:mm", Locale.getDefault());
		String time = simpleDateFormat.format(currTime);
        mdownloadRemoteView.setTextViewText(R.id.time, time);
        mdownloadNotification.contentView = mdownloadRemoteView;
        Intent notificationIntent = new Intent(mActivity, NotificationActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mPendingIntent = PendingIntent.getActivity(mActivity, 1, 
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mdownloadNotification.contentIntent=mPendingIntent;
        // Started last, so every field the Handler touches is already set.
        downloadApk();
 	}
	
	/**
	 * 下载apk文件
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	/**
	 * Streams the HTTP entity to the save file in 1 KB chunks and reports progress, completion or
	 * failure through mHandler.
	 */
	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			long length;
			int count = 0;
			byte[] buffer = new byte[1024];
			int numread;
			int progressReportInterval = 0;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				HttpEntity entity = HttpUtil.exeRequest(updateInfo.getApkURL());
				// A null entity counts as a failure; DOWN_ERROR then deletes any file already at
				// the save path.
				if (entity == null) {
					mHandler.sendEmptyMessage(DOWN_ERROR);
					return;
				}
				// The content length is the denominator of the percent calculation.
				length = entity.getContentLength();
				is = entity.getContent();
				// When storage is unmounted, mSavePath is repointed to the files directory, so the
				// Handler's mSavePath + mSaveFileName finds the same file.
				if (BaseUtil.isMounted()) {
				    File file = new File(mSavePath);
				    if (!file.exists())
				    	file.mkdirs();
			        String apkFile = mSavePath + mSaveFileName;
			        File ApkFile = new File(apkFile);
			        fos = new FileOutputStream(ApkFile);
				} else {
					mSavePath = mActivity.getFilesDir() + File.separator;
					fos = mActivity.openFileOutput(mSaveFileName,
							Context.MODE_PRIVATE);
				}
				
				do {
					numread = is.read(buffer);
					count+=numread;
					// The multiplication is done in long to avoid int overflow. For example,
					// 512000 of 2048000 bytes gives 25.
					progress = (int)((long) count * PROGRESS_MAX / length);
					
					// The threshold starts at 0, so the first chunk always reports. After a report
					// at 25, the next one is sent only at 27 or more, which keeps notification
					// redraws to about 50.
					if(progress >= progressReportInterval) {
						progressReportInterval = progress + 2;
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					}
					// read returns -1 at end of stream. This check sits after the progress step
					// but before write, so a negative length never reaches write.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buffer, 0, numread);
				} while (!interceptFlag);
			} catch(Exception e) {
				// Any exception, including one from the request itself, ends with DOWN_ERROR,
				// which deletes the partial file.
				mHandler.sendEmptyMessage(DOWN_ERROR);
				e.printStackTrace();
			} finally {
				// Both streams are closed however the loop ended; a failure while closing also
				// sends DOWN_ERROR.
				try {
					if(fos != null){
						fos.close();
					}
					if(is != null){
						is.close();
					}
				} catch (IOException e) {
					mHandler.sendEmptyMessage(DOWN_ERROR);
					e.printStackTrace();
				}
			}
			
		}
	};
	
	/**
	 * File.getName equals the input only when there is no directory part. For example, "app.apk"
	 * passes, while "dir/app.apk" yields "app.apk" and fails.
	 */
	private static boolean isPlainFileName(String name) {
		return new File(name).getName().equals(name) && !".".equals(name) && !"..".equals(name);
	}
	
	/**
	 * Canonical paths resolve ".." and links. The separator suffix stops "/sdcard2" from counting
	 * as inside "/sdcard". An IOException counts as outside.
	 */
	private static boolean isInsideDir(File base, File target) {
		try {
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	private void deleteErrApk(){
		File apkfile = new File(mSavePath + mSaveFileName);
		// Only a regular file is deleted, never a directory of the same name.
		if(apkfile.exists() && apkfile.isFile()){
			apkfile.delete();
		}
	}
	
	/**
	 * 安装apk
	 */
	private void installApk() {
		String filePth = mSavePath + mSaveFileName;
		File apkfile = new File(filePth);
		if (!apkfile.exists()) {
			return;
		}
		// The installer opens only if BaseUtil.checkPackageName accepts the file; otherwise the
		// method does nothing.
		boolean variflied = BaseUtil.checkPackageName(mActivity, filePth);
		if (variflied) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			intent.setDataAndType(Uri.parse("file://" + apkfile.getAbsolutePath()),
					"application/vnd.android.package-archive");
			// Started from the application context, so FLAG_ACTIVITY_NEW_TASK above is required.
			mActivity.getApplicationContext().startActivity(intent);
		}
	}

}
