package com.bravero.account.oauth2.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.account.user.ShareInfo;
import com.tencent.tauth.Tencent;

/**
 * The screen a QQ or QZone share runs from (extra type 0 QQ, 1 QZone): the Tencent SDK needs an
 * activity to share from and answers in its onActivityResult. It closes once AccountManager reports
 * the share's outcome (done, failed, cancelled or no QQ client, all with from 3).
 */
public class QQProxyActivity extends Activity implements AccountManager.AccountListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountManager.addListener(this);
        ShareInfo shareInfo = getIntent().getParcelableExtra("shareInfo");
        String contentPrefix = getIntent().getStringExtra("contentPrefix");
        if (getIntent().getIntExtra("type", 0) == 1) {
            QZoneShareHelper.shareDirect(this, shareInfo, null, contentPrefix == null ? "" : contentPrefix);
        } else {
            QQShareHelper.shareDirect(this, shareInfo, null, contentPrefix == null ? "" : contentPrefix);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQSdkManager.getListener());
    }

    @Override
    protected void onDestroy() {
        AccountManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onRegister2(int from) {
        finish();
    }

    @Override
    public void onPasswordChange(int from) {
        finish();
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    public void onPhoneChange(int from) {
        finish();
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onLogin2(int from) {
    }

    @Override
    public void onLogout(int from) {
    }

    @Override
    public void onSuccess() {
    }
}
