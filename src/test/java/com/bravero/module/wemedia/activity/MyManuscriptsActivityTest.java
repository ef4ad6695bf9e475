package com.bravero.module.wemedia.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.bravero.module.wemedia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.inRow;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My manuscripts: the handed-in ones with their review state, the drafts; a draft is handed in, a published one revoked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class MyManuscriptsActivityTest {
    private final AppDriver driver = new AppDriver();

    private String state(String title) {
        return ((TextView) inRow(driver, title, R.id.state)).getText().toString();
    }

    /**
     * Waits, as one does before acting on the published list, until it has loaded to its end: while it refreshes or
     * loads its next page, the reload an action asks for is dropped. A shown refresh asks for its next page a frame
     * later, hence the second look.
     */
    private void awaitPublishedLoaded() {
        for (int look = 0; look < 2; look++) {
            waitUntil(driver, "the published list loaded", () -> {
                View view = driver.find("新桥合龙的背后");
                while (view != null && !(view instanceof SwipeRefreshLayout)) view = (View) view.getParent();
                return view != null && !((SwipeRefreshLayout) view).isRefreshing() && driver.find("正在加载...") == null;
            });
            driver.waitFor(50);
        }
    }

    @Test
    public void manuscriptsShowTheirStatesAndADraftIsHandedInAndAPublishedOneRevoked() throws Exception {
        signIn("10002");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), MyManuscriptsActivity.class));
        waitUntil(driver, "both tabs", () -> driver.find("新桥合龙的背后") != null && driver.find("未写完的游记") != null);
        awaitPublishedLoaded();
        assertEquals("已发布", state("新桥合龙的背后"));
        assertEquals("审核中", state("地铁新线路图解"));
        assertEquals("未通过", state("夜市整治调查"));
        assertEquals("图片来源不明", ((TextView) inRow(driver, "夜市整治调查", R.id.reason)).getText().toString());

        inRow(driver, "未写完的游记", R.id.publish).performClick();
        driver.settle();
        driver.tap("发布");
        waitUntil(driver, "the draft under review", () -> driver.find("未写完的游记") != null && "审核中".equals(state("未写完的游记")));
        awaitPublishedLoaded();

        inRow(driver, "新桥合龙的背后", R.id.operation_img).performClick();
        driver.settle();
        driver.tap("撤回稿件");
        driver.tap("撤回稿件");
        waitUntil(driver, "the revoked manuscript", () -> "已撤回".equals(state("新桥合龙的背后")));
        assertTrue(driver.find("新桥合龙的背后").isShown());
    }
}
