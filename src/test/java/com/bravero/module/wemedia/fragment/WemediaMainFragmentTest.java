package com.bravero.module.wemedia.fragment;

import com.bravero.account.AccountTestSupport;
import com.bravero.module.wemedia.activity.WeMediaMyReadersActivity;
import com.bravero.module.wemedia.activity.WeMediaMySubActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import driver.AppDriver;
import stubs.server.WemediaApi;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.closeAll;
import static com.bravero.module.wemedia.WemediaTestSupport.openMeTab;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static com.bravero.module.wemedia.WemediaTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's "me" tab: the signed-in user's centre and its entries, or the login panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WemediaMainFragmentTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        closeAll(driver);
    }

    @Test
    public void meTabShowsTheCentreWithCountsAndUnreadDotAndOpensSubscriptionsAndReaders() throws Exception {
        signIn("10001");
        openMeTab(driver);
        String follows = String.valueOf(WemediaApi.following("10001").size());
        String readers = String.valueOf(WemediaApi.followers("10001"));
        waitUntil(driver, "the channel header", () -> follows.equals(text(driver, "sub_num")) && readers.equals(text(driver, "reader_num")));
        waitUntil(driver, "the unread dot", () -> driver.find("iv_msg_red_pot") != null);
        assertEquals("申请认证", text(driver, "menu_text"));
        assertEquals(null, driver.find("layout_auth_area"));

        driver.tap("ll_sub_area");
        assertTrue(driver.current() instanceof WeMediaMySubActivity);
        waitUntil(driver, "the followed channel", () -> driver.find("体育频道") != null);
        driver.back();
        driver.tap("ll_reader_area");
        assertTrue(driver.current() instanceof WeMediaMyReadersActivity);
        waitUntil(driver, "the reader", () -> driver.find("城市美食") != null);
    }

    @Test
    public void eachEntryOfTheCentreOpensItsScreen() throws Exception {
        signIn("10002");
        openMeTab(driver);
        waitUntil(driver, "the user panel", () -> driver.find("layout_my_msg") != null);
        String[][] entries = {{"layout_my_msg", "MessageActivity"}, {"ll_my_manuscript", "MyManuscriptsActivity"},
                {"ll_my_material", "WeMediaMaterialActivity"}, {"layout_my_live", "WeMediaLiveActivity"},
                {"layout_play_history", "WeMediaHistoryActivity"}};
        for (String[] entry : entries) {
            driver.tap(entry[0]);
            assertEquals(entry[1], driver.current().getClass().getSimpleName());
            driver.back();
        }
    }

    @Test
    public void signedOutShowsTheLoginPanelThatOpensLogin() throws Exception {
        AccountTestSupport.signedOutWithServer();
        openMeTab(driver);
        assertTrue(driver.find("layout_login_panel").isShown());
        assertEquals(null, driver.find("layout_user_panel"));
        driver.find("tv_login").performClick();
        assertEquals("com.bravero.module.settings.activity.PhoneLoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName());
    }
}
