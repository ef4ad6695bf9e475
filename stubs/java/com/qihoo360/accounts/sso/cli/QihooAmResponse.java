/*
 * Stand-in for the 360 account SDK: the client's side of an SSO service callback.
 */
package com.qihoo360.accounts.sso.cli;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.qihoo360.accounts.IQihooAmResponse;

public abstract class QihooAmResponse implements IQihooAmResponse {
    private final Binder binder = new Binder();

    @Override
    public abstract void onResult(Bundle value);

    @Override
    public abstract void onError(int errorno, int subErrorno, String message);

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
