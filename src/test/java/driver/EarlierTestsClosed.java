package driver;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before Robolectric sets up a test's app, the screens the tests before it left open are closed, as a device's new start
 * finds none: left open, one could still lay out, or hear the shared player and event bus, while the next app is made.
 */
public class EarlierTestsClosed implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppDriver.forgetEarlierTests();
    }
}
