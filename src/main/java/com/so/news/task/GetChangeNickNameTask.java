/*
 * Sends a nickname change for the given user and returns the parsed account reply to a listener.
 * The user's Q and T values go as cookies with a URL built from the nickname. A missing user, an
 * empty nickname, an absent reply or any exception gives null. The completion callback forwards
 * the result and a plain cancel forwards null.
 */
package com.so.news.task;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.so.news.model.AccountResponseBean;
import com.so.news.model.LoginUser;
import com.so.news.net.HttpUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.net.UrlBuilder;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class GetChangeNickNameTask extends BaseTask<Void, Void, AccountResponseBean> {

    private Context context;
    private LoginUser qihooUser;
    private NetRequestListener<AccountResponseBean> onNetRequestListener;

    public GetChangeNickNameTask(Context context, LoginUser qihooUser, NetRequestListener<AccountResponseBean> l) {
        this.onNetRequestListener = l;
        this.context = context;
        this.qihooUser = qihooUser;
    }

    @Override
    protected AccountResponseBean doInBackground(Void... arg0) {
        AccountResponseBean result = null;
        String json = null;
        try {
            // Checked before any request, so no call is made without a nickname to send.
            if (qihooUser == null || TextUtils.isEmpty(qihooUser.getNickname())) {
                return result;
            }

            URI url = UrlBuilder.nickNameUrl(context, qihooUser.getNickname());
            List<String> nameValues = new ArrayList<String>();
            // Each cookie is added only when non-empty, so the list may hold zero, one or two
            // entries, e.g. only "Q=abc" when T is empty.
            if (!TextUtils.isEmpty(qihooUser.getQ())) {
                nameValues.add("Q=" + qihooUser.getQ());
            }
            if (!TextUtils.isEmpty(qihooUser.getT())) {
                nameValues.add("T=" + qihooUser.getT());
            }
            json = HttpUtil.getWithCookies(url, nameValues);
            // A null reply is returned as null instead of being handed to Gson.
            if (json == null) {
                return result;
            }
            // Parsed straight into AccountResponseBean. Malformed JSON throws and lands in the
            // catch, which leaves null.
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
