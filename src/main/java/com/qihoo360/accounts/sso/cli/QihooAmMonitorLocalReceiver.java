/*
 * Maps the two broadcast actions to listener calls, reading each action's extras from the intent.
 * Any other action is ignored.
 */
package com.qihoo360.accounts.sso.cli;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class QihooAmMonitorLocalReceiver extends BroadcastReceiver {

    final QihooAmMonitor monitor;

    QihooAmMonitorLocalReceiver(QihooAmMonitor mon) {
        this.monitor = mon;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.qihoo360.accounts.action.ACCOUNTS_UPDATED".equals(action)) {
            // Missing extras default to 0 for both the reason and the changed account.
            int reason = intent.getIntExtra("reason", 0);
            int account = intent.getIntExtra("key_accounts_changed_account", 0);
            // The listener passed to the monitor may be null, in which case the broadcast is
            // dropped.
            if (monitor.mListener != null) {
                monitor.mListener.onAccountsChanged(reason, account);
            }
        } else if ("com.qihoo360.accounts.action.OPERATION_CANCELED".equals(action)) {
            // The request serial number is read as a long and passed as the operation id. It
            // defaults to 0 when absent.
            long opid = intent.getLongExtra("request_sn", 0);
            if (monitor.mListener != null) {
                monitor.mListener.onOperationCanceled(opid);
            }
        }
    }
}
