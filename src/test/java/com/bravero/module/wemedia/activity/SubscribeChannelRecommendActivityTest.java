package com.bravero.module.wemedia.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bravero.module.wemedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import driver.AppDriver;
import stubs.server.WemediaApi;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.inRow;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My subscriptions' "+": the recommended channels, subscribed and unsubscribed from their rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SubscribeChannelRecommendActivityTest {
    private final AppDriver driver = new AppDriver();

    private String fans() {
        return ((TextView) inRow(driver, "Reader", R.id.reader_count)).getText().toString();
    }

    @Test
    public void recommendedChannelIsSubscribedAndUnsubscribedFromItsRow() throws Exception {
        signIn("10002");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WeMediaMySubActivity.class).putExtra("uid", "10002"));
        driver.tap("menu_add_material");
        assertTrue(driver.current() instanceof SubscribeChannelRecommendActivity);
        waitUntil(driver, "the recommended channels", () -> driver.find("Reader") != null);
        assertNull("the user's own channel is not recommended", driver.find("新闻主播"));

        String before = fans();
        inRow(driver, "Reader", R.id.subscribe_click).performClick();
        waitUntil(driver, "the subscription", () -> WemediaApi.following("10002").contains("10001") && !fans().equals(before));
        assertEquals(Integer.parseInt(before.replace("粉丝", "")) + 1, Integer.parseInt(fans().replace("粉丝", "")));
        inRow(driver, "Reader", R.id.subscribe_click).performClick();
        waitUntil(driver, "the unsubscription", () -> !WemediaApi.following("10002").contains("10001") && fans().equals(before));
    }
}
