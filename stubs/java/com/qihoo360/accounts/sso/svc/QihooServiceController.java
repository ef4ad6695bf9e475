/*
 * Stand-in for the 360 account SDK: settings of the SSO service part that the hosting app may give:
 * the client keys the service checks other apps with, and a callback told of accounts added or
 * removed through the app. This app gives none of them.
 */
package com.qihoo360.accounts.sso.svc;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

public class QihooServiceController {
    /** Told when an account is attached to or detached from the app. */
    public interface ServiceHostCallback {
        void addAccount(Context context, QihooAccount account);

        void removeAccount(Context context, QihooAccount account);
    }

    public static ServiceHostCallback sServiceHostCallback;
    private static String sFrom;
    private static String sSignKey;
    private static String sCryptKey;

    public static String getAuthKeyFrom() {
        return sFrom;
    }

    public static String getAuthKeySignKey() {
        return sSignKey;
    }

    public static String getAuthKeyCryptKey() {
        return sCryptKey;
    }
}
