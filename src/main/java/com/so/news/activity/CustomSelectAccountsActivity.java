/*
 * Lets the user pick a known account, or switches to the add-account screen for login or
 * registration. Choosing an account runs afterLoginSuccess, which saves it, writes a LoginUser to
 * AppPrefs, requests the sex and sign fields over QucRpc and starts AfterLoginTask. When needSyn
 * is set, the task is first offered for sync through a confirm dialog. The login and register
 * handlers instead start CustomAddAccountsForSsoActivity with extras filled by initIntent, then
 * close this screen. Unlike the add screen, this one opens no SSO service connection.
 */
package com.so.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.QucRpc;
import com.qihoo360.accounts.api.auth.i.IQucRpcListener;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.RpcResponseInfo;
import com.qihoo360.accounts.ui.a.SelectAccountActivity;
import com.so.news.R;
import com.so.news.model.FieldsData;
import com.so.news.model.LoginUser;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.AfterLoginTask;
import com.so.news.util.AccountStore;
import com.so.news.util.ConfirmDialog;
import com.so.news.utils.DialogHelper.OnDialogClickListener;
import com.so.news.utils.DemoConstant;
import com.so.news.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class CustomSelectAccountsActivity extends SelectAccountActivity {

	private static final String TAG = "ACCOUNT.AccountsManageActivity";
	private boolean LOGD_ENABLED = false;

	/**
	 * Same flow as the add screen's: store the account, request extra fields, write the user, then
	 * start AfterLoginTask. All three branches call finish() after setResult(RESULT_OK).
	 */
	private void afterLoginSuccess(QihooAccount account) {
		AccountStore.saveAccount(this, account);
		// 获取额外用户信息
		final String qid = account.mQID;
		// These auth values are the same ones initIntent passes to the add screen as client_auth
		// extras.
		QucRpc qucRpc = new QucRpc(this, new ClientAuthKey("your_client_auth_from", "your_sign_key",
				"your_crypt_key"), Looper.getMainLooper(), new IQucRpcListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onRpcSuccess(RpcResponseInfo result) {
				Gson gson = new Gson();
				// Overwrites the stored user, so it has to be the one written below in this
				// method. A reply after another login is dropped.
				FieldsData customUserInfo = gson.fromJson(result.getJsonObject().toString(), FieldsData.class);
				LoginUser user = AppPrefs.getLoginUser(CustomSelectAccountsActivity.this);
				// TextUtils.equals treats two nulls as equal, so a null qid still matches a stored
				// user whose qid is null.
				if (user == null || !TextUtils.equals(qid, user.getQid())) {
					return;
				}
				user.setSex(customUserInfo.getSex());
				user.setSign(customUserInfo.getSign());
				AppPrefs.setQihooUserJson(CustomSelectAccountsActivity.this, gson.toJson(user));
			}

			@Override
			public void onRpcError(int action, int errno, String errmsg, RpcResponseInfo result) {
			}
		});
		List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("qid", account.mQID));
		pairs.add(new BasicNameValuePair("fields", "sex,sign"));
		Map<String, String> headers = new HashMap<String, String>();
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
		// Stored right away so AfterLoginTask below can read it back. Sex and sign are filled in
		// later, and only on a successful reply.
		AppPrefs.setQihooUserJson(this, new Gson().toJson(user));
		String usr = "";
		// Both a null and an empty account name end up stored as "".
		if (!TextUtils.isEmpty(account.getAccount())) {
			usr = account.getAccount();
		}
		AppPrefs.setUsr(this.getApplicationContext(), usr);
		ToastHelper.getInstance(getApplicationContext()).show(R.string.login_success);
		setResult(Activity.RESULT_OK);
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
							AppPrefs.getLoginUser(CustomSelectAccountsActivity.this.getApplicationContext()));
					// tagSyn is called only on confirm; cancel starts the same task unmarked.
					mTask.tagSyn();
					mTask.exe();
					finish();
				}

				@Override
				public void onCancelPressed() {
					AfterLoginTask mTask = new AfterLoginTask(getApplicationContext(), null,
							AppPrefs.getLoginUser(CustomSelectAccountsActivity.this.getApplicationContext()));
					mTask.exe();
					finish();
				}
			});
		} else {
			AfterLoginTask mTask = new AfterLoginTask(getApplicationContext(), null,
					AppPrefs.getLoginUser(CustomSelectAccountsActivity.this.getApplicationContext()));
			mTask.exe();
			finish();
		}
	}

	@Override
	public final void handle2Login() {
		// Both handlers build the same intent and differ only in the add_type value. finish()
		// removes this screen, so the add screen replaces it rather than stacking on top.
		Intent it = new Intent(this, CustomAddAccountsForSsoActivity.class);
		// Both callers pass "" as init_user, so the add screen starts with no preset user.
		initIntent(it, 0x000000ff, "");
		startActivity(it);
		finish();
	}

	@Override
	public final void handle2register() {
		Intent it = new Intent(this, CustomAddAccountsForSsoActivity.class);
		initIntent(it, 0x0000ff00, "");
		startActivity(it);
		finish();
	}

	/**
	 * Fills in the extras the add screen reads: the add type, the initial user, the email and
	 * mobile registration settings from DemoConstant, and the client auth values.
	 */
	private final void initIntent(Intent it, int type, String usr) {
		it.putExtra("add_type", type);
		it.putExtra("init_user", usr);
		it.putExtra("add_email_type", DemoConstant.ACCOUNT_REGISTER_EMAIL_ACTIVE);
		it.putExtra("add_email", DemoConstant.ACCOUNT_REGISTER_NEED_EMAIL);
		it.putExtra("add_mobile_type", DemoConstant.ACCOUNT_REGISTER_MOBILE_TYPE);

		it.putExtra("client_auth_from", "your_client_auth_from");
		it.putExtra("client_auth_sign_key", "your_sign_key");
		it.putExtra("client_auth_crypt_key", "your_crypt_key");

		if (LOGD_ENABLED) {
			String log = "";
			log += (" DemoConstant.ACCOUNT_REGISTER_EMAIL_ACTIVE = " + DemoConstant.ACCOUNT_REGISTER_EMAIL_ACTIVE);
			log += ("DemoConstant.ACCOUNT_REGISTER_NEED_EMAIL = " + DemoConstant.ACCOUNT_REGISTER_NEED_EMAIL);
			log += ("DemoConstant.ACCOUNT_REGISTER_MOBILE_TYPE = " + DemoConstant.ACCOUNT_REGISTER_MOBILE_TYPE);
			log += ("DemoConstant.ACCOUNT_SSO_LOGIN  = " + DemoConstant.ACCOUNT_SSO_LOGIN);
		}

	}

	@Override
	protected void handleAccountSelected(QihooAccount account) {
		// Picking a stored account counts as a login and runs the full afterLoginSuccess flow,
		// including the profile request and AfterLoginTask.
		afterLoginSuccess(account);
	}
}
