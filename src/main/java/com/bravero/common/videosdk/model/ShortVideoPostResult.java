/*
 * Holds the result of a short video upload: the id it was given and a byte count.
 */
package com.bravero.common.videosdk.model;

public class ShortVideoPostResult {
    private String id;
    /**
     * Stored as an int, so values are limited to the int range.
     */
    private int bytes;

    public void setId(String id) {
        this.id = id;
    }

    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public String getId() {
        return id;
    }

    public int getBytes() {
        return bytes;
    }
}
