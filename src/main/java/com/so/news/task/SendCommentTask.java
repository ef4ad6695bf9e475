/*
 * Posts a comment or a reply on a news item, sending the stored login cookies, and passes the
 * parsed Result<String[]> to a listener. A progress dialog is shown before the request and
 * dismissed on completion or cancellation. The background step builds the URI from all request
 * fields and attaches Q and T cookies from AppPrefs when they are present. It times the request
 * through LogUtil and parses the JSON with Gson. Any exception yields null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.model.LoginUser;
import com.so.news.model.Result;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表评论，发送评论
 */
public class SendCommentTask extends
		BaseTask<Void, Void, Result<String[]>> {
	private Activity context;
	private String nid;
	private String url;
	private String content;
	private String replyCid;
	private int netType;
	private NetRequestListener<Result<String[]>> onNetRequestListener;
	private ProgressDialog dialog;
	private int from;
	/**
	 * The empty fid and fp of -1 remain when the shorter constructor is used, since only the
	 * longer one assigns them.
	 */
	private String fid = "";
	private int fp = -1;

	public SendCommentTask(Activity context, String nid, String url,
			String content, String replyCid, int netType,int from,
			String fid, int fp, NetRequestListener<Result<String[]>> onNetRequestListener) {
		this.context = context;
		this.nid = nid;
		this.url = url;
		this.content = content;
		this.replyCid = replyCid;
		this.netType = netType;
		this.from = from;
		this.fid = fid;
		this.fp = fp;
		this.onNetRequestListener = onNetRequestListener;
	}
	public SendCommentTask(Activity context, String nid, String url, String content,
			String replyCid, int netType, NetRequestListener<Result<String[]>> onNetRequestListener) {
		this.context = context;
		this.nid = nid;
		this.url = url;
		this.content = content;
		this.replyCid = replyCid;
		this.netType = netType;
		// With this constructor, from is -1, fid is "" and fp is -1, and all three are still
		// passed to getSendCommentUri.
		this.from = -1;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected com.so.news.model.Result<String[]> doInBackground(Void... params) {
		try {
			URI uri = UrlBuilder.getSendCommentUri(context, nid, url, content, replyCid, netType,from,fid,fp);

			long startTime = System.currentTimeMillis();
			// login cookies of the current user, if any
			List<String> cookies = new ArrayList<String>();
			LoginUser loginResult = AppPrefs.getLoginUser(context);
			// With no stored user, the list stays empty and the request carries no login cookies.
			if(loginResult != null){
				// Each cookie is added only when its value is non-empty; for example, a user with
				// Q set and T empty sends just "Q=..." in the list.
				if(!TextUtils.isEmpty(loginResult.getQ())){
					cookies.add("Q=" + loginResult.getQ());
				}
				if(!TextUtils.isEmpty(loginResult.getT())){
					cookies.add("T=" + loginResult.getT());
				}
			}
			// The cookie list goes out with the request, so the server sees the comment as coming
			// from the stored user when both values exist.
			String json = HttpHelper.requestWithCookies(uri,cookies);
			LogUtil.logRequestTime("SendCommentTask", uri.toURL().toString(),
					startTime, System.currentTimeMillis());
			Gson helper = new Gson();
			Type netBeanType = new TypeToken<Result<String[]>>() {
			}.getType();
			return helper.fromJson(json, netBeanType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// Unlike registration, the dialog is dismissed before the listener is called, so the
		// listener runs with the dialog already gone.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(Result<String[]> result) {
		super.onCancelled(result);
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(Result<String[]> result) {
		super.onPostExecute(result);
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
	
	@Override
	protected void onPreExecute() {
		if(!context.isFinishing()){
			// The dialog is created only while the activity is alive; otherwise it stays null, and
			// every dismiss site checks for that.
			dialog = ProgressDialog.show(context, "", "正在发送评论...");
		}
		super.onPreExecute();
	}
}
