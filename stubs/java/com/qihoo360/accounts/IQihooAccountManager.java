/*
 * Stand-in for the 360 account SDK: the SSO account service's interface (an AIDL interface in the
 * SDK). The service stand-in runs in the app's own process, so Stub.asInterface hands back the
 * service object itself; a binder of another process is not served.
 */
package com.qihoo360.accounts;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IQihooAccountManager extends IInterface {
    void authClient(String pkg, IQihooAmResponse response) throws RemoteException;

    boolean attachAccount(QihooAccount account, String pkg, IQihooAmResponse response) throws RemoteException;

    void addAccount(Bundle options, String pkg, IQihooAmResponse response) throws RemoteException;

    boolean detachAccount(QihooAccount account, String pkg, IQihooAmResponse response) throws RemoteException;

    void removeAccount(QihooAccount account, String pkg, IQihooAmResponse response) throws RemoteException;

    String getUserData(QihooAccount account, String key, String pkg, IQihooAmResponse response)
            throws RemoteException;

    void setUserData(QihooAccount account, String key, String value, String pkg, IQihooAmResponse response)
            throws RemoteException;

    QihooAccount[] getAccounts(String pkg, IQihooAmResponse response) throws RemoteException;

    abstract class Stub extends Binder implements IQihooAccountManager {
        private static final String DESCRIPTOR = "com.qihoo360.accounts.IQihooAccountManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IQihooAccountManager asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IQihooAccountManager ? (IQihooAccountManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
