/*
 * Stand-in for the push client SDK's callback: messages that arrive for a topic, and a lost connection.
 */
package com.so.news.push;

import com.so.news.push.message.PushMessage;

import java.util.List;

public interface PushCallback {
    void messageArrived(String topic, List<PushMessage> messages);

    void connectionLost(Throwable cause);
}
