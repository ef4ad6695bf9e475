package com.bravero.account;

import android.app.Activity;
import android.widget.EditText;

import com.bravero.account.user.UserSession;
import com.bravero.module.settings.R;
import com.bravero.router.Router;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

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
        UserSession.setCurrentUser(null, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().clear().commit();
    }

    /** Signs in as a new user through the login screen's WeChat button (a fresh device: a fresh WeChat account). */
    public static void logInWithWeChat(AppDriver driver) {
        Router.startActivity(RuntimeEnvironment.getApplication(), "settings", "login", null);
        driver.settle();
        driver.tap("微信");
        waitUntil(driver, "the WeChat login", () -> !UserSession.isLoggedOut() && driver.current() == null);
    }

    /** Types into the text field of one of the login input rows (LoginInputLayout and its kin). */
    public static void type(AppDriver driver, int rowId, String text) {
        Activity activity = driver.current();
        ((EditText) activity.findViewById(rowId).findViewById(R.id.input_et)).setText(text);
        driver.settle();
    }

    /** Lets the app work (its requests run on other threads) until the condition holds; fails after 10 s. */
    public static void waitUntil(AppDriver driver, String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            driver.waitFor(50);
        }
        if (!condition.getAsBoolean()) fail("waited in vain for " + what + "\n" + driver.screen());
    }
}
