package common.utils.update;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.resources.AppResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check (the settings screen's "check update" row) offers the server's newer version and opens its package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateCheckerTest {

    @Test
    public void aNewerVersionIsOfferedAndItsPackageOpens() throws Exception {
        StandInServer.startDefault();
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.register(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new UpdateChecker(activity, true, false).check();
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        String text = ((TextView) dialog.findViewById(AppResources.Id.content)).getText().toString();
        assertTrue(text, text.startsWith(activity.getString(AppResources.Strings.update_found_version, "2.0")));

        dialog.findViewById(AppResources.Id.positive).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(StandInServer.url() + "/download/newsapp.apk", opened.getDataString());
        assertTrue(!dialog.isShowing());
    }
}
