package com.bravero.common.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service, which PushHelper.init hands to the Getui client to run its push
 * connection in; it offers no binding of its own.
 */
public class BTPushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
