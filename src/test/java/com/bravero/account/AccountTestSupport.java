package com.bravero.account;

import android.app.Activity;
import android.widget.EditText;

import com.bravero.account.user.UserSession;
import com.bravero.host.btime.activity.MainActivity;
import com.bravero.module.settings.R;
import com.bravero.module.wemedia.WemediaTestSupport;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import common.utils.AppStartSupport;
import driver.AppDriver;
import stubs.server.StandInServer;

import static org.junit.Assert.fail;

/** What the account and settings tests share: the stand-in server, a signed-out start, typing and waiting. */
public final class AccountTestSupport {
    private AccountTestSupport() {
    }

    /** Starts the stand-in server once and signs out whoever a test before signed in. */
    public static void signedOutWithServer() throws Exception {
        StandInServer.startDefault();
        AppStartSupport.awaitBackgroundStart();
        UserSession.setCurrentUser(null, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().clear().commit();
    }

    /** Starts the app and taps KEY on the home screen's "me" tab (tv_login, layout_my_settings, column_icon). */
    public static void fromMeTab(AppDriver driver, String key) {
        WemediaTestSupport.openMeTab(driver);
        waitUntil(driver, key + " on the me tab", () -> driver.find(key) != null);
        driver.tap(key);
    }

    /** Signs in as a new user through the login screen's WeChat button (a fresh device: a fresh WeChat account). */
    public static void logInWithWeChat(AppDriver driver) {
        fromMeTab(driver, "tv_login");
        driver.tap("微信");
        waitUntil(driver, "the WeChat login", () -> !UserSession.isLoggedOut() && backHome(driver));
    }

    /** True when every screen above the home screen has closed. */
    public static boolean backHome(AppDriver driver) {
        return driver.current() instanceof MainActivity;
    }

    /** Types into the text field of one of the login input rows (LoginInputLayout and its kin). */
    public static void type(AppDriver driver, int rowId, String text) {
        Activity activity = driver.current();
        ((EditText) activity.findViewById(rowId).findViewById(R.id.input_et)).setText(text);
        driver.settle();
    }

    /** Lets the app work (its requests run on other threads) until the condition holds; fails after 20 s. */
    public static void waitUntil(AppDriver driver, String what, BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            driver.waitFor(50);
        }
        if (!condition.getAsBoolean()) fail("waited in vain for " + what + "\n" + driver.screen());
    }
}
