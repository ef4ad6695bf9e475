/*
 * Second step of phone registration: shows the phone number passed in as "username", takes the SMS
 * code typed or read from an incoming SMS, and registers the account with
 * RegisterQihooAccountTask. A two-minute countdown keeps the resend button disabled after each
 * code is sent; resending goes through SmsTask and restarts it on success. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy extracts the code from messages of the
 * expected sender, fills the field and calls register. On success the returned user is stored as
 * JSON in AppPrefs and the activity finishes with RESULT_OK.
 */
package com.so.news.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.telephony.SmsMessage;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.AccountResponseBean;
import com.so.news.model.LoginResponseBean;
import com.so.news.model.LoginUser;
import com.so.news.net.NetRequestListener;
import com.so.news.task.RegisterQihooAccountTask;
import com.so.news.task.SmsTask;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;

public class SmsCodeActivity extends BaseNoFragmentActivity implements
		View.OnClickListener, OnDialogClickListener {

	/**
	 * Broadcast action for a received SMS, used both for the filter and to check the intent in
	 * onReceive.
	 */
	private static final String strRes = "android.provider.Telephony.SMS_RECEIVED";
	private TextView phone_num;
	EditText sms_code;
	Button resend_sms_code_btn;
	private ConfirmDialog dialogHelper;

	/**
	 * 60 * 2000 ms is 120 seconds, ticking once per second.
	 */
	CountDownTimer countDownTimer = new CountDownTimer(60 * 2000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, e.g. 119500 ms remaining shows 119.
			int time = (int) (millisUntilFinished / 1000);
			resend_sms_code_btn.setText(time + " 秒后重新发送");
		}

		@Override
		public void onFinish() {
			resend_sms_code_btn.setEnabled(true);
			resend_sms_code_btn.setText(R.string.resend_sms_code);
		}
	};

	private View mengban;

	private String username;

	private String password;

	/**
	 * Error number "0" means success; other values show the server's message, and a null response
	 * is treated as no network.
	 */
	private NetRequestListener<LoginResponseBean> onRegisterNetRequestListener = new NetRequestListener<LoginResponseBean>() {
		public void onNetRequest(LoginResponseBean loginResponse) {
			if (loginResponse != null) {
				String errno = loginResponse.getErrno();
				String errmsg = loginResponse.getErrmsg();

				if ("0".equals(errno)) {
					Toast.makeText(getApplicationContext(), "注册成功",
							Toast.LENGTH_SHORT).show();
					LoginUser loginUser = loginResponse.getData();
					// The user data is serialized with Gson and saved, so other screens read it
					// back through AppPrefs.getQihooUser.
					String json = new Gson().toJson(loginUser);
					AppPrefs.saveQihooUser(getApplicationContext(), json);
					setResult(RESULT_OK);
					finish();
				} else {
					Toast.makeText(getApplicationContext(), errmsg,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.no_network,
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_code);

		Intent intent = getIntent();
		username = intent.getStringExtra("username");
		password = intent.getStringExtra("password");

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.register_btn).setOnClickListener(this);
		mengban = findViewById(R.id.mengban);
		resend_sms_code_btn = (Button) findViewById(R.id.resend_sms_code_btn);
		resend_sms_code_btn.setOnClickListener(this);
		// The button stays disabled until the countdown's onFinish re-enables it.
		resend_sms_code_btn.setEnabled(false);
		countDownTimer.start();
		phone_num = (TextView) findViewById(R.id.phone_num);
		phone_num.setText(username);
		sms_code = (EditText) findViewById(R.id.sms_code);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(strRes);
		// Priority 1000 asks to receive the SMS broadcast ahead of lower-priority receivers.
		intentFilter.setPriority(1000);
		registerReceiver(smsBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		switchNightMode(AppPrefs.isNightMode(getApplicationContext()));
	}

	@Override
	protected void onDestroy() {
		// Cancelling the timer and unregistering here pairs with the start and register calls in
		// onCreate, so no callback reaches the destroyed activity.
		countDownTimer.cancel();
		unregisterReceiver(smsBroadcastReceiver);
		super.onDestroy();
	}

	private void switchNightMode(boolean isNightMode) {
		if (isNightMode) {
			mengban.setVisibility(View.VISIBLE);
		} else {
			mengban.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.register_btn:// 注册、验证
			register();
			break;
		case R.id.resend_sms_code_btn:// 重发短信验证码
			new SmsTask(this, username, onSmsNetRequestListener).exe();
			break;
		}
	}

	/**
	 * Back, from the key or the back view, asks for confirmation instead of leaving; the dialog is
	 * built once and shown only if not already visible, and onOkPressed then finishes.
	 */
	@Override
	public void onBackPressed() {
		if (dialogHelper == null) {
			dialogHelper = new ConfirmDialog(SmsCodeActivity.this);
			dialogHelper.setTitle("提示");
			dialogHelper.setMessage("验证码短信可能有延迟，返回将重新开始");
		}

		if (!dialogHelper.isShowing()) {
			dialogHelper.show(SmsCodeActivity.this);
		}
	}

	/**
	 * An empty trimmed code shows a hint; otherwise the code is sent with the username and
	 * password from the Intent. Called both by the button and by the SMS receiver.
	 */
	final void register() {
		String sms_code1 = sms_code.getText().toString().trim();
		if (TextUtils.isEmpty(sms_code1)) {
			Toast.makeText(getApplicationContext(), R.string.sms_code_hint,
					Toast.LENGTH_SHORT).show();
		} else {
			// 注册过程
			new RegisterQihooAccountTask(this, username, password, sms_code1,
					onRegisterNetRequestListener).exe();
		}
	}

	/**
	 * On "0" the code was sent again, so the button is disabled and the countdown restarts from
	 * 120 seconds.
	 */
	private NetRequestListener<AccountResponseBean> onSmsNetRequestListener = new NetRequestListener<AccountResponseBean>() {
		public void onNetRequest(AccountResponseBean mAccountResponse) {
			if (mAccountResponse != null) {
				String errno = mAccountResponse.getErrno();
				String errmsg = mAccountResponse.getErrmsg();

				if ("0".equals(errno)) {
					resend_sms_code_btn.setEnabled(false);
					countDownTimer.start();
				} else {
					Toast.makeText(getApplicationContext(), errmsg,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), R.string.no_network,
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	private BroadcastReceiver smsBroadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (strRes.equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// Each PDU becomes one SmsMessage, and every message is checked separately.
					Object[] pdus = (Object[]) bundle.get("pdus");
					SmsMessage msgs[] = new SmsMessage[pdus.length];
					for (int i = 0; i < pdus.length; i++) {
						msgs[i] = SmsMessage
								.createFromPdu((byte[]) pdus[i]);
					}
					SmsMessage sms = null;
					for (int i = 0, len = msgs.length; i < len; i++) {
						sms = msgs[i];
						String adress = sms.getDisplayOriginatingAddress();
						String msg = sms.getDisplayMessageBody();
						if (msg == null)
							continue;
						int msgLen = msg.length();
						// 只解析验证码短信发送方的短信，取校验码前的6位
						if ("106900000000".equals(adress)) {
							// The code is the six characters just before the marker phrase, e.g. a
							// body starting "123456是您本次身份校验码" has the marker at index 6, giving
							// startPos 0 and "123456"; a marker fewer than six characters from the
							// start is ignored.
							int indexOfVerify = msg.indexOf("是您本次身份校验码");
							int startPos = indexOfVerify - 6;
							if (startPos >= 0 && indexOfVerify != -1
									&& indexOfVerify < msgLen
									&& startPos < indexOfVerify) {
								String verifyCode = msg.substring(startPos,
										indexOfVerify);
								sms_code.setText(verifyCode);
								// Registration starts without a button press once a code has been
								// filled in.
								register();
							}
						}
					}
				}
			}
		}
	};

	@Override
	public void onOkPressed() {
		finish();
	}

	/**
	 * Cancelling the back confirmation keeps the user on this screen.
	 */
	@Override
	public void onCancelPressed() {

	}
}
