/*
 * Uploads a bitmap as the user's photo with the user's Q and T values in one cookie header, and
 * passes the parsed account reply to a listener. A missing user, a null reply or any exception
 * gives null. The completion callback forwards the result and a plain cancel forwards null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.gson.Gson;
import com.so.news.model.AccountResponseBean;
import com.so.news.model.LoginUser;
import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;

import java.net.URI;

public class GetChangePhotoTask extends BaseTask<Void, Void, AccountResponseBean> {

    private Context context;
    private LoginUser qihooUser;
    private NetRequestListener<AccountResponseBean> onNetRequestListener;
    private Bitmap bitmap;
    private String head_type;

    public GetChangePhotoTask(Context context, LoginUser qihooUser, Bitmap bitmap, NetRequestListener<AccountResponseBean> l) {
        this.onNetRequestListener = l;
        this.context = context;
        this.qihooUser = qihooUser;
        this.bitmap = bitmap;
    }

    @Override
    protected AccountResponseBean doInBackground(Void... arg0) {
        AccountResponseBean result = null;
        String json = null;
        try {
            if (qihooUser == null) {
                return result;
            }

            URI url = UrlBuilder.photoUrl(context, head_type);
            // Both values go into one semicolon-joined string, e.g. Q "a" and T "b" give
            // "Q=a;T=b;".
            String cookie = "Q=" + qihooUser.getQ() + ";";
            cookie += "T=" + qihooUser.getT() + ";";
            // The upload takes the URL as a string, unlike the other requests here, which take the
            // URI.
            json = HttpUtil.upload(url.toString(), bitmap, cookie);
            if (json == null) {
                return result;
            }
            // Malformed JSON throws here and is caught, so the listener gets null.
            result = new Gson().fromJson(json, AccountResponseBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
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
	protected void onCancelled(AccountResponseBean result) {
		super.onCancelled(result);
	}

    @Override
    protected void onPostExecute(AccountResponseBean result) {
        super.onPostExecute(result);
        if (onNetRequestListener != null) {
            onNetRequestListener.onNetRequest(result);
        }
    }
}
