/*
 * Stand-in for the push client SDK's message: one pushed payload (a JSON string).
 */
package com.so.news.push.message;

public class PushMessage {
    private final String payload;

    public PushMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
