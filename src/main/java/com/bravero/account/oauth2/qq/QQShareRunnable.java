/*
 * Captures an activity and a share Bundle and, when run, passes them to QQShareHelper.doShare.
 * Instances come only from create, since the constructor is private.
 */
package com.bravero.account.oauth2.qq;

import android.app.Activity;
import android.os.Bundle;

final class QQShareRunnable implements Runnable {

    private final Activity activity;
    private final Bundle params;
    private QQShareRunnable(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params;
    }
    public static Runnable create(Activity activity, Bundle params){
        return new QQShareRunnable(activity, params);
    }
    @Override
    public void run() {
        QQShareHelper.doShare(activity, params);
    }
}
