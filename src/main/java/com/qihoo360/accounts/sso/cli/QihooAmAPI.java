/*
 * Static one-shot helpers for account operations. Each call builds a fresh QihooAmAPILocalAm,
 * blocks until its connection callback arrives or the wait time runs out, runs one operation on
 * the manager only if the connection succeeded, and then closes the manager. Because mWaitTime is
 * one static value read at the start of every wait, setWaitTime changes the limit for all later
 * calls. Each call blocks its calling thread for up to that many milliseconds.
 */
package com.qihoo360.accounts.sso.cli;

import android.content.Context;

import com.qihoo360.accounts.QihooAccount;

public class QihooAmAPI {

    private static final String TAG = "ACCOUNT.QihooAmAPI";

    /**
     * Default wait in milliseconds: 30000, or 30 seconds. It is package-private so that
     * QihooAmAPILocalAm.waitReady can read it directly.
     */
    static int mWaitTime = 30000;

    /**
     * Returns true only when the service reported a connection before the deadline and
     * attachAccount returned without throwing. A timeout, a disconnect or an error callback gives
     * false.
     */
    public static final boolean attachAccount(Context context,
            String from, String sigKey, String cryptKey, QihooAccount account){

        boolean result = false;
        QihooAmAPILocalAm am = new QihooAmAPILocalAm(context, from, sigKey, cryptKey);
        try {
            am.waitReady();
            if (am.isSuccess()) {
                am.getAm().attachAccount(account);
                result = true;
            }
        } finally {
            // Runs on every path, even when waitReady or the operation throws, so the binding made
            // in the constructor is always released.
            am.getAm().close();
        }
        return result;
    }

    public static final boolean detachAccount(Context context,
            String from, String sigKey, String cryptKey, QihooAccount account){

        boolean result = false;
        QihooAmAPILocalAm am = new QihooAmAPILocalAm(context, from, sigKey, cryptKey);
        try {
            am.waitReady();
            if (am.isSuccess()) {
                am.getAm().detachAccount(account);
                result = true;
            }
        } finally {
            am.getAm().close();
        }
        return result;
    }

    public static final QihooAccount[] getAccounts(Context context,
            String from, String sigKey, String cryptKey){

        // Stays null when no connection was made, which callers can tell apart from whatever array
        // the manager returns.
        QihooAccount[] result = null;
        QihooAmAPILocalAm am = new QihooAmAPILocalAm(context, from, sigKey, cryptKey);
        try {
            am.waitReady();
            if (am.isSuccess()) {
                result = am.getAm().getAccounts();
            }
        } finally {
            am.getAm().close();
        }
        return result;
    }

    public static final boolean removeAccount(Context context,
            String from, String sigKey, String cryptKey, QihooAccount account){

        boolean result = false;
        QihooAmAPILocalAm am = new QihooAmAPILocalAm(context, from, sigKey, cryptKey);
        try {
            am.waitReady();
            if (am.isSuccess()) {
                am.getAm().removeAccount(account);
                result = true;
            }
        } finally {
            am.getAm().close();
        }
        return result;
    }

    /**
     * Applies to every later call on any thread. With zero or a negative value the deadline is
     * already past, so waitReady returns at once, and the operation runs only if a callback had
     * already arrived.
     */
    public static final void setWaitTime(int millis) {
        mWaitTime = millis;
    }
}
