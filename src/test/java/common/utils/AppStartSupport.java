package common.utils;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host app's start does part of its work on a background thread (ContentApplicationLike.initAsync). A test that
 * ends before that work does would leave it running on into the next test, against an application that is gone (and
 * static state, such as the app secret read from the manifest, set from it). A test of the started app waits for it
 * when it ends.
 * The start also leaves work on the main thread, such as the chat push stream's first delivery turn, which Robolectric
 * drops when the test ends (the stream would then wait forever): that work is run before the test ends.
 */
public final class AppStartSupport {
    private AppStartSupport() {
    }

    public static void awaitBackgroundStart() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (startStillRunning() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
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
