/*
 * Stand-in for the 360 account SDK: the SSO account service of this app, the one QihooAccountManager
 * binds when no other app offers it. It hands its work to the SDK's AccountServiceImplement.
 */
package com.qihoo360.accounts.sso.svc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo360.accounts.sso.svc.impl.AccountServiceImplement;

public class AccountService extends Service {
    private AccountServiceImplement implement;

    @Override
    public void onCreate() {
        super.onCreate();
        implement = new AccountServiceImplement(this);
        implement.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return implement.onBind(intent);
    }

    @Override
    public void onDestroy() {
        implement.onDestroy();
        super.onDestroy();
    }
}
