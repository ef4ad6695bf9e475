/*
 * Splash screen that shows a stored background image, keeps the agreement checkbox in sync with
 * prefs, and hands off to MainActivity after a 1.5-second delay or when the entry view is tapped.
 * onCreate runs its startup steps in a fixed order: the channel and splash-image tasks, a
 * running-task check that may finish the splash early, one-time shortcut creation, and a version
 * comparison. That comparison either shows the update panel and waits for a tap or schedules the
 * timed entry. go_in is the only path to MainActivity, and it marks the app as launched before
 * starting it.
 */
package com.so.news.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.push.sdk.PushSdk;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.service.MessengerService;
import com.so.news.task.CheckChannelTask;
import com.so.news.task.Splash_Image_Task;

import java.util.List;

public class SplashActivity extends BaseNoFragmentActivity implements OnClickListener, OnCheckedChangeListener {

	/**
	 * Restored from prefs in onResume; each toggle is written back through onCheckedChanged.
	 */
	private CheckBox agreement_cb;

	/**
	 * 创建桌面快捷方式
	 */
	@SuppressWarnings("deprecation")
	private void createShortCut() {
		Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式的名称
		intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
		intent.putExtra("duplicate", false); // 不允许重复创建

		Intent myIntent = new Intent(Intent.ACTION_MAIN);
		// The shortcut targets this splash class, so launches from it pass through the same
		// startup checks.
		myIntent.setClassName(this, getClass().getName());
		myIntent.putExtra("isShortcut", true);

		intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent); // 设置一个格式为Intent的参数

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(SplashActivity.this,
				R.drawable.ic_launcher);
		intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);

		sendBroadcast(intent);
	}

	final void go_in() {
		// Marked before MainActivity starts; finish() removes the splash from the back stack, so
		// back from MainActivity does not return here.
		AppPrefs.markLaunched(SplashActivity.this);
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}

	/**
	 * Consumes back with no action, so the splash can be left only through go_in or its own finish
	 * calls.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.agreement_cb:
			// Persists every toggle, including the one fired when onResume calls setChecked with
			// the stored value.
			AppPrefs.setAgreementChecked(getApplicationContext(), isChecked);
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_in:
			go_in();
			break;
		case R.id.show_agreement_tv:
			// 展示服务条款和隐私政策
			startActivity(new Intent(getApplicationContext(), AgreementActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If inflation throws, the activity finishes at once and none of the views below are
		// looked up.
		try {
			setContentView(R.layout.activity_splash);
		} catch (Exception e) {
			finish();
			e.printStackTrace();
			return;
		}
		ImageView backgroundImageView = (ImageView) findViewById(R.id.bg);// 背景
		agreement_cb = (CheckBox) findViewById(R.id.agreement_cb);
		agreement_cb.setOnCheckedChangeListener(this);
		View entry = findViewById(R.id.go_in);
		entry.setOnClickListener(this);
		TextView show_agreement = (TextView) findViewById(R.id.show_agreement_tv);
		show_agreement.setOnClickListener(this);
		show_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		View new_version = findViewById(R.id.came_update_layout);// 版本更新提示

		new CheckChannelTask(getApplicationContext()).exe();
		// 加载背景
		Bitmap bitmap = ImageToSdcard.getBitmap(AppPrefs.getSplashImagePath(getApplicationContext()), 0);
		if (bitmap != null) {
			backgroundImageView.setImageBitmap(bitmap);
		}

		// When opened from a push, the service is asked to open the pushed article instead of
		// refreshing the splash image. Both branches run before the running-task check below, so
		// they start even if the splash then finishes.
		if (AppPrefs.isOpenedFromPush(getApplicationContext())) {
			Intent i = new Intent(getApplicationContext(), MessengerService.class);
			i.setAction("ACTION_OPEN_PUSH_NEWS");
			startService(i);
		} else {
			// 存储闪屏图片
			Splash_Image_Task getSplashImageTask = new Splash_Image_Task(getApplicationContext(), null);
			getSplashImageTask.exe();
		}

		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at up to 10 running tasks; if the top one already has more than one activity
		// running, the app is already open, so the splash closes without going to MainActivity.
		List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(10);
		// 若果有多个该任务的实例，说明应用正在运行
		if (recentTasks != null && recentTasks.size() > 0 && recentTasks.get(0).numRunning > 1) {
			finish();
			return;
		}

		// The flag is set even when no broadcast is sent, so devices whose brand matches the
		// literal are not asked again on later starts.
		if (!AppPrefs.isShortcutCreated(getApplicationContext())) {// 未创建快捷方式
			if (!("Xiaomi".equals(Build.BRAND)))// 不是小米系列手机
				createShortCut();
			AppPrefs.setShortcutCreated(getApplicationContext(), true);
		}

		// 更新新版本提示
		try {
			// Example: saved code 41, installed 42. The new code is stored, the update panel is
			// shown, and onCreate returns without scheduling the timed entry, so the user must tap
			// go_in. On the next start both are 42 and the timer path runs. A lookup failure also
			// falls through to the timer.
			int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			if (versionCode != AppPrefs.getSavedVersionCode(getApplicationContext())) {
				AppPrefs.setSavedVersionCode(getApplicationContext(), versionCode);
				new_version.setVisibility(View.VISIBLE);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 版本没有更新
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				go_in();
			}
		}, 1500);

		// Push setup is reached only on the timed path, after the version check did not return.
		PushSdk.init(Application.getInstance());
		PushSdk.setDebugMode(false);
		PushSdk.setLogEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-syncs the checkbox with the stored value each time the screen comes back to the
		// foreground.
		boolean isAgreeMentChecked = AppPrefs.isAgreementAccepted(getApplicationContext());
		agreement_cb.setChecked(isAgreeMentChecked);
	}
}
