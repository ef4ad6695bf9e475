package common.utils.exception;

import android.content.Intent;
import android.widget.TextView;

import driver.AppDriver;

import common.utils.AppStartSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An exception nobody catches opens the crash screen with its stack trace, and the handler that
 * was in place before still ends the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrashActivityTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }


    @Test
    public void anUncaughtExceptionShowsItsStackTrace() {
        List<Throwable> passedOn = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn.add(throwable));
        try {
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("boom in the feed");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(CrashActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(1, passedOn.size());
            assertSame(crash, passedOn.get(0));

            AppDriver driver = new AppDriver();
            driver.open(started);
            assertTrue(driver.current() instanceof CrashActivity);
            String shown = ((TextView) driver.find("tv_crash")).getText().toString();
            assertTrue(shown.startsWith("java.lang.IllegalStateException: boom in the feed"));
            assertTrue(shown.contains("anUncaughtExceptionShowsItsStackTrace"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }
}
