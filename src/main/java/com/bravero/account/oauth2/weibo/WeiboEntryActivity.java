/*
 * Receives the result of a share sent to the Weibo client, maps its error code to an
 * AccountManager notification, and closes itself without an animation. The response may arrive in
 * the launching intent, handled in onCreate, or in a later one, handled in onNewIntent. Both pass
 * the intent to handleWeiboResponse, which calls back into onResponse.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.constant.WBConstants;

public class WeiboEntryActivity extends Activity implements IWeiboHandler.Response{

    private IWeiboShareAPI shareApi = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareApi = WeiboShareSDK.createWeiboAPI(this, WeiboConfig.APP_KEY, false);
        // Exceptions from parsing the launching intent are printed and swallowed, and in that case
        // onResponse, and with it finish, is not reached.
        try{
            shareApi.handleWeiboResponse(getIntent(), this);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void finish(){
        super.finish();
        // Zero resource ids for both animations turn off the exit transition.
        overridePendingTransition(0,0);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse resp) {
        // Codes other than these three get no notification and go straight to finish.
        switch (resp.errCode) {
            case WBConstants.ErrorCode.ERR_OK:
                int shareOk = AppResources.Strings.share_ok;
                AccountManager.notifyRegister(2);
                break;
            case WBConstants.ErrorCode.ERR_CANCEL:
                int shareCancel = AppResources.Strings.share_cancel;
                AccountManager.notifyFinish();
                break;
            case WBConstants.ErrorCode.ERR_FAIL:
                int shareDeny = AppResources.Strings.share_deny;
                AccountManager.notifyPasswordChange(2);
                break;
        }
        finish();
    }
}
