package com.bravero.account;

import android.os.Looper;

import com.bravero.account.user.ApiClientFactory;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.logInWithWeChat;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    private final AppDriver driver = new AppDriver();
    private final List<String> heard = new ArrayList<>();
    private final AccountManager.AccountListener listener = new AccountManager.AccountListener() {
        private void hear(String what) {
            heard.add(what + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }

        @Override public void onStart2() { hear("start"); }
        @Override public void onLogin2(int from) { hear("login " + from); }
        @Override public void onLogout(int from) { hear("logout " + from); }
        @Override public void onRegister2(int from) { hear("register " + from); }
        @Override public void onPasswordChange(int from) { hear("password " + from); }
        @Override public void onPhoneChange(int from) { hear("phone " + from); }
        @Override public void onSuccess() { hear("success"); }
        @Override public void onFinish() { hear("finish"); }
    };

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
    }

    @Test
    public void listenersAreToldOnceOnTheMainThreadUntilRemoved() throws Exception {
        AccountManager.addListener(listener);
        AccountManager.addListener(listener);
        Thread worker = new Thread(() -> AccountManager.notifyRegister(3));
        worker.start();
        worker.join();
        driver.settle();
        AccountManager.removeListener(listener);
        AccountManager.notifyFinish();
        driver.settle();
        assertEquals("[register 3]", heard.toString());
    }

    @Test
    public void sessionRefreshKeepsALiveUserAndDropsALapsedOne() {
        logInWithWeChat(driver);
        User user = UserSession.getCurrentUser();
        driver.waitFor(200);
        AccountManager.addListener(listener);
        UserSession.loadUser(RuntimeEnvironment.getApplication());
        waitUntil(driver, "the refresh", () -> heard.contains("login 99"));
        assertEquals(user.getReal_uid(), UserSession.getCurrentUser().getReal_uid());

        ApiClientFactory.getService().logout().toBlocking().first();
        UserSession.loadUser(RuntimeEnvironment.getApplication());
        waitUntil(driver, "the lapsed session to end", () -> heard.contains("start"));
        AccountManager.removeListener(listener);
        assertTrue(UserSession.isLoggedOut());
    }

    @Test
    public void aLoginWithoutAReplyEndsSignedOut() {
        AccountManager.addListener(listener);
        AccountManager.onLoginResult(null);
        driver.settle();
        AccountManager.removeListener(listener);
        assertEquals("[logout 0]", heard.toString());
    }
}
