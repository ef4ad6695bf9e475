package com.bravero.module.wemedia.activity;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import common.utils.db.ReadNewsItemDbHelper;
import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Play history: what was watched (stored types 3 and 6), grouped by the day it was read, and cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WeMediaHistoryActivityTest {
    private final AppDriver driver = new AppDriver();

    private static void watched(String gid, int type, String title, long readTime) {
        RefactorNewsItemModel model = new Gson().fromJson("{\"gid\":\"" + gid + "\",\"type\":" + type + ",\"module\":1,"
                + "\"data\":{\"title\":\"" + title + "\",\"pdate\":\"1500000000\"}}", RefactorNewsItemModel.class);
        model.setReadTime(readTime);
        ReadNewsItemDbHelper.InsertOrReplace(model);
    }

    private void openHistory() throws Exception {
        signIn("10001");
        long now = System.currentTimeMillis();
        watched("h1", 3, "今天看的视频", now);
        watched("h2", 6, "昨天看的直播", now - 24 * 3600 * 1000L);
        watched("h3", 1, "读过的文章", now);
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WeMediaHistoryActivity.class));
        waitUntil(driver, "the history", () -> driver.find("今天看的视频") != null && driver.find("昨天看的直播") != null);
    }

    @Test
    public void historyShowsWhatWasPlayedGroupedByTheDayItWasRead() throws Exception {
        openHistory();
        String today = new SimpleDateFormat("M月d日", Locale.getDefault()).format(new Date());
        assertTrue(driver.find(today) != null);
        assertNull(driver.find("读过的文章"));
        assertNull(driver.find("正在加载..."));
    }

    @Test
    public void clearingEmptiesTheHistory() throws Exception {
        openHistory();
        driver.tap("清空");
        driver.tap("删除");
        assertTrue(ReadNewsItemDbHelper.QueryAllByType(3).isEmpty() && ReadNewsItemDbHelper.QueryAllByType(6).isEmpty());
        assertNull(driver.current());
    }
}
