/*
 * Registers an account in the background and passes the parsed login response to a listener, with
 * a progress dialog on screen while the request runs. The two constructors differ only in whether
 * an SMS code is sent, and each fixes the type value passed to UrlBuilder. The background step
 * requests the register URI and parses the JSON into LoginResponseBean. If that gives null, it
 * retries once with the alternate URI. It then copies the Q and T cookies into the response data
 * and stores that data through AppPrefs before returning. The listener gets the result on
 * completion, or null on cancellation.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.net.HttpHelper;
import com.so.news.net.UrlBuilder;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.LoginResponseBean;

import java.lang.reflect.Type;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class RegisterQihooAccountTask extends BaseTask<Void, Void, LoginResponseBean>{
	/**
	 * Kept as an Activity rather than a plain Context because onPreExecute checks isFinishing
	 * before showing the dialog.
	 */
	private Activity context;
	private String account;
	private String password;
	private String smscode;
	private String type;
	private ProgressDialog dialog;
	
	private NetRequestListener<LoginResponseBean> onNetRequestListener;
	
	public RegisterQihooAccountTask(Activity context, String account, String password, NetRequestListener<LoginResponseBean> onNetRequestListener){
		this.context = context;
		this.account = account;
		this.password = password;
		// Without an SMS code, the code goes out as an empty string together with type "1".
		this.smscode ="";
		this.type = "1";
		this.onNetRequestListener = onNetRequestListener;
	}
	
	public RegisterQihooAccountTask(Activity context, String account, String password, String smscode,  NetRequestListener<LoginResponseBean> onNetRequestListener){
		this.context = context;
		this.account = account;
		this.password = password;
		this.smscode = smscode;
		// Supplying an SMS code switches the type sent with the request to "2".
		this.type = "2";
		this.onNetRequestListener = onNetRequestListener;
	}
	
	@Override
	protected LoginResponseBean doInBackground(Void... params) {
		try {
			URI uri = UrlBuilder.getRegisterUri(context, account,password,smscode,type,true);
			HttpResponse response = HttpHelper.execute(uri);
			if(response == null){
				return null;
			}
			String json = EntityUtils.toString(response.getEntity());
			Gson helper = new Gson();
			Type netBeanType = new TypeToken<LoginResponseBean>(){}.getType();
			LoginResponseBean netBean = helper.fromJson(json, netBeanType);
			
			// retry with the alternative request when the first answer could not be parsed
			if(netBean == null){
				// Same parameters as the first request but with the final flag false; if this URI
				// is null, netBean stays null and the method returns null.
				URI url = UrlBuilder.getRegisterUri(context, account,password,smscode,type,false);
				if(url != null){
					response = HttpHelper.execute(url);
					netBean = helper.fromJson(EntityUtils.toString(response.getEntity()), netBeanType);
				}
			}
			if(netBean != null && netBean.getData() != null){
				// After a retry, response holds the second reply, so the cookies come from the
				// same request whose body was parsed.
				String q = NewsUtils.getQCookie(response);
				String t = NewsUtils.getTCookie(response);
				netBean.getData().setQ(q);
				netBean.getData().setT(t);
				// Saved only when data is present; a bean without data is still returned, but
				// nothing is stored.
				AppPrefs.saveLoginUser(context, helper.toJson(netBean.getData()));
			}
			return netBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(null);
		}
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@TargetApi(11)
	@Override
	protected void onCancelled(LoginResponseBean result) {
		super.onCancelled(result);
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	protected void onPostExecute(LoginResponseBean result) {
		// The listener is notified before the dialog is dismissed; a null result means the
		// registration failed or produced nothing parsable.
		super.onPostExecute(result);
		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		// Skipped when the activity is finishing, which leaves dialog null; every dismiss site
		// checks for that.
		if(!context.isFinishing()){
			dialog = ProgressDialog.show(context, "", "正在注册...");
		}
		super.onPreExecute();
	}
}
