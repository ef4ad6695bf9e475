/*
 * Callback contract that reports text messages and a completion signal.
 */
package com.bravero.common.imsdk.chat;

public interface SimpleListener {

    void onComplete();

    void onMessage(String text);

}
