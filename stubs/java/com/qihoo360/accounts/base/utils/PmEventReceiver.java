/*
 * Stand-in for the 360 account SDK: hears apps being installed (1), changed (2) and removed (3).
 */
package com.qihoo360.accounts.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

public class PmEventReceiver extends BroadcastReceiver {
    public interface IPmEventListener {
        void onPackageEvent(int event, String packageName);
    }

    private final IPmEventListener listener;

    public PmEventReceiver(IPmEventListener listener) {
        this.listener = listener;
    }

    public void registerReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    public void unregisterReceiver(Context context) {
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // was not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (listener == null || data == null) {
            return;
        }
        String action = intent.getAction();
        int event = Intent.ACTION_PACKAGE_ADDED.equals(action) ? 1 : Intent.ACTION_PACKAGE_CHANGED.equals(action) ? 2 : 3;
        listener.onPackageEvent(event, data.getSchemeSpecificPart());
    }
}
