/*
 * Loads weather data for a code, parses it into a Tianqi, then reads the same JSON a second time
 * to fill in its pm value. doInBackground does the request and both parses. onPostExecute hands
 * the result to the listener and, when it is null and isToast was set, also shows a network-error
 * toast. A cancel reports null to the listener without any toast.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.model.Tianqi;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;
import com.so.news.utils.LogUtil;
import com.so.news.utils.ToastHelper;

import java.net.URI;

import org.json.JSONObject;

public class GetWeatherTask extends BaseTask<Void, Void, Tianqi> {
	private long startTime;

	String TAG = "GetWeatherTask";

	private Context context;
	private String code;

	private NetRequestListener<Tianqi> onNetRequestListener;

	/**
	 * When true, a null result also shows a toast, after the listener has been called.
	 */
	private boolean isToast;

	public GetWeatherTask(Context context, String code, NetRequestListener<Tianqi> onNetRequestListener, boolean isToast) {
		super();
		this.context = context;
		this.code = code;

		this.onNetRequestListener = onNetRequestListener;

		this.isToast = isToast;
	}

	@Override
	protected Tianqi doInBackground(Void... params) {

		try {
			URI uri = UrlBuilder.weatherUrl(context, code);
			startTime = System.currentTimeMillis();
			String response = HttpHelper.get(uri);

			LogUtil.logRequest(TAG, uri.toURL().toString(), startTime, System.currentTimeMillis());

			// An empty or null body skips both parses and returns null.
			if (!TextUtils.isEmpty(response)) {
				Gson gson = new Gson();
				Tianqi tianqi = gson.fromJson(response, new TypeToken<Tianqi>() {
				}.getType());

				// PM is read from the raw JSON as the first entry of the "pm25" array inside the
				// "pm25" object. A missing object, or an object without that array, leaves pm unset.
				JSONObject object = new JSONObject(response).optJSONObject("pm25");
				if (object != null && object.optJSONArray("pm25") != null) {
					// optString(0) gives an empty string when the array has no first entry.
					String pm = object.getJSONArray("pm25").optString(0);
					tianqi.setPm(pm);
				}

				return tianqi;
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
	protected void onCancelled(Tianqi result) {
		super.onCancelled(result);
	}

	@Override
	protected void onPostExecute(Tianqi result) {
		super.onPostExecute(result);

		if (onNetRequestListener != null) {
			onNetRequestListener.onNetRequest(result);
		}
		// The toast follows the listener call, so it shows whatever the listener did with the
		// null.
		if (result == null && isToast) {
			ToastHelper.get(context).show(R.string.toast_net_error);
		}
	}
}
