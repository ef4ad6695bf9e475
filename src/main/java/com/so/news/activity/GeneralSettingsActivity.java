/*
 * Drives a settings screen whose switches load their state from AppPrefs and save it through one
 * onCheckedChanged handler, with each row click merely flipping its checkbox. A background thread
 * sums the hidden news directory, stores the total and passes formatted text to a main-thread
 * Handler; a confirmed clear runs Clear_Cache_Task and then recounts. Logout clears the stored
 * users after confirmation and may build a QihooAccountManager that detaches the saved account
 * once its service connects. Turning push off sends MessengerService a close action and unchecks
 * the ring and vibrate switches.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.sso.cli.IQihooAmListener;
import com.qihoo360.accounts.sso.cli.QihooAccountManager;
import com.so.news.R;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.LoginUser;
import com.so.news.model.User;
import com.so.news.prefs.AppPrefs;
import com.so.news.service.MessengerService;
import com.so.news.task.Clear_Cache_Task;
import com.so.news.util.AccountStore;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.util.StoragePaths;
import com.so.news.utils.ToastHelper;

import java.io.File;

/**
 * Settings screen. Each checkbox mirrors one AppPrefs flag, and its enclosing row toggles
 * it. The screen also shows the cache size, clears the cache, and logs out Weibo or Qihoo users.
 */
public class GeneralSettingsActivity extends BaseNoFragmentActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

	private static final String TAG = GeneralSettingsActivity.class.getName();
	private View night_mode;
	private TextView logout, feedback,
			offline_mgr, about;
	private CheckBox no_images_without_wifi_switch, auto_offline_with_wifi_switch, is_receive_ring_switch,
			is_receive_viberate_switch, is_receive_pushmsg_switch;
	private LinearLayout ll_no_images, ll_auto_offline, ll_clear_cache, ll_receive_push,
			ll_receive_push_ring, ll_receive_push_viberate;
	/**
	 * Mirrors the push switch; onCreate loads it from AppPrefs before wiring the listener, and
	 * onCheckedChanged keeps it in step.
	 */
	private boolean isReceiveMsg = true;
	/**
	 * Last measured cache size in bytes, written by onCreate from the stored value and by the
	 * counting thread, and read by the clear-cache row to decide whether to offer the dialog.
	 */
	long cacheSize;
	TextView cache_size_desc;
	/**
	 * Built while the activity is constructed on the main thread, so handleMessage runs there and
	 * may touch the TextView; it expects msg.obj to be the String produced by computeSize.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String desc = (String) msg.obj;
			if (cache_size_desc != null) {
				cache_size_desc.setText(desc);
			}
		}
	};

	User mWeiboUser;
	LoginUser mQihooUser;
	QihooAccountManager mAm;
	/**
	 * Stays false here, so the service-state toasts below are never shown.
	 */
	boolean LOGD_ENABLED = false;
	/**
	 * Set in showLogoutDialog before the manager is built, because onServiceConnected reads this
	 * field to know which account to detach.
	 */
	QihooAccount account;

	/**
	 * Callbacks for the manager created in showLogoutDialog; only a connected service leads to
	 * work, detaching the saved account.
	 */
	final IQihooAmListener mAmListener = new IQihooAmListener() {
		public void onServiceConnected() {
			mAm.detachAccount(account);
		}

		public void onServiceDisconnected() {
			if (LOGD_ENABLED)
				Toast.makeText(GeneralSettingsActivity.this, "SSO服务已断开", Toast.LENGTH_LONG).show();
		}

		public void onServiceError(int errCode) {
			final String text = "连接sso服务失败: " + errCode;
			if (LOGD_ENABLED)
				Toast.makeText(GeneralSettingsActivity.this, text, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Formats a byte count with integer division, so 1536 gives "1KB" and 5,000,000 gives "4MB"
	 * (5000000 / 1048576 truncates 4.77 to 4). Zero yields the cleared text, and a negative count
	 * matches no branch and keeps the initial in-progress text.
	 */
	final String computeSize(long cacheSize){
		String size = "计算中...";
		if (cacheSize == 0) {
			size = "已清空";
		} else {
			if (cacheSize > 0 && cacheSize < 1024) {
				size = cacheSize + "B";
			} else if (cacheSize >= 1024 && cacheSize < 1048576) {
				size = (cacheSize / 1024) + "KB";
			} else if (cacheSize >= 1048576) {
				size = (cacheSize / (1024 * 1024)) + "MB";
			}
		}
		return size;
	}
	
	/**
	 * Recursively sums file lengths under a path: a file adds its length, a directory adds each
	 * child's total, and a null or missing path, or a directory whose listFiles returns null, adds
	 * 0.
	 */
	final long countFile(File file){
		long cacheSize = 0;
		if (file != null && file.exists()) {
			if (file.isFile()) {
				cacheSize += file.length();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File tmpFile : files) {
						cacheSize += countFile(tmpFile);
					}
				}
			}
		}
		return cacheSize;
	}
	
	// Measures the cache directory off the UI thread and posts the size text to the handler.
	final void countFileSize() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String filename = StoragePaths.hiddenNewsDir;
				File dir = new File(filename);
				// Persisted so the next onCreate can show this figure at once while a fresh count
				// runs.
				cacheSize = countFile(dir);
				AppPrefs.setCacheSize(getApplicationContext(), cacheSize);

				String desc = computeSize(cacheSize);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = desc;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * On OK both mWeiboUser and mQihooUser are nulled and the logout entry is hidden, so it cannot
	 * be pressed again with no user loaded.
	 */
	private void showLogoutDialog() {
		ConfirmDialog cdialog = new ConfirmDialog(this);
		cdialog.setOkText(R.string.logout);
		cdialog.setTitle(R.string.logout_title);
		cdialog.setMessage(R.string.logout_info);
		cdialog.show(new OnDialogClickListener() {

			@Override
			public void onOkPressed() {
				if (mWeiboUser != null) {
					AppPrefs.clearWeiboAuth(getApplicationContext());
				}
				if (mQihooUser != null) {
					AppPrefs.clearQihooUser(getApplicationContext());
					// The saved account is fetched first so the listener can detach it after the
					// manager connects; the local record is cleared right away without waiting for
					// that callback.
					account = AccountStore.getAccount(GeneralSettingsActivity.this);
					if (account != null) {
						mAm = new QihooAccountManager(GeneralSettingsActivity.this, mAmListener, getMainLooper(),
								"YOUR_APP_ID", "YOUR_SIGN_KEY", "YOUR_CRYPT_KEY");
						AccountStore.clearAccount(getApplicationContext());
					}
				}
				mWeiboUser = null;
				mQihooUser = null;
				logout.setVisibility(View.GONE);
				ToastHelper.getInstance(getApplicationContext()).show(R.string.toast_logout);
				BaseUtil.umengEventAnalytic(getApplicationContext(), "Setting_bottom_menu_logout");
			}

			@Override
			public void onCancelPressed() {
			}

		});
	}

	/**
	 * Shows or hides the night_mode view from the stored flag; called from onResume so a flag
	 * changed on another screen shows up on return.
	 */
	private void switchNightMode() {
		if (AppPrefs.isNightMode(getApplicationContext())) {
			night_mode.setVisibility(View.VISIBLE);
		} else {
			night_mode.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_general_settings);
		night_mode = findViewById(R.id.night_mode);
		no_images_without_wifi_switch = (CheckBox) findViewById(R.id.no_images_without_wifi_switch);
		// Each checkbox gets its stored value before its listener is attached, so this initial
		// setChecked does not fire onCheckedChanged, write prefs or start MessengerService.
		no_images_without_wifi_switch.setChecked(AppPrefs.isNoImageOn2G3G(this));
		no_images_without_wifi_switch.setOnCheckedChangeListener(this);
		auto_offline_with_wifi_switch = (CheckBox) findViewById(R.id.auto_offline_with_wifi_switch);
		auto_offline_with_wifi_switch.setChecked(AppPrefs.isAutoOfflineWithWifi(this));
		auto_offline_with_wifi_switch.setOnCheckedChangeListener(this);
		isReceiveMsg = AppPrefs.isReceivePushMsg(this);
		is_receive_pushmsg_switch = (CheckBox) findViewById(R.id.is_receive_pushmsg_switch);
		is_receive_pushmsg_switch.setChecked(isReceiveMsg);
		is_receive_pushmsg_switch.setOnCheckedChangeListener(this);
		is_receive_ring_switch = (CheckBox) findViewById(R.id.is_receive_ring_switch);
		is_receive_ring_switch.setChecked(AppPrefs.isReceivePushWithRing(getApplicationContext()));
		is_receive_ring_switch.setOnCheckedChangeListener(this);
		is_receive_viberate_switch = (CheckBox) findViewById(R.id.is_receive_viberate_switch);
		is_receive_viberate_switch.setChecked(AppPrefs.isReceivePushWithVibrate(getApplicationContext()));
		is_receive_viberate_switch.setOnCheckedChangeListener(this);
		

		logout = (TextView) findViewById(R.id.logout);
		logout.setOnClickListener(this);
		about = (TextView) findViewById(R.id.about);
		about.setOnClickListener(this);
		feedback = (TextView) findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
		offline_mgr = (TextView) findViewById(R.id.offline_manage);
		offline_mgr.setOnClickListener(this);
		findViewById(R.id.text_back).setOnClickListener(this);
		ll_clear_cache = (LinearLayout) findViewById(R.id.ll_clear_cache);
		ll_clear_cache.setOnClickListener(this);
		ll_receive_push = (LinearLayout) findViewById(R.id.ll_receive_push);
		ll_receive_push.setOnClickListener(this);
		ll_receive_push_ring = (LinearLayout) findViewById(R.id.ll_receive_push_ring);
		ll_receive_push_ring.setOnClickListener(this);
		ll_receive_push_viberate = (LinearLayout) findViewById(R.id.ll_receive_push_viberate);
		ll_receive_push_viberate.setOnClickListener(this);
		// Ring and vibrate depend on push, so their switches and rows start disabled when push is
		// off; a disabled row does not deliver clicks to onClick.
		if(isReceiveMsg==false){
			is_receive_ring_switch.setEnabled(false);
			is_receive_viberate_switch.setEnabled(false);
			ll_receive_push_ring.setEnabled(false);
			ll_receive_push_viberate.setEnabled(false);
		}else{
			is_receive_ring_switch.setEnabled(true);
			is_receive_viberate_switch.setEnabled(true);
			ll_receive_push_ring.setEnabled(true);
			ll_receive_push_viberate.setEnabled(true);
		}
		ll_no_images = (LinearLayout) findViewById(R.id.ll_no_images);
		ll_no_images.setOnClickListener(this);
		ll_auto_offline = (LinearLayout) findViewById(R.id.ll_auto_offline);
		ll_auto_offline.setOnClickListener(this);
		cache_size_desc = (TextView) findViewById(R.id.cache_size_desc);

		// Shows the size stored by the previous count straight away, then countFileSize replaces
		// it once the directory walk finishes.
		cacheSize = AppPrefs.getCacheSize(getApplicationContext());
		String desc = computeSize(cacheSize);
		cache_size_desc.setText(desc);

		countFileSize();
		// mQihooUser is loaded only when there is no mWeiboUser, so with both stored only the
		// first is known to this screen and cleared on logout.
		mWeiboUser = AppPrefs.getUser(getApplicationContext());
		if (mWeiboUser == null) {
			mQihooUser = AppPrefs.getLoginUser(getApplicationContext());
			if(mQihooUser == null){
				logout.setVisibility(View.GONE);
			}else{
				logout.setVisibility(View.VISIBLE);
			}
		} else if (mWeiboUser != null) {
			logout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		switchNightMode();
	}

	/**
	 * Runs both for direct taps and for the setChecked calls made by row clicks, so every
	 * preference write on this screen goes through here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.no_images_without_wifi_switch:
			AppPrefs.setNoImageOn2G3G(this, isChecked);
			break;
		case R.id.auto_offline_with_wifi_switch:
			AppPrefs.setAutoOfflineWithWifi(this, isChecked);
			break;
		// The service is told to open or close push news before the flag is saved, and the ring
		// and vibrate controls follow the new state.
		case R.id.is_receive_pushmsg_switch:
			Intent intent = new Intent(getApplicationContext(), MessengerService.class);
			isReceiveMsg=isChecked;
			if (isChecked) {
				intent.setAction("ACTION_OPEN_PUSH_NEWS");
				startService(intent);
				ll_receive_push_ring.setEnabled(true);
				ll_receive_push_viberate.setEnabled(true);
				is_receive_ring_switch.setEnabled(true);
				is_receive_viberate_switch.setEnabled(true);
			} else {
				intent.setAction("ACTION_CLOSE_PUSH_NEWS");
				startService(intent);
				ll_receive_push_ring.setEnabled(false);
				ll_receive_push_viberate.setEnabled(false);
				is_receive_ring_switch.setEnabled(false);
				// Unchecking while the listener is attached re-enters onCheckedChanged, which
				// saves false for the ring and, two lines below, vibrate preferences.
				is_receive_ring_switch.setChecked(false);
				is_receive_viberate_switch.setEnabled(false);
				is_receive_viberate_switch.setChecked(false);
			}
			AppPrefs.setReceivePushMsg(getApplicationContext(), isChecked);
			break;
		case R.id.is_receive_ring_switch:
			AppPrefs.setReceivePushWithRing(getApplicationContext(), isChecked);
			break;
		case R.id.is_receive_viberate_switch:
			AppPrefs.setReceivePushWithVibrate(getApplicationContext(), isChecked);
			break;

		default:
			break;
		}
	}

	/**
	 * Rows flip their checkbox rather than writing prefs, leaving persistence to onCheckedChanged.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_clear_cache:
			// Uses the last measured cacheSize, so while it is 0 a click on this row shows no
			// dialog.
			if (cacheSize > 0) {
				ConfirmDialog cdialog = new ConfirmDialog(this);
				cdialog.setTitle(R.string.my_solo_cache);
				cdialog.setMessage(R.string.call_clear_cache);
				cdialog.show(new OnDialogClickListener() {
					@Override
					public void onOkPressed() {
						Clear_Cache_Task task = new Clear_Cache_Task(GeneralSettingsActivity.this,
								new Clear_Cache_Task.ClearCallback() {
									@Override
									public void onClearDone() {
										// Recounting after the task reports done refreshes both
										// the displayed text and the stored size, which for an
										// emptied directory becomes the cleared text.
										countFileSize();
									}
								});
						task.exe(new String[0]);
						BaseUtil.umengEventAnalytic(getApplicationContext(), "Setting_bottom_menu_set_clear");
					}

					@Override
					public void onCancelPressed() {
					}

				});
			}
			break;
		case R.id.offline_manage:
			startActivity(new Intent(GeneralSettingsActivity.this, OfflineManageActivity.class));
			break;
		case R.id.about:
			startActivity(new Intent(GeneralSettingsActivity.this, AboutActivity.class));
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Setting_bottom_menu_about_about");
			break;
		case R.id.feedback:
			startActivity(new Intent(GeneralSettingsActivity.this, FeedbackActivity.class));
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Sidebar_bottom_menu_feedback");
			break;
		case R.id.ll_receive_push:
			boolean isSwitchOpen = is_receive_pushmsg_switch.isChecked();
			is_receive_pushmsg_switch.setChecked(!isSwitchOpen);
			break;
		case R.id.ll_receive_push_ring:
			boolean isRingOpen = is_receive_ring_switch.isChecked();
			is_receive_ring_switch.setChecked(!isRingOpen);
			break;
		case R.id.ll_receive_push_viberate:
			boolean isViberateOpen = is_receive_viberate_switch.isChecked();
			is_receive_viberate_switch.setChecked(!isViberateOpen);
			break;
		case R.id.logout:
			// Ignores the click while no user is loaded, since showLogoutDialog only has work to
			// do when one of the two users is set.
			if (mWeiboUser != null || mQihooUser != null){
				showLogoutDialog();
			}
				
			break;
		case R.id.ll_no_images:
			boolean isNoImagesSwitchOpen = no_images_without_wifi_switch.isChecked();
			no_images_without_wifi_switch.setChecked(!isNoImagesSwitchOpen);
			break;
		case R.id.ll_auto_offline:
			boolean isAutoSwitchOpen = auto_offline_with_wifi_switch.isChecked();
			auto_offline_with_wifi_switch.setChecked(!isAutoSwitchOpen);
			break;
		case R.id.text_back:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			finish();
			break;
		}
	}
}
