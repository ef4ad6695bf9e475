package com.bravero.account.oauth2;

import android.app.Activity;
import android.webkit.WebView;

import com.bravero.account.AccountManager;
import com.bravero.account.oauth2.qh360.activity.Qh360LoginActivity;
import com.bravero.account.oauth2.qq.QQShareHelper;
import com.bravero.account.oauth2.qq.QZoneShareHelper;
import com.bravero.account.oauth2.weibo.WeiboAuthHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.module.settings.R;
import com.bravero.module.settings.activity.PhoneLoginActivity;
import com.bravero.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import driver.AppDriver;
import stubs.server.StandInServer;

import static com.bravero.account.AccountTestSupport.backHome;
import static com.bravero.account.AccountTestSupport.fromMeTab;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in through WeChat, Weibo, QQ and 360 (their stand-ins), then the app's own /user/authlogin; shares report back. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
    }

    private void logInThrough(String button) {
        if (driver.current() == null) {
            fromMeTab(driver, "tv_login");
        } else {
            Router.startActivity(driver.current(), "settings", "login", null);
            driver.settle();
        }
        assertTrue(driver.current() instanceof PhoneLoginActivity);
        driver.tap(button);
    }

    private void awaitLogin(String unamePrefix) {
        waitUntil(driver, "the login screen to close", () -> backHome(driver));
        assertTrue(UserSession.getCurrentUser().getUname().startsWith(unamePrefix));
    }

    @Test
    public void weChatSignsInAndLinksTheSameUserNextTime() {
        logInThrough("微信");
        awaitLogin("微信用户");
        String uid = UserSession.getCurrentUser().getReal_uid();
        UserSession.setCurrentUser(null, false);
        logInThrough("微信");
        awaitLogin("微信用户");
        assertEquals(uid, UserSession.getCurrentUser().getReal_uid());
    }

    @Test
    public void weiboSignsIn() {
        logInThrough("微博");
        awaitLogin("微博用户");
    }

    @Test
    public void qqSignsIn() {
        logInThrough("QQ");
        awaitLogin("QQ用户");
    }

    @Test
    public void qh360SignsInThroughItsPage() throws Exception {
        logInThrough("360");
        Qh360LoginActivity screen = (Qh360LoginActivity) driver.current();
        WebView webView = (WebView) screen.findViewById(R.id.webView);
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page.startsWith(StandInServer.url() + "/oauth2/authorize?"));
        Matcher link;
        try (InputStream in = new URL(page).openStream(); Scanner html = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            link = Pattern.compile("href=\"([^\"]+)\"").matcher(html.next());
        }
        assertTrue(link.find());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, new URL(new URL(page), link.group(1)).toString());
        awaitLogin("360用户");
    }

    @Test
    public void sharesReportTheirResultsToTheAccountListeners() {
        fromMeTab(driver, "tv_login");
        Activity activity = driver.current();
        List<Integer> done = new ArrayList<>();
        SharesDone listener = new SharesDone(done);
        AccountManager.addListener(listener);
        ShareInfo info = new ShareInfo("http://news.example/1", "1", "标题", "内容", "", null, 0);
        QQShareHelper.shareViaProxy(activity, info, "");
        waitUntil(driver, "the QQ share", () -> done.contains(3));
        QZoneShareHelper.shareViaProxy(activity, info, "");
        WXShareHelper.share(activity.getApplicationContext(), info, true, "");
        WeiboAuthHelper.share(activity, info, "", "");
        waitUntil(driver, "the QZone, WeChat and Weibo shares", () -> done.size() == 4 && done.contains(1) && done.contains(2));
        AccountManager.removeListener(listener);
        assertTrue(driver.current() == activity);
    }

    /** Counts successful shares by where they went (1 WeChat, 2 Weibo, 3 QQ and QZone). */
    private static final class SharesDone implements AccountManager.AccountListener {
        private final List<Integer> done;

        SharesDone(List<Integer> done) {
            this.done = done;
        }

        @Override public void onRegister2(int from) { done.add(from); }
        @Override public void onStart2() { }
        @Override public void onLogin2(int from) { }
        @Override public void onLogout(int from) { }
        @Override public void onPasswordChange(int from) { }
        @Override public void onPhoneChange(int from) { }
        @Override public void onSuccess() { }
        @Override public void onFinish() { }
    }
}
