package common.utils;

import android.os.Looper;

import com.bravero.module.wemedia.plugin.PluginInstaller;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's start does part of its work on a background thread (ContentApplicationLike.initAsync). A test that
 * ends before that work does would leave it running on into the next test, against an application that is gone (and
 * static state, such as the app secret read from the manifest, set from it). A test of the started app waits for it
 * when it ends, and the tests' sign-in helpers wait for it first: the start loads the stored session
 * (UserSession.loadUser) and would sign in again whoever the test stored or signed out. The wait holds until this app's
 * start has run to its last step (WeMediaInitializer, which installs the wallet plugin in this app's files) and ended,
 * also when the io worker has not begun it yet.
 * The start also leaves work on the main thread, such as the chat push stream's first delivery turn, which Robolectric
 * drops when the test ends (the stream would then wait forever): that work is run before the test ends.
 */
public final class AppStartSupport {
    private AppStartSupport() {
    }

    public static void awaitBackgroundStart() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while ((!startReachedItsEnd() || startStillRunning()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean startReachedItsEnd() {
        return PluginInstaller.isInstalled(RuntimeEnvironment.getApplication(), "WalletPlugin.apk");
    }

    private static boolean startStillRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if ("com.bravero.host.btime.ContentApplicationLike".equals(frame.getClassName())
                        && "initAsync".equals(frame.getMethodName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
