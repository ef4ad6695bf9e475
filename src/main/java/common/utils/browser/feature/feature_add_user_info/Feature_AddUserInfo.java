package common.utils.browser.feature.feature_add_user_info;

import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.bravero.account.user.UserSession;
import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.feature.FeatureBase;

import common.utils.net.service.ServiceInfo;

import java.util.Map;

/**
 * Hands the signed-in user to the pages the browser loads: before a URL of the app's own server
 * (the newsapp.server setting) loads, the user's uid and session id are set as cookies of that URL.
 */
public class Feature_AddUserInfo extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewAction(new Extension_WebViewAction() {
            @Override
            public void preAction_LoadUrl(String url, Map<String, String> additionalHttpHeaders) {
                if (!URLUtil.isNetworkUrl(url) || !ServiceInfo.isServerUrl(url) || UserSession.isLoggedOut()) {
                    return;
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setCookie(url, "uid=" + UserSession.getCurrentUser().getUid());
                cookieManager.setCookie(url, "sid=" + UserSession.getSid());
            }
        });
    }
}
