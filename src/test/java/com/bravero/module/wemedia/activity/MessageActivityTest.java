package com.bravero.module.wemedia.activity;

import android.content.Intent;
import android.widget.TextView;

import com.bravero.module.wemedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import driver.AppDriver;
import stubs.server.WemediaApi;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.articlePage;
import static com.bravero.module.wemedia.WemediaTestSupport.inRow;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My messages: the review result of an article, an invitation accepted, then all cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MessageActivityTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void messagesShowAnInvitationThatIsAcceptedAndAreClearedAll() throws Exception {
        signIn("10002");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        waitUntil(driver, "the messages", () -> driver.find("体育频道邀请你入驻，成为它的作者") != null);
        assertEquals("新桥合龙的背后", ((TextView) inRow(driver, "你的稿件已发布", R.id.article_title)).getText().toString());
        driver.tap("新桥合龙的背后");
        waitUntil(driver, "the published article's text", () -> articlePage(driver).contains("新桥合龙的背后，是建设者们一年多的坚守。"));
        driver.back();
        assertTrue(driver.find("看看新手指南") != null);

        inRow(driver, "体育频道邀请你入驻，成为它的作者", R.id.accept).performClick();
        driver.settle();
        driver.tap("接受邀请");
        waitUntil(driver, "the answered invitation", () -> driver.find("你已接受体育频道的入驻邀请") != null);
        assertEquals("已经接受此邀请!", ShadowToast.getTextOfLatestToast());
        assertTrue(WemediaApi.members("10003").contains("10002"));

        driver.tap("清空");
        driver.tap("确定");
        waitUntil(driver, "the cleared list", () -> driver.find("你的稿件已发布") == null);
    }
}
