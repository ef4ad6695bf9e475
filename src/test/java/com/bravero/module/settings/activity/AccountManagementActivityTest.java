package com.bravero.module.settings.activity;

import android.widget.EditText;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.module.settings.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import driver.AppDriver;
import stubs.server.AccountApi;

import static com.bravero.account.AccountTestSupport.backHome;
import static com.bravero.account.AccountTestSupport.logInWithWeChat;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Account management: edit nickname and signature (saved on the server), log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountManagementActivityTest {
    private final AppDriver driver = new AppDriver();
    private String uid;

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
        logInWithWeChat(driver);
        uid = UserSession.getCurrentUser().getReal_uid();
        driver.tap("column_icon");
        assertTrue(driver.current() instanceof AccountManagementActivity);
    }

    @Test
    public void editsNicknameAndSignature() {
        edit("layout_nickname", R.id.et_nickname, "晨读者");
        waitUntil(driver, "the new nickname on the server", () -> "晨读者".equals(AccountApi.profile(uid).get("nickname")));

        edit("layout_signature", R.id.et_signature, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        waitUntil(driver, "the new signature on the server", () -> !AccountApi.profile(uid).get("summary").isEmpty());
        assertEquals("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十", AccountApi.profile(uid).get("summary"));
    }

    private void edit(String row, int field, String text) {
        waitUntil(driver, "the review status", () -> {
            driver.tap(row);
            return driver.find("继续") != null;
        });
        driver.tap("继续");
        ((EditText) driver.current().findViewById(field)).setText(text);
        driver.tap("menu_layout_save");
        assertTrue(driver.current() instanceof AccountManagementActivity);
    }

    @Test
    public void logsOutAndTellsTheListeners() {
        boolean[] told = new boolean[1];
        StartListener listener = new StartListener(told);
        AccountManager.addListener(listener);
        driver.tap("退出登录");
        driver.tap("确定");
        waitUntil(driver, "the screen to close", () -> backHome(driver));
        AccountManager.removeListener(listener);
        assertTrue(UserSession.isLoggedOut());
        assertTrue(told[0]);
    }

    /** Tells when AccountManager reports a fresh start (the user is gone). */
    static final class StartListener implements AccountManager.AccountListener {
        private final boolean[] told;

        StartListener(boolean[] told) {
            this.told = told;
        }

        @Override public void onStart2() { told[0] = true; }
        @Override public void onLogin2(int from) { }
        @Override public void onLogout(int from) { }
        @Override public void onRegister2(int from) { }
        @Override public void onPasswordChange(int from) { }
        @Override public void onPhoneChange(int from) { }
        @Override public void onSuccess() { }
        @Override public void onFinish() { }
    }
}
