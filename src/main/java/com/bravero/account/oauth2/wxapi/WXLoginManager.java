/*
 * Starts a WeChat authorization request from one shared instance; the answer arrives later in
 * WXEntryActivity.
 */
package com.bravero.account.oauth2.wxapi;

import com.bravero.account.AccountManager;
import com.bravero.resources.AppResources;
import com.bravero.base_utilities.ContextHolder;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 介绍：微信登录管理<br>
 */
public class WXLoginManager {

    public static WXLoginManager INSTANCE = new WXLoginManager();

    private IWXAPI api;
    private WXLoginManager() {
    }

    public void register() {
        // register runs on every login call, so each request uses a fresh IWXAPI built from the
        // application context.
        api = WXAPIFactory.createWXAPI(ContextHolder.getContext(), WXConfig.APP_ID, true);
        api.registerApp(WXConfig.APP_ID);
    }

    public void login() {
        register();
        // When isWXAppInstalled returns false the user sees a toast, listeners get logout 1, and
        // no request is sent.
        if (!(NetworkState.isNetworkAvailable() && api.isWXAppInstalled() || api.isWXAppInstalled())) {
            ToastUtil.show(AppResources.Strings.login_weixin_uninstalled);
            AccountManager.notifyLogout(1);
            return;
        }
        com.tencent.mm.sdk.modelmsg.SendAuth.Req req = new com.tencent.mm.sdk.modelmsg.SendAuth.Req();
        // Asks for the user-info scope and sends a fixed state string along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "kandian";
        api.sendReq(req);
    }

}
