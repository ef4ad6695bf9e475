package com.bravero.module.settings.activity;

import com.bravero.account.user.UserSession;
import com.bravero.module.settings.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.fromMeTab;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.type;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
        fromMeTab(driver, "tv_login");
    }

    @Test
    public void logsInWithPhoneAndPasswordAndRefusesAWrongOne() {
        assertTrue(driver.current() instanceof PhoneLoginActivity);
        type(driver, R.id.telephone_input_layout, "13900000001");
        type(driver, R.id.password_input_layout, "654321");
        driver.tap("login_btn");
        waitUntil(driver, "the refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserSession.isLoggedOut());
        assertTrue(driver.current() instanceof PhoneLoginActivity);

        type(driver, R.id.password_input_layout, "123456");
        driver.tap("login_btn");
        waitUntil(driver, "the login screen to close", () -> !(driver.current() instanceof PhoneLoginActivity));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("示例读者", UserSession.getCurrentUser().getUname());
    }
}
