/*
 * Builds WebViewControllers with a fixed set of features. createBrowser makes a plain controller
 * with a progress bar, a URI handler, an error page and a page title reader. createSimpleBrowser
 * makes a BrowserController, which ControllerPool casts to, with a recyclable URI handler plus
 * render and loading features in place of those. Both append a user-agent tag whose name depends
 * on the channel, and both apply the debug flags. From Lollipop on, both also allow mixed content
 * in compatibility mode and third-party cookies.
 */
package common.utils.browser.factory;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.bravero.base_utilities.AppInfo;
import com.bravero.browser.WebViewDebug;
import com.bravero.browser.feature.feature_append_ua.Feature_Append_UA;
import com.bravero.browser.feature.feature_js_Interface.Feature_JsInterface;
import com.bravero.browser.feature.feature_progressbar.Feature_ProgressBar;
import com.bravero.browser.foundation.WebViewController;

import common.utils.ChannelUtils;
import common.utils.browser.controller.BrowserController;
import common.utils.browser.feature.feature_add_user_info.Feature_AddUserInfo;
import common.utils.browser.feature.feature_error_page.Feature_ErrorPage;
import common.utils.browser.feature.feature_get_page_title.Feature_GetPageTitle;
import common.utils.browser.feature.feature_loading_web_view.Feature_LoadingWebView;
import common.utils.browser.feature.feature_open_video.Feature_OpenVideo;
import common.utils.browser.feature.feature_render_web_view.Feature_RenderWebView;
import common.utils.browser.feature.feature_reporter.Feature_Reporter;
import common.utils.browser.feature.feature_share.Feature_Share;
import common.utils.browser.feature.feature_upload_file.Feature_UploadFile;
import common.utils.browser.feature.feature_uri_handler.Feature_RecyclableUriHandler;
import common.utils.browser.feature.feature_uri_handler.Feature_UriHandler;

public class BrowserFactory {

    static public WebViewController createBrowser(Context context) {
        WebViewController con = new WebViewController(context);

        // 添加常用feature
        con.addFeature(new Feature_JsInterface());
        con.addFeature(new Feature_ProgressBar());
        con.addFeature(new Feature_Share());
        con.addFeature(new Feature_Reporter());
        con.addFeature(new Feature_UploadFile(context));
        con.addFeature(new Feature_OpenVideo());
        con.addFeature(new Feature_UriHandler());
        con.addFeature(new Feature_ErrorPage());
        con.addFeature(new Feature_AddUserInfo());
        if (ChannelUtils.isNewsChannel()) {
            // The tag joins the channel name, "android" and the app version with bars inside
            // parentheses.
            con.addFeature(new Feature_Append_UA("(360news|android|" + AppInfo.getVersionName() + ")"));
        } else {
            con.addFeature(new Feature_Append_UA("(btime|android|" + AppInfo.getVersionName() + ")"));
        }
        con.addFeature(new Feature_GetPageTitle());

        // 调试模式
        WebViewDebug.setLogEnabled(ChannelUtils.isDebug());
        WebViewDebug.setDebugEnabled(ChannelUtils.isDebug());
        // setMixedContentMode and setAcceptThirdPartyCookies exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            con.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(con.getWebView(), true);
        }
        return con;
    }

    static public WebViewController createSimpleBrowser(Context context) {
        // This is the concrete subclass that ControllerPool and the recyclable list items rely on.
        WebViewController con = new BrowserController(context);

        // 添加常用feature
        con.addFeature(new Feature_JsInterface());
        con.addFeature(new Feature_Share());
        con.addFeature(new Feature_Reporter());
        con.addFeature(new Feature_UploadFile(context));
        con.addFeature(new Feature_OpenVideo());
        con.addFeature(new Feature_AddUserInfo());
        // The recyclable URI handler replaces Feature_UriHandler for list items.
        con.addFeature(new Feature_RecyclableUriHandler());
        // Receives the setJsonData and renderDone events that BrowserController dispatches.
        con.addFeature(new Feature_RenderWebView());
        con.addFeature(new Feature_LoadingWebView());
        if (ChannelUtils.isNewsChannel()) {
            con.addFeature(new Feature_Append_UA("(360news|android|" + AppInfo.getVersionName() + ")"));
        } else {
            con.addFeature(new Feature_Append_UA("(btime|android|" + AppInfo.getVersionName() + ")"));
        }

        // 调试模式
        WebViewDebug.setLogEnabled(ChannelUtils.isDebug());
        WebViewDebug.setDebugEnabled(ChannelUtils.isDebug());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            con.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(con.getWebView(), true);
        }
        return con;
    }
}
