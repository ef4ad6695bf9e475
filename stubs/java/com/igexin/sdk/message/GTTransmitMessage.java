/*
 * Stand-in for the Getui push SDK: one transparent message as the intent service receives it.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    /** The app's own data, as the sender passed it. */
    public byte[] getPayload() {
        return payload;
    }
}
