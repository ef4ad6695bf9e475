package com.bravero.module.wemedia.core;

import android.content.Context;

import com.bravero.module.wemedia.plugin.WalletPluginManager;

/**
 * Start-up work of the wemedia module, run from the host app's background init: copies the wallet
 * plugin out of the assets once, so that the gift page's wallet (the "gift" service) finds it.
 */
public class WeMediaInitializer {
    public static void init(Context context) {
        WalletPluginManager.installPlugin(context);
    }
}
