package com.so.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.so.news.R;
import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.prefs.AppPrefs;
import com.so.news.service.MessengerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

    private static boolean shortcutRequested() {
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartPromptsOnceThenTheStoredCoverShowsAndHomeFollows() throws Exception {
        Context context = MainActivityTest.freshDevice();
        AppDriver driver = new AppDriver();
        Activity splash = driver.launch();
        assertTrue(splash instanceof SplashActivity);
        assertTrue(shortcutRequested());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.came_update_layout).getVisibility());
        // push is on: the splash starts the push service, which also fetches the cover
        Intent push = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MessengerService.ACTION_OPEN_PUSH_NEWS, push.getAction());
        ServiceController<MessengerService> service = Robolectric.buildService(MessengerService.class, push).create()
                .startCommand(0, 1);

        // the terms behind the agreement link come from the server
        driver.tap("show_agreement_tv");
        driver.waitFor(1500);
        assertTrue(driver.current() instanceof AgreementActivity);
        ListView terms = (ListView) driver.current().findViewById(R.id.agreement_list);
        assertEquals(3, terms.getAdapter().getCount());
        driver.back();

        driver.waitFor(1000);
        String cover = AppPrefs.getSplashImageUrl(context);
        assertNotNull(cover);
        assertTrue(ImageToSdcard.isExist(cover));
        service.destroy();
        driver.tap("go_in");
        assertTrue(driver.current() instanceof MainActivity);

        // the next start of the same version shows the stored cover and enters home by itself
        AppDriver again = new AppDriver();
        Activity second = again.launch();
        assertEquals(View.GONE, second.findViewById(R.id.came_update_layout).getVisibility());
        assertTrue(((ImageView) second.findViewById(R.id.bg)).getDrawable() instanceof BitmapDrawable);
        again.waitFor(1600);
        assertTrue(again.current() instanceof MainActivity);
    }
}
