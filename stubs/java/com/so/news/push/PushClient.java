/*
 * Stand-in for the push client SDK: a client connects under its id and receives what is
 * delivered to it. There is no push server; a run or a test hands a payload to every connected
 * client with deliver(topic, payload), and disconnect ends the delivery.
 */
package com.so.news.push;

import com.so.news.push.message.PushMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushClient {
    private static final List<PushClient> CONNECTED = new CopyOnWriteArrayList<>();

    private final String clientId;
    private final int keepAliveSeconds;
    private volatile PushCallback callback;
    private volatile boolean working;

    public PushClient(String clientId, int keepAliveSeconds) {
        this.clientId = clientId;
        this.keepAliveSeconds = keepAliveSeconds;
    }

    public void connect() {
        working = true;
        if (!CONNECTED.contains(this)) {
            CONNECTED.add(this);
        }
    }

    public void disconnect() {
        working = false;
        CONNECTED.remove(this);
    }

    public boolean isWorking() {
        return working;
    }

    public void setCallback(PushCallback callback) {
        this.callback = callback;
    }

    public String getClientId() {
        return clientId;
    }

    /** Hands one payload to every connected client's callback; returns how many got it. */
    public static int deliver(String topic, String payload) {
        int count = 0;
        for (PushClient client : CONNECTED) {
            PushCallback target = client.callback;
            if (client.working && target != null) {
                target.messageArrived(topic, Collections.singletonList(new PushMessage(payload)));
                count++;
            }
        }
        return count;
    }
}
