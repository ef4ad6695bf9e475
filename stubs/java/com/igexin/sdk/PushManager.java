/*
 * Stand-in for the Getui push SDK: the client the apps start, switch on and off and ask for their client id. There is
 * no push server: a run hands a message in through deliverPayload, and the stand-in passes it to the intent service
 * that the app registered, as the SDK does when a transparent message arrives.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_standin";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final String KEY_PUSH_ON = "push_on";
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the client; the given class is the app's own push service, which the stand-in only records. */
    public synchronized void initialize(Context context, Class<?> userPushService) {
        pushServiceClass = userPushService;
        getClientid(context);
    }

    /** The service that receives the messages and the client id. */
    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentServiceClass = service;
    }

    public void turnOnPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, true).apply();
    }

    public void turnOffPush(Context context) {
        prefs(context).edit().putBoolean(KEY_PUSH_ON, false).apply();
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean(KEY_PUSH_ON, true);
    }

    /** One id per installation, made on the first start and kept in the app's preferences; null before initialize. */
    public synchronized String getClientid(Context context) {
        if (pushServiceClass == null) {
            return null;
        }
        SharedPreferences prefs = prefs(context);
        String clientId = prefs.getString(KEY_CLIENT_ID, null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, clientId).apply();
        }
        return clientId;
    }

    /**
     * Stand-in entry point: a transparent message arrives with this payload. It reaches the registered intent service's
     * onReceiveMessageData on the calling thread. Returns false, delivering nothing, when the client was not started,
     * no intent service is registered or push is turned off.
     */
    public static boolean deliverPayload(Context context, byte[] payload) {
        return INSTANCE.deliver(context, payload);
    }

    private boolean deliver(Context context, byte[] payload) {
        Class<? extends GTIntentService> serviceClass;
        String clientId;
        synchronized (this) {
            serviceClass = intentServiceClass;
            clientId = getClientid(context);
        }
        if (clientId == null || serviceClass == null || !isPushTurnedOn(context)) {
            Log.i(TAG, "message dropped: push client not started, no intent service or push off");
            return false;
        }
        GTIntentService service;
        try {
            service = serviceClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the push intent service " + serviceClass.getName(), e);
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        service.receiveMessage(appContext, new GTTransmitMessage(payload));
        return true;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
