package com.bravero.module.settings;

import com.bravero.module.wemedia.WemediaTestSupport;
import com.bravero.router.Router;
import com.bravero.service_interface.ILoginActivityService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import common.utils.uri_handler.UriRouter;
import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.logInWithWeChat;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertTrue;

/** "Tell me when login succeeds" (service settings/login) and the web page's login bridge. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
    }

    @Test
    public void tellsItsCallbacksWhenTheLoginScreenIsDone() {
        boolean[] told = new boolean[1];
        Router.getService("settings", "login", ILoginActivityService.class).addLoginCallback(() -> told[0] = true);
        logInWithWeChat(driver);
        assertTrue(told[0]);
    }

    @Test
    public void webPageAsksForLoginAndLearnsTheUser() {
        WemediaTestSupport.openMeTab(driver);
        List<Object> answers = new ArrayList<>();
        UriRouter.getInstance().handleUri(driver.current(), "btime://v1/login/is_login?callback=cb")
                .subscribe(answer -> answers.add(answer.second));
        driver.settle();
        assertTrue(String.valueOf(answers), String.valueOf(answers.get(0)).startsWith("javascript:cb({\"errno\":1,"));

        UriRouter.getInstance().handleUri(driver.current(), "btime://v1/login/do_login?callback=cb")
                .subscribe(answer -> answers.add(answer.second));
        driver.settle();
        driver.tap("微信");
        waitUntil(driver, "the page's answer", () -> answers.size() == 2);
        assertTrue(String.valueOf(answers.get(1)), String.valueOf(answers.get(1)).startsWith("javascript:cb({\"errno\":0,"));
        assertTrue(String.valueOf(answers.get(1)), String.valueOf(answers.get(1)).contains("微信用户"));
    }
}
