/*
 * Logs a user in with a username and password, trying one login URL first and a second one if the
 * first yields no user. On success, the values from NewsUtils.getCookieQ and getCookieT are set on
 * the user, which is then saved as JSON in preferences. The bean reaches the listener in
 * onPostExecute, or null after an exception or when the second URL is null; a cancel also gives
 * null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.model.LoginResponseBean;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.prefs.AppPrefs;
import com.so.news.utils.LogUtil;
import com.so.news.util.NewsUtils;

import java.lang.reflect.Type;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class LoginQihooTask extends BaseTask<Void, Void, LoginResponseBean> {

	public static final String TAG = "LoginQihooTask";

	private Context context;
	private String username;
	private String password;

	private NetRequestListener<LoginResponseBean> onNetRequestListener;

	public LoginQihooTask(Context context, String username, String password, NetRequestListener<LoginResponseBean> onNetRequestListener) {
		super();
		this.context = context;
		this.username = username;
		this.password = password;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected LoginResponseBean doInBackground(Void... params) {
		try {
			URI uri = null;
			LoginResponseBean responseBean;
			// The first attempt passes true as the last argument; a null response or a reply
			// without a user falls through to the second attempt.
			HttpResponse httpResponse = HttpHelper.getResponse(UrlBuilder.loginUrl(context, username, password, true));
			Gson gson = new Gson();
			Type loginResponseBeanType = new TypeToken<LoginResponseBean>() {
			}.getType();
			if (httpResponse != null) {

				responseBean = gson.fromJson(EntityUtils.toString(httpResponse.getEntity()), loginResponseBeanType);
				if (responseBean != null && responseBean.getUser() != null) {

					// Cookie values come from this attempt's own response, so the saved user
					// carries the values from the request that succeeded.
					String q = NewsUtils.getCookieQ(httpResponse);
					String t = NewsUtils.getCookieT(httpResponse);
					responseBean.getUser().setQ(q);
					responseBean.getUser().setT(t);
					AppPrefs.saveLoginUser(context, gson.toJson(responseBean.getUser()));
					return responseBean;
				}
			}

			// The second attempt passes false, and its bean is returned even without a user,
			// unlike the first attempt.
			uri = UrlBuilder.loginUrl(context, username, password, false);
			if (uri != null) {
				httpResponse = HttpHelper.getResponse(uri);

				String response = EntityUtils.toString(httpResponse.getEntity());
				responseBean = (LoginResponseBean) gson.fromJson(response, loginResponseBeanType);
				if (responseBean != null && responseBean.getUser() != null) {

					String q = NewsUtils.getCookieQ(httpResponse);
					String t = NewsUtils.getCookieT(httpResponse);
					responseBean.getUser().setQ(q);
					responseBean.getUser().setT(t);
					AppPrefs.saveLoginUser(context, gson.toJson(responseBean.getUser()));
				}

				// Only the second attempt's body is logged, and only when it is non-empty.
				if (!TextUtils.isEmpty(response)) {
					LogUtil.logResponse(response);
				}
				return responseBean;
			}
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
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onCancelled(LoginResponseBean result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(LoginResponseBean result) {
		super.onPostExecute(result);

		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
	}
}
