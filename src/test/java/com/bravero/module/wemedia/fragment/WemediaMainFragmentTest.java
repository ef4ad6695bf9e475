package com.bravero.module.wemedia.fragment;

import android.view.View;

import com.bravero.account.AccountTestSupport;
import com.bravero.module.wemedia.activity.WeMediaMyReadersActivity;
import com.bravero.module.wemedia.activity.WeMediaMySubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.openMeTab;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static com.bravero.module.wemedia.WemediaTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home screen's "me" tab: the signed-in user's centre and its entries, or the login panel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WemediaMainFragmentTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void meTabShowsTheCentreWithCountsAndUnreadDotAndOpensSubscriptionsAndReaders() throws Exception {
        signIn("10002");
        openMeTab(driver);
        waitUntil(driver, "the channel header", () -> "2".equals(text(driver, "sub_num")));
        assertEquals("2", text(driver, "reader_num"));
        assertEquals("新闻主播", text(driver, "column_sub"));
        waitUntil(driver, "the unread dot", () -> driver.find("iv_msg_red_pot") != null);
        assertTrue(driver.find("layout_auth_area").isShown());

        driver.tap("ll_sub_area");
        assertTrue(driver.current() instanceof WeMediaMySubActivity);
        waitUntil(driver, "the followed channels", () -> driver.find("城市美食") != null && driver.find("体育频道") != null);
        driver.back();
        driver.tap("ll_reader_area");
        assertTrue(driver.current() instanceof WeMediaMyReadersActivity);
        waitUntil(driver, "the readers", () -> driver.find("体育频道") != null && driver.find("城市美食") != null);
    }

    @Test
    public void signedOutShowsTheLoginPanelThatOpensLogin() throws Exception {
        AccountTestSupport.signedOutWithServer();
        openMeTab(driver);
        assertTrue(driver.find("layout_login_panel").isShown());
        assertEquals(null, driver.find("layout_user_panel"));
        driver.tap("tv_login");
        assertEquals("PhoneLoginActivity", driver.current().getClass().getSimpleName());
    }
}
