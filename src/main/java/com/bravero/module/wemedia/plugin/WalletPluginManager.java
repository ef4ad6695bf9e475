/*
 * Installs the wallet plugin archive from assets once, starts the wallet plugin on first use and
 * opens its home page. Static fields carry state between calls. openWallet URL-encodes the
 * caller's credentials into the encoded fields, and the callback given to the plugin reads them
 * whenever the plugin asks for account info, so it returns the most recently stored values.
 */
package com.bravero.module.wemedia.plugin;

import android.content.Context;

import com.bravero.base_utilities.BTimeUtils;
import com.qihoo.wallet.QPAccountInfo;
import com.qihoo.wallet.QPWalletCallback;
import com.qihoo.wallet.QPWalletPlugin;
import com.qihoo.wallet.plugin.ActivityFragment;

import common.utils.rx.AccountManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class WalletPluginManager {

    private static String encodedQid = "";
    private static String encodedQ = "";
    private static String encodedT = "";
    private static boolean initialized = false;

    public static void installPlugin(Context context) {
        // Skips copying when a file of that name already exists in the plugin folder, so this
        // method never refreshes an existing archive.
        if (PluginInstaller.isInstalled(context, "WalletPlugin.apk"))
            return;
        PluginInstaller.install(context, "WalletPlugin.apk");
    }

    public static void initPlugin(Context context) {
        try {
            QPWalletPlugin.init(context, "YOUR_WALLET_APP_ID", BTimeUtils.ResourceSupportHolder.getInstance(), true, new QPWalletCallback() {
                @Override
                public QPAccountInfo getAccountInfo(Context context) {
                    // Built fresh on each request from the static fields, so values from a later
                    // openWallet are seen without reinitialising.
                    return new QPAccountInfo(encodedQid, encodedT, encodedQ, "");
                }

                @Override
                public String getLocationLatitude() {
                    // Returns an empty string when no last location is known.
                    return AccountManager.getInstance().getLastLocation() != null ? Double.toString(AccountManager.getInstance().getLastLocation().getLatitude()) : "";
                }

                @Override
                public String getLocationLongitude() {
                    return AccountManager.getInstance().getLastLocation() != null ? Double.toString(AccountManager.getInstance().getLastLocation().getLongitude()) : "";
                }

                @Override
                public String getPlatformChannel() {
                    return "YOUR_PLATFORM_CHANNEL";
                }

                @Override
                public void startLoginActivity(ActivityFragment activityFragment, int i) {
                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static void encodeParams(String qid, String q, String t) {
        try {
            // Encodes as form data in UTF-8, so "a b&c" becomes "a+b%26c".
            encodedQid = URLEncoder.encode(qid, "utf-8");
            encodedQ = URLEncoder.encode(q, "utf-8");
            encodedT = URLEncoder.encode(t, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void openWallet(Context context, String qid, String q, String t) {
        // Init runs once per process. initPlugin catches its own errors, so the flag is set after
        // the first attempt and later calls go straight to opening.
        if (!initialized) {
            initPlugin(context);
            initialized = true;
        }

        try {
            // Parameters are stored before walletIndex, so the plugin sees this call's account
            // when it queries the callback.
            encodeParams(qid, q, t);
            QPWalletPlugin.walletIndex(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
