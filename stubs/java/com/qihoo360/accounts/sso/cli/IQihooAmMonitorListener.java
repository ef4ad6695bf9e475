/*
 * Stand-in for the 360 account SDK: hears the SSO broadcasts that QihooAmMonitor receives (accounts
 * changed, an add-account request canceled) and package changes; each does nothing unless overridden.
 */
package com.qihoo360.accounts.sso.cli;

public abstract class IQihooAmMonitorListener {
    public void onAccountsChanged(int reason, int account) {
    }

    public void onOperationCanceled(long requestSn) {
    }

    public void onPackageChanged(String packageName) {
    }
}
