/*
 * Stand-in for the 360 account SDK: a call of one passport method for a signed-in user (Q and T
 * sent as cookies), answered on the given looper with the reply's "data" object.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.i.IQucRpcListener;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.RpcResponseInfo;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QucRpc {
    public static final int ACTION_RPC = 1;
    public static final int ERROR_NETWORK = 10001;
    private final ClientAuthKey key;
    private final Handler handler;
    private final IQucRpcListener listener;

    public QucRpc(Context context, ClientAuthKey key, Looper looper, IQucRpcListener listener) {
        this.key = key;
        this.handler = new Handler(looper);
        this.listener = listener;
    }

    /** Q and T from the headers go as cookies; extra is not used by the stand-in. */
    public void request(final String method, List<? extends NameValuePair> params, Map<String, String> headers,
            Object extra) {
        final List<NameValuePair> all = new ArrayList<NameValuePair>();
        if (params != null) {
            all.addAll(params);
        }
        all.add(new org.apache.http.message.BasicNameValuePair("from", key.getFrom()));
        final Map<String, String> cookies = headers == null ? new HashMap<String, String>() : headers;
        new Thread(new Runnable() {
            @Override
            public void run() {
                RpcResponseInfo info = null;
                String message;
                int errno;
                try {
                    Passport.Reply reply = Passport.call(method, all, cookies);
                    info = new RpcResponseInfo(reply.json);
                    errno = reply.errno();
                    message = reply.json.optString("errmsg");
                } catch (Exception e) {
                    errno = ERROR_NETWORK;
                    message = String.valueOf(e);
                }
                final RpcResponseInfo result = info;
                final int code = errno;
                final String text = message;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            listener.onRpcSuccess(result);
                        } else {
                            listener.onRpcError(ACTION_RPC, code, text, result);
                        }
                    }
                });
            }
        }, "QucRpc").start();
    }
}
