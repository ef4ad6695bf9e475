/*
 * Stand-in for the Getui push SDK: the base of the app's intent service, to which the client hands each message that
 * arrives (see PushManager.deliverPayload).
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    /** A transparent message: its payload is the app's own data. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    final void receiveMessage(Context context, GTTransmitMessage msg) {
        if (getBaseContext() == null) {
            attachBaseContext(context);
        }
        onReceiveMessageData(context, msg);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
