/*
 * Sends a profile update, given as a JSON string, for the user's qid and returns the parsed
 * account reply to a listener. The request is first tried with the URL built with a true flag. If
 * that gives no reply, it is tried once more with false. The Q and T cookies go with both tries. A
 * missing user, no reply from either try or any exception gives null.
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

public class GetChangeProfileTask extends BaseTask<Void, Void, AccountResponseBean> {

    private Context context;
    private LoginUser qihooUser;
    private NetRequestListener<AccountResponseBean> onNetRequestListener;
    /**
     * Profile data to send, passed to the URL builder. The local json in doInBackground shadows
     * it, hence this.json there.
     */
    private String json;

    public GetChangeProfileTask(Context context, LoginUser qihooUser, String json, NetRequestListener<AccountResponseBean> l) {
        this.onNetRequestListener = l;
        this.context = context;
        this.json = json;
        this.qihooUser = qihooUser;
    }

    /**
     * Builds the cookie list from the user's non-empty Q and T values and performs the request.
     * The user must not be null, which doInBackground checks before calling this.
     */
    private String getResult(URI url) {
        List<String> nameValues = new ArrayList<String>();
        if (!TextUtils.isEmpty(qihooUser.getQ())) {
            nameValues.add("Q=" + qihooUser.getQ());
        }
        if (!TextUtils.isEmpty(qihooUser.getT())) {
            nameValues.add("T=" + qihooUser.getT());
        }
        return HttpUtil.getWithCookies(url, nameValues);
    }

    @Override
    protected AccountResponseBean doInBackground(Void... arg0) {
        AccountResponseBean result = null;
        String json = null;
        try {
            if (qihooUser == null) {
                return result;
            }

            URI url = UrlBuilder.profileUrl(context, qihooUser.getQid(), this.json, true);
            json = getResult(url);
            // Only a null reply triggers the second try. An empty or error reply is kept and
            // parsed.
            if (json == null) {
                url = UrlBuilder.profileUrl(context, qihooUser.getQid(), this.json, false);
                json = getResult(url);
            }
            if (json == null) {
                return result;
            }
            // Malformed JSON throws here and is caught, leaving the result null.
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
