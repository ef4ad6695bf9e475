/*
 * Requests an SMS for a mobile number in the background, parses the JSON reply into an
 * AccountResponseBean and hands it to the listener on completion. A progress dialog is shown
 * before the request and is dismissed by whichever completion or cancellation callback runs.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.so.news.model.AccountResponseBean;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;

public class SmsTask extends BaseTask<Void, Void, AccountResponseBean> {
	private String mobile_num;
	private Activity context;
	private ProgressDialog dialog;
	private NetRequestListener<AccountResponseBean> onNetRequestListener;

	public SmsTask(Activity context, String mobile_num,
			NetRequestListener<AccountResponseBean> onNetRequestListener) {
		this.context = context;
		this.mobile_num = mobile_num;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected AccountResponseBean doInBackground(Void... params) {
		AccountResponseBean responseBean = null;
		try {
			// The first request passes true to the URI builder. Only an empty or null reply
			// triggers a second attempt with false.
			String res = HttpHelper.getString((UrlBuilder.getSmsUri(context, mobile_num, true)));
			if (TextUtils.isEmpty(res)) {
				res = HttpHelper.getString((UrlBuilder.getSmsUri(context, mobile_num, false)));
			}
			LogUtil.debug("result:" + res);
			Object bean = new Gson().fromJson(res,
					new TypeToken<AccountResponseBean>() {
					}.getType());
			responseBean = (AccountResponseBean) bean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseBean;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// A cancellation with no result still reports null, so the caller always hears back.
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}

		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(AccountResponseBean result) {
		super.onCancelled(result);
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	protected void onPostExecute(AccountResponseBean result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		// No dialog is created for a finishing activity, which is why every dismiss path first
		// checks for null.
		if (!context.isFinishing())
			dialog = ProgressDialog.show(context, "", "正在注册...");
		super.onPreExecute();
	}

}
