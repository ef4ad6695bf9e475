package com.bravero.module.wemedia.btime_uri_handler;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.bravero.module.wemedia.activity.WeMediaChannelActivity;
import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.QPWalletPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import common.utils.uri_handler.UriRouter;
import common.utils.uri_handler.btime.BtimeUriHandler;
import driver.AppDriver;

import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The module's btime links, from a web page or a list row: a channel opens, the gift page's signature, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class WemediaLinksTest {
    private final AppDriver driver = new AppDriver();

    private static String callback(String url) {
        Pair<?, ?> result = BtimeUriHandler.getInstance().handleUri(RuntimeEnvironment.getApplication(), url).toBlocking().first();
        return (String) result.second;
    }

    @Test
    public void channelLinksOpenTheChannelPage() throws Exception {
        signIn("10001");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        UriRouter.getInstance().handleUri(page, "btime://v1/goto/wemedia_home?user_id=10003").subscribe();
        driver.open(shadowOf(page).getNextStartedActivity());
        assertTrue(driver.current() instanceof WeMediaChannelActivity);
        assertEquals("10003", driver.current().getIntent().getStringExtra("uid"));
    }

    @Test
    public void giftPageSignatureDependsOnTheSaltAndAnIncompleteRequestAnswersEmpty() {
        String sign = callback("btime://v1/gift/sign?qid=q1&q=Q&t=T&salt=s1&callback=onSign");
        assertTrue(sign, sign.matches("javascript:onSign\\(\"[0-9a-f]{32}\"\\)"));
        assertEquals(sign, callback("btime://v1/gift/sign?qid=q1&q=Q&t=T&salt=s1&callback=onSign"));
        assertNotEquals(sign, callback("btime://v1/gift/sign?qid=q1&q=Q&t=T&salt=s2&callback=onSign"));
        assertEquals("javascript:onSign()", callback("btime://v1/gift/sign?qid=q1&q=Q&t=T&callback=onSign"));
    }

    @Test
    public void depositOpensTheWalletForTheGivenAccount() throws Exception {
        BtimeUriHandler.getInstance().handleUri(RuntimeEnvironment.getApplication(), "btime://v1/gift/deposit?qid=u%2042&q=Q1&t=T1");
        driver.settle();
        Field field = QPWalletPlugin.class.getDeclaredField("callback");
        field.setAccessible(true);
        QPAccountInfo account = ((QPWalletCallback) field.get(null)).getAccountInfo(RuntimeEnvironment.getApplication());
        Field qid = QPAccountInfo.class.getDeclaredField("qid");
        qid.setAccessible(true);
        assertEquals("u+42", qid.get(account));
    }
}
