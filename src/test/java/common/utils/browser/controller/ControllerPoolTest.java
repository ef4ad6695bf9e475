package common.utils.browser.controller;

import android.app.Activity;
import android.view.ViewGroup;

import common.utils.AppStartSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** The pool hands a released list web view out again for the next URL, at its full height. */
@RunWith(RobolectricTestRunner.class)
public class ControllerPoolTest {
    private final ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

    @After
    public void tearDown() throws InterruptedException {
        screen.pause().stop().destroy();
        AppStartSupport.awaitBackgroundStart();
    }

    @Test
    public void aReleasedControllerIsReusedForTheNextUrlAtFullHeight() {
        ControllerPool pool = ControllerPool.getInstance();
        BrowserController first = pool.getController(screen.get(), "https://example.com/card/1");
        pool.release(first);
        assertEquals(0, first.getWebView().getLayoutParams().height);

        BrowserController next = pool.getController(screen.get(), "https://example.com/card/2");
        assertSame(first, next);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, next.getWebView().getLayoutParams().height);
    }
}
