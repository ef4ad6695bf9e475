/*
 * Stand-in for the 360 account SDK: what a QihooAccountManager tells its owner about its link to
 * the SSO service.
 */
package com.qihoo360.accounts.sso.cli;

public interface IQihooAmListener {
    void onServiceConnected();

    void onServiceDisconnected();

    void onServiceError(int errorCode);
}
