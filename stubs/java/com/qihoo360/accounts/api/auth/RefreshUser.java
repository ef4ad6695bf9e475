/*
 * Stand-in for the 360 account SDK: checks that an account's Q and T are still good with the
 * passport (UserIntf.getUserInfo) and reads its fresh profile; answers on the given looper.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.i.IRefreshListener;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefreshUser {
    /** The passport's errno for Q/T that are no longer good. */
    public static final int ERRNO_INVALID_QT = 5010;
    private final ClientAuthKey key;
    private final Handler handler;
    private final IRefreshListener listener;

    public RefreshUser(Context context, ClientAuthKey key, Looper looper, IRefreshListener listener) {
        this.key = key;
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    public void refresh(final String account, final String q, final String t, String fields, String extra) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runnable answer;
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("from", key.getFrom()));
                    Map<String, String> cookies = new HashMap<String, String>();
                    cookies.put("Q", q);
                    cookies.put("T", t);
                    final Passport.Reply reply = Passport.call("UserIntf.getUserInfo", params, cookies);
                    if (reply.errno() == 0) {
                        final UserTokenInfo info = UserTokenInfo.fromPassport(account, reply.json.optJSONObject("user"),
                                q, t);
                        answer = new Runnable() {
                            public void run() {
                                listener.onRefreshSuccess(info);
                            }
                        };
                    } else if (reply.errno() == ERRNO_INVALID_QT) {
                        answer = new Runnable() {
                            public void run() {
                                listener.onInvalidQT(reply.json.optString("errmsg"));
                            }
                        };
                    } else {
                        answer = new Runnable() {
                            public void run() {
                                listener.onRefreshError(1, reply.errno(), reply.json.optString("errmsg"));
                            }
                        };
                    }
                } catch (final Exception e) {
                    answer = new Runnable() {
                        public void run() {
                            listener.onRefreshError(2, QucRpc.ERROR_NETWORK, String.valueOf(e));
                        }
                    };
                }
                handler.post(answer);
            }
        }, "RefreshUser").start();
    }
}
