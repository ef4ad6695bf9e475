/*
 * Stand-in for the 360 account SDK: asks 360's server whether account-service apps (package and
 * certificate) may serve. That server can't be had and is not rebuilt: every check fails, on the
 * main thread, and the SSO code keeps what it knew before.
 */
package com.qihoo360.accounts.api.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.CsAuthResult;

import java.util.List;

public class CSAuth {
    public static final int ERROR_NO_SERVER = 20016;
    private final IAuthListener listener;

    public CSAuth(Context context, ClientAuthKey key, IAuthListener listener) {
        this.listener = listener;
    }

    public void authServer(String json) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAuthFailed(10002, ERROR_NO_SERVER, "no account auth server");
                }
            }
        });
    }

    public interface IAuthListener {
        void onAuthSuccess(List<CsAuthResult> result);

        void onAuthFailed(int errorno, int subErrorno, String message);
    }
}
