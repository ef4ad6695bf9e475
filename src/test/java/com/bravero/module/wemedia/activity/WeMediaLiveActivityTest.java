package com.bravero.module.wemedia.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import driver.AppDriver;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static com.bravero.module.wemedia.WemediaTestSupport.signIn;

/** My live videos: the user's past lives, grouped by day; one is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class WeMediaLiveActivityTest {
    private final AppDriver driver = new AppDriver();

    @Test
    public void pastLivesAreListedAndOneIsDeleted() throws Exception {
        signIn("10002");
        driver.open(new Intent(RuntimeEnvironment.getApplication(), WeMediaLiveActivity.class));
        waitUntil(driver, "the past lives", () -> driver.find("晚间访谈") != null && driver.find("春季运动会现场") != null);

        driver.tap("del_img_container");
        driver.tap("确定");
        waitUntil(driver, "one life less", () -> (driver.find("晚间访谈") == null) != (driver.find("春季运动会现场") == null));
    }
}
