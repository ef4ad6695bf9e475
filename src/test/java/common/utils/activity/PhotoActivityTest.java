package common.utils.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.bravero.account.user.ShareInfo;

import common.utils.AppStartSupport;
import common.utils.page.AppConfig;

import driver.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.StandInServer;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo viewer pages through pictures of the stand-in server, saves the one shown to the
 * album folder and shares it through the share sheet.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    private AppDriver driver;
    private ArrayList<String> urls;
    private ShareInfo shareInfo;

    @Before
    public void setUp() throws Exception {
        StandInServer.startDefault();
        driver = new AppDriver();
        urls = new ArrayList<>(Arrays.asList(StandInServer.url() + "/img/40x30/3366cc.png",
                StandInServer.url() + "/img/30x40/cc6633.png"));
        shareInfo = new ShareInfo(StandInServer.url() + "/page/story", "n1", "故事", "内容", null, null, 0);
    }

    @Test
    public void showsTheChosenPictureSavesItAndSharesIt() throws Exception {
        // Screens open the viewer from an activity of theirs.
        PhotoActivity.launchAt(Robolectric.buildActivity(android.app.Activity.class).setup().get(), urls, 1, shareInfo);
        driver.settle();
        assertTrue(driver.current() instanceof PhotoActivity);
        ViewPager pager = (ViewPager) driver.find("view_pager");
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2", ((TextView) driver.find("current_position")).getText().toString());
        assertEquals("2", ((TextView) driver.find("sum_count")).getText().toString());

        // Save, from the sheet a long press opens: the picture is fetched and written to the
        // album folder.
        File album = new File(AppConfig.rootDir + "download");
        int before = count(album);
        PhotoView page = (PhotoView) pager.getChildAt(pager.getChildCount() - 1);
        longPress(page);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        driver.tap("tv_download_pic");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            driver.waitFor(100);
        }
        assertEquals(before + 1, count(album));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Copying the link puts the share url on the clipboard.
        longPress(page);
        driver.tap("tv_copy_url");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareInfo.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Sharing to the system hands the title and link to the chooser.
        longPress(page);
        driver.find("tv_share_system").performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(shareInfo.getUrl()));
    }

    @Test
    public void anIndexPastTheOnlyPictureStillSavesIt() throws Exception {
        // A web page hands the pictures as JSON; its index may lie past the last one.
        String json = "{\"index\":1,\"imgArr\":[\"" + urls.get(0) + "\"]}";
        PhotoActivity.launchFromJson(Robolectric.buildActivity(android.app.Activity.class).setup().get(), json, shareInfo);
        driver.settle();
        File album = new File(AppConfig.rootDir + "download");
        int before = count(album);
        longPress(((ViewPager) driver.find("view_pager")).getChildAt(0));
        driver.tap("tv_download_pic");
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            driver.waitFor(100);
        }
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, count(album));
    }

    /** Holds a finger on the picture until it counts as a long press. */
    private void longPress(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        driver.settle();
    }

    private static int count(File dir) {
        File[] files = dir.listFiles();
        return files == null ? 0 : files.length;
    }
}
