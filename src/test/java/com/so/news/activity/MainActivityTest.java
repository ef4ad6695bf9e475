package com.so.news.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.so.news.R;
import com.so.news.db.BaseDao;
import com.so.news.prefs.AppPrefs;
import com.so.news.widget.DragView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import driver.AppDriver;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * What each so.news test needs: the stand-in server, and a new device (the server has served it
     * nothing yet) with a news database of its own.
     */
    public static Context freshDevice() throws Exception {
        try {
            StandInServer.startDefault();
        } catch (IOException taken) {
            // another test sandbox of this JVM (another graphics mode) already serves the address
            HttpURLConnection probe = (HttpURLConnection) new URL(StandInServer.url() + "/sonews/api/channel.php")
                    .openConnection();
            if (probe.getResponseCode() != 200) {
                throw taken;
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        // the news database keeps the context it was first opened with; each test's is bound to its own here, since a
        // thread an earlier test's screens start as they close would otherwise open that test's (already filled) one
        Field field = BaseDao.class.getDeclaredField("baseDao");
        field.setAccessible(true);
        Constructor<BaseDao> dao = BaseDao.class.getDeclaredConstructor(Context.class);
        dao.setAccessible(true);
        field.set(null, dao.newInstance(context));
        return context;
    }

    /** Starts the app as a returning user of this version, so the splash enters home by itself. */
    static AppDriver home() throws Exception {
        Context context = freshDevice();
        AppPrefs.setSavedVersionCode(context,
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.waitFor(3000);
        assertTrue(driver.current() instanceof MainActivity);
        return driver;
    }

    static int rows(View list) {
        ListAdapter adapter = ((ListView) list).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Test
    public void homeFillsTheChannelPagesFromTheServerAndLeavesOnTheSecondBack() throws Exception {
        AppDriver driver = home();
        Activity main = driver.current();
        // the recommended page refreshed itself: the server's first news is listed
        for (int waited = 0; waited < 10000 && driver.find("城市地铁新线路开通试运营") == null; waited += 250) {
            driver.waitFor(250);
        }
        assertNotNull(driver.find("城市地铁新线路开通试运营"));

        // the next channel fills when it is swiped to
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        pager.setCurrentItem(1);
        driver.waitFor(2000);
        assertTrue(rows(pager.findViewById(R.id.news_list)) > 0);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.red_tishi).getVisibility());

        // the search drawer opens from the top bar and Back closes it
        driver.tap("search");
        driver.waitFor(500);
        DragView drawers = (DragView) main.findViewById(R.id.draglayout);
        assertTrue(drawers.isMainViewOpened());
        // the home page hides the side panels behind it
        assertEquals(PixelFormat.OPAQUE, main.findViewById(R.id.main_fragment).getBackground().getOpacity());
        driver.back();
        driver.waitFor(500);
        assertFalse(drawers.isMainViewOpened());

        driver.back();
        assertEquals(main.getString(R.string.exit_message), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        driver.back();
        assertTrue(main.isFinishing());
    }

    /** A slow drag (no fling) from a screen edge past a quarter of the width opens that side's panel. */
    @Test
    public void aSlowDragFromAnEdgeOpensItsPanel() throws Exception {
        AppDriver driver = home();
        DragView drawers = (DragView) driver.current().findViewById(R.id.draglayout);
        int width = drawers.getWidth();

        slowDrag(drawers, 2, width / 2);
        settle(driver, drawers);
        assertTrue(drawers.isMainViewOpened());
        assertFalse(drawers.isMainViewOpenedRight());
        drawers.closeMainView();
        settle(driver, drawers);
        assertFalse(drawers.isMainViewOpened());

        slowDrag(drawers, width - 2, -width / 2);
        settle(driver, drawers);
        assertTrue(drawers.isMainViewOpenedRight());
    }

    @Test
    public void theChannelStripSelectsThePositionItIsGiven() throws Exception {
        AppDriver driver = home();
        com.so.news.widget.ActionBar strip = (com.so.news.widget.ActionBar) driver.current().findViewById(R.id.action_bar);
        strip.setPosition(2);
        strip.requestLayout();
        driver.settle();
        assertTrue(((android.view.ViewGroup) strip.getChildAt(0)).getChildAt(2).isSelected());
        assertEquals(2, ((ViewPager) driver.current().findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    /** Lets the panels' settle scroll run out; here no frame is drawn, so its last frame is run as drawing would. */
    static void settle(AppDriver driver, DragView drawers) {
        driver.waitFor(500);
        drawers.computeScroll();
    }

    /** Moves a finger 5 px every 100 ms (50 px/s) from x to x + distance, then lifts it after a pause. */
    static void slowDrag(View view, int x, int distance) {
        long down = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        int step = distance > 0 ? 5 : -5;
        long time = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int moved = 0; Math.abs(moved) < Math.abs(distance); moved += step) {
            time += 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x + moved + step, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, time + 500, MotionEvent.ACTION_UP, x + distance, y, 0));
    }
}
