/*
 * Account add screen built on the accounts library's AddAccountActivity. On a successful login or
 * registration it shows the account name in a long toast, stores the account through AccountStore
 * and closes itself.
 */
package com.so.news.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.ui.a.AddAccountActivity;
import com.so.news.util.AccountStore;

public class CustomAddAccountsActivity extends AddAccountActivity {
    private static final String TAG = "ACCOUNT.CustomAddAccountsActivity";

    protected long mRequestId;

    @Override
    protected void closeDialogs() {
        super.closeDialogs();

        /*
         * 如果你需要关闭已弹出的自定义对话框，请在此处添加你的代码
         */
    }

    @Override
    protected Bundle getInitParam() {
        // No init parameters are passed; an empty Bundle is returned.
        return new Bundle();
    }

    @Override
    public void handleLoginSuccess(UserTokenInfo user) {
        Toast.makeText(this, "登入成功,帐户名：" + user.u, Toast.LENGTH_LONG)
                .show();
        // The token info is converted with toQihooAccount before saving, and the same step follows
        // registration.
        AccountStore.saveAccount(this, user.toQihooAccount());
        finish();

    }

    @Override
    public void handleRegisterSuccess(UserTokenInfo user) {
        Toast.makeText(this, "注册成功：帐户名：" + user.u, Toast.LENGTH_LONG).show();
        AccountStore.saveAccount(this, user.toQihooAccount());
        finish();

    }

    @Override
    protected void onFinished() {
        super.onFinished();
    }

    @Override
    protected void showCustomDialog(String version, String updateInfo) {
        super.showCustomDialog(version, updateInfo);

        /*
         * 如果你需要弹出自定义的选择框，请在此处添加你的代码
         */
    }
}
