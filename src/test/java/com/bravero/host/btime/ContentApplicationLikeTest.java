package com.bravero.host.btime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bravero.account.AccountManager;
import com.bravero.common.push.PushHelper;
import com.bravero.hitlog.HitLogConfig;
import com.bravero.host.btime.activity.MainActivity;
import com.bravero.router.Router;

import common.utils.net.service.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The process start: the hot-patch application hands on to ContentApplicationLike, which sets up the router with the
 * home screen in onCreate and runs the rest (push with its payload parser, hitlog at the configured server) on a
 * worker.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentApplicationLikeTest {

    @Test
    public void startWiresRouterPushAndHitlog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ContentApplication);

        Activity screen = Robolectric.buildActivity(Activity.class).create().get();
        Router.startMainActivity(screen);
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // The worker ends by handing the push client id of this start to the account layer.
        waitUntil(() -> AccountManager.pushId.equals(PushHelper.getClientId(app)), 10000);
        assertEquals(PushHelper.getClientId(app), AccountManager.pushId);
        assertTrue(PushHelper.payloadParser instanceof PushPayloadHandler);
        assertEquals(ServiceInfo.server() + "/api/weblog", HitLogConfig.baseUrl);
    }

    /** Lets real time pass, running what falls due on the main thread, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition, long millis) throws InterruptedException {
        for (long waited = 0; !condition.getAsBoolean(); waited += 50) {
            assertTrue("timed out", waited < millis);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Whether one of the intent's extras is the value. */
    public static boolean carries(Intent intent, String value) {
        for (String key : intent.getExtras().keySet()) {
            if (value.equals(String.valueOf(intent.getExtras().get(key)))) return true;
        }
        return false;
    }
}
