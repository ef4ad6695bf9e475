/*
 * Registers a receiver for the two account broadcast actions when constructed, and forwards each
 * broadcast to the listener through QihooAmMonitorLocalReceiver until close unregisters it.
 */
package com.qihoo360.accounts.sso.cli;

import android.content.Context;
import android.content.IntentFilter;

public class QihooAmMonitor {

    private static final String TAG = "ACCOUNT.QihooAmMonitor";

    private final Context mContext;
    private final QihooAmMonitorLocalReceiver mReceiver;

    /**
     * Package-private so that the receiver can call it. It may be null, which the receiver checks
     * before every call.
     */
    final IQihooAmMonitorListener mListener;

    public QihooAmMonitor(Context context, IQihooAmMonitorListener listener) {
        mContext = context;
        mListener = listener;
        mReceiver = new QihooAmMonitorLocalReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qihoo360.accounts.action.ACCOUNTS_UPDATED");
        filter.addAction("com.qihoo360.accounts.action.OPERATION_CANCELED");
        mContext.registerReceiver(mReceiver, filter);
    }

    public final void close() {
        // Exceptions are swallowed, including the one Android throws for a receiver that is no
        // longer registered, so close can be called more than once.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
        }
    }
}
