package com.bravero.module.wemedia.module_service;

import android.content.Context;

import com.bravero.module.wemedia.plugin.WalletPluginManager;
import com.bravero.service_interface.RouteOpener;

/**
 * The wemedia module's "gift" service (Router.getService("wemedia", "gift")), which the gift page
 * calls through GiftURIService.Deposit with the user's qid, q and t: opens the wallet (installed
 * at start by WeMediaInitializer) for that account.
 */
public class GiftRouteOpenerIml implements RouteOpener {
    @Override
    public void open(Context context, String qid, String q, String t) {
        WalletPluginManager.openWallet(context, qid, q, t);
    }
}
