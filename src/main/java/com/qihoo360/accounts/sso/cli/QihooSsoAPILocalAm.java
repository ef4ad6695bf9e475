/*
 * Records the manager's connection state in two flags that QihooSsoAPI polls instead of waiting
 * on. mDone means some outcome arrived or disConnect was called, and mSuccess means currently
 * connected. Callbacks only write the flags and notify no one.
 */
package com.qihoo360.accounts.sso.cli;

import android.content.Context;

class QihooSsoAPILocalAm implements IQihooAmListener {
    private final QihooAccountManager mAm;
    final QihooSsoAPI api;
    private boolean mDone;
    private boolean mSuccess;

    QihooSsoAPILocalAm(QihooSsoAPI api, Context context, String mFrom, String mSignKey,
                       String mCryptKey) {
        this.api = api;
        mAm = new QihooAccountManager(context, this, context.getMainLooper(), mFrom, mSignKey,
                                      mCryptKey);
    }

    /**
     * Puts the object in the same state as a disconnect callback, so QihooSsoAPI's disconnected
     * check recreates the manager.
     */
    public void disConnect() {
        mSuccess = false;
        mDone = true;
    }

    QihooAccountManager getAm() {
        return mAm;
    }

    public boolean isConnected() {
        return mSuccess;
    }

    public boolean isDone(){
        return mDone;
    }

    @Override
    public void onServiceConnected() {
        mDone = true;
        mSuccess = true;
    }

    @Override
    public void onServiceDisconnected() {
        // A disconnect after a successful connection clears mSuccess, so isConnected turns false
        // again.
        mDone = true;
        mSuccess = false;
    }

    @Override
    public void onServiceError(int errorCode) {
        mDone = true;
        mSuccess = false;
    }
}
