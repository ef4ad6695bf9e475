package common.utils.prefs;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Values written through a cache are stored for later instances, and other caches of the module follow them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrayCacheTest {

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    @Test
    public void writtenValueIsReadByALaterInstance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences first = new AppPreferences(context);
        first.putString("channel_all_md5", "abc");
        first.putBoolean("app_first_open", false);

        // The puts are stored in the background, in the order they were made.
        assertTrue(await(() -> {
            AppPreferences later = new AppPreferences(context);
            return "abc".equals(later.getString("channel_all_md5", "")) && !later.getBoolean("app_first_open", true);
        }));
    }

    @Test
    public void cachedKeyFollowsAChangeMadeByAnotherInstance() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences reader = new AppPreferences(context);
        AppPreferences writer = new AppPreferences(context);
        assertEquals("", reader.getString("local_city", ""));

        writer.putString("local_city", "Hangzhou_Zhejiang");

        assertTrue(await(() -> "Hangzhou_Zhejiang".equals(reader.getString("local_city", ""))));
    }
}
