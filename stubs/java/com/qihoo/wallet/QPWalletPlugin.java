/*
 * Stand-in for the 360 wallet plugin (payment). There is no wallet: the plugin takes its settings, and opening the
 * wallet shows nothing and pays nothing; it logs that no wallet is there.
 */
package com.qihoo.wallet;

import android.content.Context;
import android.util.Log;

public class QPWalletPlugin {
    private static QPWalletCallback callback;

    /** resourceSupport is the host's resource helper, which a real wallet would draw its screens with. */
    public static synchronized void init(Context context, String appId, Object resourceSupport, boolean debug,
                                         QPWalletCallback walletCallback) {
        callback = walletCallback;
    }

    /** Opens the wallet's home screen; the stand-in has none. Throws when init has not run, as nothing is set up. */
    public static synchronized void walletIndex(Context context) {
        if (callback == null) {
            throw new IllegalStateException("QPWalletPlugin.init has not run");
        }
        Log.i("QPWalletPlugin", "no wallet in this build: nothing opened, nothing paid");
    }
}
