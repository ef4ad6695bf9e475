package common.utils.tinker.util;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

/**
 * Sets up hot patching for the application delegate once per process: install takes the delegate
 * the first time and ignores later calls, init (re)binds it, and safe mode tells whether a patch
 * that keeps crashing the start is dropped.
 */
public class TinkerHelper {
    private static DefaultApplicationLike applicationLike;
    private static boolean installed = false;
    private static boolean safeMode = false;

    public static void install(DefaultApplicationLike appLike) {
        if (installed) {
            return;
        }
        applicationLike = appLike;
        installed = true;
    }

    public static void setSafeMode(boolean enabled) {
        safeMode = enabled;
    }

    public static void init(DefaultApplicationLike appLike) {
        applicationLike = appLike;
    }
}
