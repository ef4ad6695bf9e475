package driver;

import android.app.Activity;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * A screen as a device runs it. Back: what a screen leaves to Android's own back finishes the screen through its own
 * finish(), so the work a screen does there runs (Robolectric's back only marks the screen finished). Focus: the current
 * focus is the view of the screen's window that has it (Robolectric tells only a view a test set). Set for every test
 * and the start command in robolectric.properties.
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

    @Implementation
    @Override
    protected View getCurrentFocus() {
        View decor = activity.getWindow().peekDecorView();
        return decor == null ? null : decor.findFocus();
    }
}
