/*
 * Keeps one lazily created Tencent client and one shared share-result listener for the QQ and
 * QZone helpers.
 */
package com.bravero.account.oauth2.qq;

import android.content.Context;

import com.bravero.account.AccountManager;
import com.bravero.account.storage.AppMetaData;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQSdkManager {
    public static Tencent tencent;
    public static QQDefaultListener listener;
    private static String appKey = AppMetaData.getMetaData("QQ_APP_KEY");

    public static Tencent getTencent(Context context){
        if(tencent == null){
            // Created once, with the key and the first context passed in. Later calls return it
            // and ignore their context, and callers here pass the application context.
            tencent = Tencent.createInstance(appKey, context);
        }
        return tencent;
    }

    public static QQDefaultListener getListener(){
        if(listener == null){
            // The super calls are no-ops. Error, cancel and complete map to
            // notifyPasswordChange(3), notifyFinish and notifyRegister(3).
            listener = new QQDefaultListener(){
                @Override
                public void onError(UiError uiError) {
                    super.onError(uiError);
                    AccountManager.notifyPasswordChange(3);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    AccountManager.notifyFinish();
                }

                @Override
                public void onComplete(Object o) {
                    super.onComplete(o);
                    AccountManager.notifyRegister(3);
                }
            };
        }
        return listener;
    }
}
