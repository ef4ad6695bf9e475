/*
 * Runs the add-account screen for login and registration, and links the result to the SSO account
 * service and to the app's stored user. onCreate opens a QihooAccountManager whose listener keeps
 * mAmReady and a reconnect budget up to date. The login and register handlers read that flag
 * before attaching the new account to the service. A login then goes through afterLoginSuccess,
 * which saves the account, writes a LoginUser to AppPrefs, requests extra profile fields and
 * starts AfterLoginTask before finishing. onDestroy closes the manager.
 */
package com.so.news.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.QucRpc;
import com.qihoo360.accounts.api.auth.i.IQucRpcListener;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.RpcResponseInfo;
import com.qihoo360.accounts.sso.cli.IQihooAmListener;
import com.qihoo360.accounts.sso.cli.QihooAccountManager;
import com.qihoo360.accounts.ui.a.AddAccountActivity;
import com.so.news.R;
import com.so.news.model.FieldsData;
import com.so.news.model.LoginUser;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.AfterLoginTask;
import com.so.news.util.AccountStore;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CustomAddAccountsForSsoActivity extends AddAccountActivity {

	/**
	 * Set only by mAmListener: true after onServiceConnected, and false again after a disconnect
	 * or a service error.
	 */
	boolean mAmReady;
	QihooAccountManager mAm;
	protected long mRequestId;
	private static final String TAG = "ACCOUNT.CustomAddAccountsForSsoActivity";
	boolean LOGD_ENABLED = false;
	/**
	 * Reconnect budget, never refilled. It is decremented before the check, so the first three
	 * disconnects see 2, 1 and 0 and call reconnect, while the fourth sees -1 and stays
	 * disconnected.
	 */
	int mAmRestart = 3;
	private final IQihooAmListener mAmListener = new IQihooAmListener() {

		@Override
		public void onServiceConnected() {
			mAmReady = true;
			if (LOGD_ENABLED) {
			}
		}

		@Override
		public void onServiceDisconnected() {
			if (LOGD_ENABLED) {
			}
			mAmReady = false;
			String msg = "SSO服务已断开";
			if ((--mAmRestart) >= 0) {
				msg += " ... 重新尝试连接";
				mAm.reconnect();
			}
			if (LOGD_ENABLED) {
				Toast.makeText(CustomAddAccountsForSsoActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onServiceError(int code) {
			if (LOGD_ENABLED) {
			}
			mAmReady = false;
			String msg = "连接sso服务失败: " + code;
			if (LOGD_ENABLED) {
				Toast.makeText(CustomAddAccountsForSsoActivity.this, msg, Toast.LENGTH_LONG).show();
			}

		}
	};

	/**
	 * Saves the account, stores a fresh LoginUser and hands off to AfterLoginTask.
	 * setResult(RESULT_OK) runs before any branch, and every branch ends in finish(), so the
	 * caller sees success whichever path is taken.
	 */
	private void afterLoginSuccess(QihooAccount account) {
		AccountStore.saveAccount(this, account);
		// 获取额外用户信息
		final String qid = account.mQID;
		// Replies are delivered on the main looper, so sex and sign are merged into whatever user
		// AppPrefs holds when the reply is handled, normally the one written further down in this
		// method.
		QucRpc qucRpc = new QucRpc(this, new ClientAuthKey("your_client_auth_from", "your_sign_key",
				"your_crypt_key"), Looper.getMainLooper(), new IQucRpcListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onRpcSuccess(RpcResponseInfo result) {
				Gson gson = new Gson();
				FieldsData customUserInfo = gson.fromJson(result.getJsonObject().toString(), FieldsData.class);
				LoginUser user = AppPrefs.getLoginUser(CustomAddAccountsForSsoActivity.this);
				// Drops the reply when no user is stored, or when the stored user has a different
				// qid, for example because a later login replaced it before the reply came.
				if (user == null || !TextUtils.equals(qid, user.getQid())) {
					return;
				}
				user.setSex(customUserInfo.getSex());
				user.setSign(customUserInfo.getSign());
				AppPrefs.setQihooUserJson(CustomAddAccountsForSsoActivity.this, gson.toJson(user));
			}

			// Failures are ignored, and the stored user then simply lacks sex and sign.
			@Override
			public void onRpcError(int action, int errno, String errmsg, RpcResponseInfo result) {
			}
		});
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("qid", account.mQID));
		pairs.add(new BasicNameValuePair("fields", "sex,sign"));
		Map<String, String> headers = new HashMap<String, String>();
		// The account's Q and T values go as request headers, next to the qid and the
		// comma-separated field list sent as parameters.
		headers.put("Q", account.mQ);
		headers.put("T", account.mT);
		qucRpc.request("CommonAccount.getUserCustomInfo", pairs, headers, null);

		LoginUser user = new LoginUser();
		user.setHead_pic(account.getAvatorUrl());
		user.setLoginemail(account.getLoginEmail());
		user.setNickname(account.getNickName());
		user.setUsername(account.getUserName());
		user.setQ(account.mQ);
		user.setQid(account.mQID);
		user.setT(account.mT);
		// Written without sex and sign; those two fields are added only if the RPC reply succeeds
		// and the qid still matches.
		AppPrefs.setQihooUserJson(this, new Gson().toJson(user));
		// TextUtils.isEmpty also returns true for null, so a null or empty account name is stored
		// as "".
		String usr = "";
		if (!TextUtils.isEmpty(account.getAccount())) {
			usr = account.getAccount();
		}
		AppPrefs.setUsr(this.getApplicationContext(), usr);
		ToastHelper.getInstance(getApplicationContext()).show(R.string.login_success);
		setResult(Activity.RESULT_OK);
		// Each path reads the login user back from AppPrefs to build AfterLoginTask, so it picks
		// up the user just written.
		boolean needSyn = AppPrefs.needSyn(this);
		if (needSyn) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitle(R.string.profile_synchronizing);
			dialog.setMessage(R.string.whether_synchronize);
			dialog.setOkText(R.string.synchronize);
			dialog.setCancelText(R.string.cancel);
			dialog.show(new OnDialogClickListener() {

				@Override
				public void onOkPressed() {
					AfterLoginTask mTask = new AfterLoginTask(getApplicationContext(), null,
							AppPrefs.getLoginUser(CustomAddAccountsForSsoActivity.this.getApplicationContext()));
					// Only the confirm button marks the task for sync; the cancel button runs the
					// same task without tagSyn.
					mTask.tagSyn();
					mTask.exe();
					finish();
				}

				@Override
				public void onCancelPressed() {
					AfterLoginTask mTask = new AfterLoginTask(getApplicationContext(), null,
							AppPrefs.getLoginUser(CustomAddAccountsForSsoActivity.this.getApplicationContext()));
					mTask.exe();
					finish();
				}
			});
		} else {
			AfterLoginTask mTask = new AfterLoginTask(getApplicationContext(), null,
					AppPrefs.getLoginUser(CustomAddAccountsForSsoActivity.this.getApplicationContext()));
			mTask.exe();
			finish();
		}
	}

	@Override
	protected void closeDialogs() {
		super.closeDialogs();
	}

	@Override
	protected void onFinished() {
		super.onFinished();
	}

	@Override
	public void handleLoginSuccess(UserTokenInfo tokenInfo) {
		// A missing SSO connection only shows a toast. The login still goes through
		// afterLoginSuccess locally, but the account is not attached to the service.
		if (!mAmReady) {
			Toast.makeText(this, "SSO未连接成功", Toast.LENGTH_LONG).show();
		} else {
			Context context = getApplicationContext();
			mAm.attachAccount(tokenInfo.toQihooAccount(), context.getPackageName());
		}
		QihooAccount account = tokenInfo.toQihooAccount();
		if (LOGD_ENABLED) {
		}
		afterLoginSuccess(account);
	}

	@Override
	public void handleRegisterSuccess(UserTokenInfo tokenInfo) {
		// Registration only attaches and saves the account, then finishes. No LoginUser is
		// written, no profile request or AfterLoginTask runs, and no result is set.
		if (!mAmReady) {
			Toast.makeText(this, "SSO未连接成功", Toast.LENGTH_LONG).show();
		} else {
			Context context = getApplicationContext();
			mAm.attachAccount(tokenInfo.toQihooAccount(), context.getPackageName());
		}

		QihooAccount account = tokenInfo.toQihooAccount();
		AccountStore.saveAccount(this, account);

		if (LOGD_ENABLED) {
			Toast.makeText(this, "注册成功：帐户名：" + tokenInfo.u, Toast.LENGTH_LONG).show();
		}

		finish();
	}

	@Override
	protected Bundle getInitParam() {
		// Returns a new empty Bundle on every call.
		return new Bundle();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, so mAm and its listener are already set while the base
		// class runs its own setup.
		mAm = new QihooAccountManager(CustomAddAccountsForSsoActivity.this, mAmListener, getMainLooper(),
				"your_client_auth_from", "your_sign_key", "your_crypt_key");
		if (LOGD_ENABLED) {
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void showCustomDialog(String title, String content) {
		super.showCustomDialog(title, content);
	}

	@Override
	protected void onDestroy() {
		// mAm stays null if onCreate never reached this assignment, so close() is guarded.
		if (mAm != null) {
			mAm.close();
		}
		super.onDestroy();
	}
}
