package driver;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Back as a device takes it: what a screen leaves to Android's own back finishes the screen through its own finish(),
 * so the work a screen does there runs (Robolectric's back only marks the screen finished). Set for every test and the
 * start command in robolectric.properties.
 */
@Implements(Activity.class)
public class DeviceActivity extends ShadowActivity {
    @RealObject
    private Activity activity;

    @Implementation
    @Override
    protected void onBackPressed() {
        activity.finish();
    }
}
