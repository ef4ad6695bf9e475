/*
 * Turns the manager's asynchronous connection callbacks into a blocking wait for QihooAmAPI. Each
 * callback sets mDone, and only onServiceConnected also sets mSuccess. The callback then wakes
 * threads waiting on this object, and waitReady loops until mDone is set or the deadline passes.
 */
package com.qihoo360.accounts.sso.cli;

import android.content.Context;

class QihooAmAPILocalAm implements IQihooAmListener {
    private final QihooAccountManager mAm;
    /**
     * Set by any of the three callbacks. This is the loop condition in waitReady.
     */
    private boolean mDone;
    private boolean mSuccess;

    QihooAmAPILocalAm(Context context, String mFrom, String mSignKey, String mCryptKey) {
        mAm = new QihooAccountManager(context, this, context.getMainLooper(),
                mFrom, mSignKey, mCryptKey);
    }

    QihooAccountManager getAm() {
        return mAm;
    }

    boolean isSuccess(){
        return mSuccess;
    }

    @Override
    public void onServiceConnected() {
        // The flags are written before notifyAll, so a waiter that reacquires the lock after being
        // woken sees mDone as true.
        mDone = true;
        mSuccess = true;
        synchronized (this) {
            this.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected() {
        mDone = true;
        synchronized (this) {
            this.notifyAll();
        }
    }

    @Override
    public void onServiceError(int errorCode) {
        mDone = true;
        synchronized (this) {
            this.notifyAll();
        }
    }

    /**
     * The deadline is computed once, so each wakeup that does not end the loop waits only for the
     * time left. For example, with 30000 ms and an early wakeup after 10000 ms, it calls
     * wait(20000). An interrupt restores the thread's flag and ends the wait early.
     */
    void waitReady() {
        synchronized (this) {
            long deadline = System.currentTimeMillis() + QihooAmAPI.mWaitTime;
            while (!mDone) {
                long remaining = deadline - System.currentTimeMillis();
                if (remaining <= 0) {
                    break;
                }
                try {
                    this.wait(remaining);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }
}
