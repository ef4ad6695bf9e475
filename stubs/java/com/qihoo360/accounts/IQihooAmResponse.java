/*
 * Stand-in for the 360 account SDK: the callback of an SSO service call (an AIDL interface in the
 * SDK; here the service runs in the app's own process, so calls are direct).
 */
package com.qihoo360.accounts;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQihooAmResponse extends IInterface {
    void onResult(Bundle value) throws RemoteException;

    void onError(int errorno, int subErrorno, String message) throws RemoteException;
}
