package com.so.news.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qihoo360.accounts.sso.svc.AccountService;
import com.so.news.model.LoginUser;
import com.so.news.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginListActivityTest {

    @Test
    public void weiboSignInKeepsTheUserAndShowsItInThePersonalCentre() throws Exception {
        AppDriver driver = MainActivityTest.home();
        ScreensSupport.signInWithWeibo(driver);
        Context context = driver.current();
        assertNotNull(AppPrefs.getWeiboToken(context));
        String name = AppPrefs.getWeiboUser(context).getName();
        assertTrue(name.startsWith("微博用户"));
        waitUntil(driver, "the name in the personal centre", () -> driver.find(name) != null);
    }

    /** Signs in with the 360 account form; returns the stored user. */
    private static LoginUser signInWith360(AppDriver driver, String account, String password) {
        driver.tap("userhead");
        driver.tap("login_qihoo");
        assertTrue(driver.current() instanceof CustomAddAccountsForSsoActivity);
        driver.type("text1", account);
        driver.type("text2", password);
        driver.tap("登录");
        return AppPrefs.getLoginUser(driver.current());
    }

    @Test
    public void a360AccountSignsInWithItsPasswordOnly() throws Exception {
        AppDriver driver = MainActivityTest.home();
        signInWith360(driver, "reader", "wrong-password");
        waitUntil(driver, "the refusal", () -> driver.find("密码错误") != null);
        assertNull(AppPrefs.getLoginUser(driver.current()));

        driver.type("text2", "secret123");
        driver.tap("登录");
        ScreensSupport.answerSyncAndReturn(driver);
        LoginUser user = AppPrefs.getLoginUser(driver.current());
        assertEquals("读者", user.getNickname());
        assertNotNull(user.getT());
    }

    @Test
    public void theSsoServiceOffersTheAccountSignedInBefore() throws Exception {
        AppDriver driver = MainActivityTest.home();
        // the device binds the app's own account service, as Android does
        Context app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName(app, AccountService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(AccountService.class).onBind(new Intent().putExtra("sdk_version", 1)));
        signInWith360(driver, "reader", "secret123");
        ScreensSupport.answerSyncAndReturn(driver);
        AppPrefs.clearQihooUser(driver.current());

        // the next "log in first" finds the account on the device
        driver.open(new Intent(app, LoginListActivity.class));
        driver.tap("login_qihoo");
        waitUntil(driver, "the account list", () -> driver.current() instanceof CustomSelectAccountsActivity);
        TextView offered = (TextView) driver.find("reader");
        assertNotNull(offered);
        driver.tap("reader");
        ScreensSupport.answerSyncAndReturn(driver);
        assertEquals("读者", AppPrefs.getLoginUser(driver.current()).getNickname());
    }

    @Test
    public void leavingTheAccountListWithoutAChoiceKeepsTheLoginScreen() throws Exception {
        AppDriver driver = MainActivityTest.home();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app,
                AccountService.class), Robolectric.setupService(AccountService.class).onBind(new Intent().putExtra("sdk_version", 1)));
        signInWith360(driver, "reader", "secret123");
        ScreensSupport.answerSyncAndReturn(driver);
        AppPrefs.clearQihooUser(driver.current());

        driver.open(new Intent(app, LoginListActivity.class));
        driver.tap("login_qihoo");
        waitUntil(driver, "the account list", () -> driver.current() instanceof CustomSelectAccountsActivity);
        driver.back();
        assertTrue(driver.current() instanceof LoginListActivity);
    }
}
