package com.bravero.module.settings.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bravero.module.settings.R;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

import common.utils.eventbus.CommonEvents;
import common.utils.eventbus.QEventBus;
import common.utils.widget.SeekBarView;
import driver.AppDriver;
import stubs.server.AccountApi;

import static com.bravero.account.AccountTestSupport.fromMeTab;
import static com.bravero.account.AccountTestSupport.logInWithWeChat;
import static com.bravero.account.AccountTestSupport.signedOutWithServer;
import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen: font size (and the display prefs service), debug options after About's logo, clearing the cache, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        signedOutWithServer();
        QEventBus.getEventBus().removeStickyEvent(CommonEvents.DebugModeEvent.class);
        fromMeTab(driver, "layout_my_settings");
        assertTrue(driver.current() instanceof SettingsActivity);
    }

    @Test
    public void fontSizeDialogSetsTheSizeTheConfigServiceReports() throws Exception {
        IUserConfigService config = Router.getService("settings", "config", IUserConfigService.class);
        assertNotEquals(3, config.getUserId());
        driver.tap("字体大小");
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBarView seekBar = (SeekBarView) dialog.findViewById(R.id.seekbar);
        Field ticks = SeekBarView.class.getDeclaredField("circleCenters");
        ticks.setAccessible(true);
        float[] x = (float[]) ticks.get(seekBar);
        drag(seekBar, x[seekBar.getCurrentPosition()], x[3]);
        driver.settle();
        assertEquals(3, config.getUserId());
        assertEquals("特大", ((TextView) driver.current().findViewById(R.id.tv_font_size)).getText().toString());
    }

    private static void drag(View view, float from, float to) {
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    @Test
    public void fiveTapsOnAboutsLogoShowTheNightSwitchWhichTurnsTitlesPlainTextAndHints() {
        driver.back();
        logInWithWeChat(driver);
        driver.tap("layout_my_settings");
        assertEquals(View.GONE, driver.current().findViewById(R.id.testaddress_view).getVisibility());
        driver.tap("关于");
        assertTrue(driver.current() instanceof AboutActivity);
        // The taps count within one second of real time: tap without settling in between.
        View logo = driver.find("about_logo");
        for (int i = 0; i < 5; i++) logo.performClick();
        driver.waitFor(1500);
        driver.back();
        assertTrue(driver.current() instanceof SettingsActivity);
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.testaddress_view).getVisibility());
        IUserConfigService config = Router.getService("settings", "config", IUserConfigService.class);
        boolean night = config.isVerified();
        driver.tap("cb_night_mode");
        assertEquals(!night, config.isVerified());
        // The open screen takes the night colours at once (the account row too); screens opened after it take the night
        // text and hint colours, and list titles bound from now on take the theme's.
        int nightText = driver.current().getColor(R.color.text_title_night);
        assertEquals(nightText, ((TextView) driver.find("字体大小")).getCurrentTextColor());
        assertEquals(nightText, ((TextView) driver.find("账号管理")).getCurrentTextColor());
        int nightSub = driver.current().getColor(R.color.text_sub_title_night);
        driver.tap("账号管理");
        assertEquals(nightSub, ((TextView) driver.find("头像")).getCurrentTextColor());
        driver.back();
        driver.tap("意见反馈");
        assertEquals(nightSub, ((EditText) driver.find("et_content")).getCurrentHintTextColor());
        driver.back();
        driver.back();
        driver.tap("m0");
        driver.tap("视频");
        waitUntil(driver, "the video channel's row", () -> driver.find("视频：一分钟看懂垃圾分类") != null);
        assertEquals(nightText, ((TextView) driver.find("视频：一分钟看懂垃圾分类")).getCurrentTextColor());
        QEventBus.getEventBus().removeStickyEvent(CommonEvents.DebugModeEvent.class);
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(driver.current().getCacheDir(), "pictures/p1.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        driver.tap("清除缓存");
        driver.tap("确定");
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        waitUntil(driver, "the cache folder to empty", () -> !cached.exists());
    }

    @Test
    public void clearingTheCacheRemovesItsFoldersToo() {
        File folder = new File(driver.current().getCacheDir(), "pages");
        assertTrue(folder.mkdirs());
        driver.tap("清除缓存");
        driver.tap("确定");
        waitUntil(driver, "the cache's folder to go", () -> !folder.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void feedbackLeavesOutAPickedFileThatIsNoPicture() throws Exception {
        File notes = new File(driver.current().getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "不是图片".getBytes("UTF-8"));
        driver.tap("意见反馈");
        ViewGroup strip = (ViewGroup) driver.find("rv_add_picture");
        assertTrue(strip.getChildAt(0).performClick());
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(driver.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        driver.settle();
        assertEquals(1, strip.getChildCount());
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        File picture = new File(driver.current().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.tap("意见反馈");
        Activity feedback = driver.current();
        assertTrue(feedback instanceof FeedbackActivity);
        // The last (add) tile offers the picture chooser; each picked picture is a 72dp tile before it; four fill the strip.
        ViewGroup strip = (ViewGroup) driver.find("rv_add_picture");
        for (int i = 0; i < 4; i++) {
            assertTrue(strip.getChildAt(strip.getChildCount() - 1).performClick());
            Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
            shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            driver.settle();
        }
        int tile = Math.round(72 * feedback.getResources().getDisplayMetrics().density);
        assertEquals(4, strip.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(tile, strip.getChildAt(i).getWidth());
            assertEquals(tile, strip.getChildAt(i).getHeight());
        }
        ((EditText) driver.current().findViewById(R.id.et_content)).setText("夜间模式下字太暗");
        ((EditText) driver.current().findViewById(R.id.et_contact)).setText("13900000009");
        driver.tap("btn_feedback_submit");
        waitUntil(driver, "the feedback on the server", () -> AccountApi.feedbacks().stream()
                .anyMatch(f -> f.get("content").equals("夜间模式下字太暗") && f.get("connect").equals("13900000009")));
    }
}
