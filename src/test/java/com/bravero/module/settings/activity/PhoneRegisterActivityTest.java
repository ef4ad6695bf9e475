package com.bravero.module.settings.activity;

import com.bravero.account.user.UserSession;
import com.bravero.module.settings.R;
import com.bravero.module.settings.view.LoginImgAuthCodeLayout;
import com.bravero.router.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import driver.AppDriver;
import stubs.server.AccountApi;

import static com.bravero.account.AccountTestSupport.backHome;
import static com.bravero.account.AccountTestSupport.fromMeTab;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.type;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register and find password: phone and image captcha, then the SMS code and a new password. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterActivityTest {
    private final AppDriver driver = new AppDriver();
    private String mobile = "137" + (10000000 + new Random().nextInt(89999999));

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
    }

    /** The login screen: from the "me" tab's button at first, later from the screen shown, as the app's screens do. */
    private void openLogin() {
        if (driver.current() == null) {
            fromMeTab(driver, "tv_login");
        } else {
            Router.startActivity(driver.current(), "settings", "login", null);
            driver.settle();
        }
    }

    @Test
    public void registersThenFindsThePassword() {
        openLogin();
        driver.tap("注册新账号");
        sendSmsCode();
        type(driver, R.id.password_input_layout, "first1");
        driver.tap("commit_btn");
        waitUntil(driver, "all account screens to close", () -> backHome(driver));
        assertEquals("用户" + mobile.substring(7), UserSession.getCurrentUser().getUname());

        UserSession.setCurrentUser(null, false);
        // 忘记密码 on the login screen: the SMS code, a new password, and back home signed in.
        openLogin();
        driver.tap("忘记密码");
        sendSmsCode();
        type(driver, R.id.password_input_layout, "second2");
        driver.tap("commit_btn");
        waitUntil(driver, "all account screens to close", () -> backHome(driver));
        assertFalse(UserSession.isLoggedOut());
    }

    @Test
    public void changesThePasswordFromAccountManagement() {
        logIn("13900000002", "123456");
        driver.tap("column_icon");
        waitUntil(driver, "the account's phone", () -> driver.find("修改密码") != null);
        driver.tap("修改密码");
        mobile = "13900000002";
        sendSmsCode();
        type(driver, R.id.password_input_layout, "654321");
        driver.tap("commit_btn");
        waitUntil(driver, "account management again", () -> driver.current() instanceof AccountManagementActivity);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        UserSession.setCurrentUser(null, false);
        logIn("13900000002", "654321");
        assertFalse(UserSession.isLoggedOut());
    }

    private void logIn(String phone, String password) {
        openLogin();
        type(driver, R.id.telephone_input_layout, phone);
        type(driver, R.id.password_input_layout, password);
        driver.tap("login_btn");
        waitUntil(driver, "the login", () -> !UserSession.isLoggedOut() && !(driver.current() instanceof PhoneLoginActivity));
    }

    @Test
    public void refusesAWrongCaptchaAndAWrongSmsCode() {
        openLogin();
        driver.tap("注册新账号");
        type(driver, R.id.telephone_input_layout, mobile);
        waitUntil(driver, "a captcha", () -> captcha().getImgCodeData() != null);
        type(driver, R.id.auth_code_layout, "x");
        driver.tap("next_step_btn");
        waitUntil(driver, "the refusal", () -> "图形验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AccountApi.lastSms(mobile));

        sendSmsCode();
        type(driver, R.id.msg_auth_code_layout, "000000".equals(smsCode()) ? "111111" : "000000");
        type(driver, R.id.password_input_layout, "first1");
        driver.tap("commit_btn");
        waitUntil(driver, "the refusal", () -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(driver.current() instanceof MsgAuthCodeActivity);
        assertTrue(UserSession.isLoggedOut());
    }

    /** Step 1 on the screen shown (phone, the captcha as read off the picture), then on to step 2 with the code. */
    private void sendSmsCode() {
        assertTrue(driver.current() instanceof PhoneRegisterActivity);
        type(driver, R.id.telephone_input_layout, mobile);
        waitUntil(driver, "a live captcha", () -> captcha().getImgCodeData() != null
                && AccountApi.captchaText(captcha().getImgCodeData().getImgcode()) != null);
        type(driver, R.id.auth_code_layout, AccountApi.captchaText(captcha().getImgCodeData().getImgcode()));
        driver.tap("next_step_btn");
        waitUntil(driver, "step 2", () -> driver.current() instanceof MsgAuthCodeActivity);
        type(driver, R.id.msg_auth_code_layout, smsCode());
    }

    private LoginImgAuthCodeLayout captcha() {
        return (LoginImgAuthCodeLayout) driver.current().findViewById(R.id.auth_code_layout);
    }

    private String smsCode() {
        Matcher code = Pattern.compile("\\d{6}").matcher(AccountApi.lastSms(mobile));
        assertTrue(code.find());
        return code.group();
    }
}
