/*
 * Checked exception that carries only a message string.
 */
package com.bravero.common.videosdk.camera;

public class PlayerException extends Exception {

    public PlayerException(String msg) {
        super(msg);
    }
}
