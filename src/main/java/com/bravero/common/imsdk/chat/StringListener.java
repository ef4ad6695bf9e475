/*
 * Callback contract with two separate methods, each receiving a text value.
 */
package com.bravero.common.imsdk.chat;

public interface StringListener {

    void onFirst(String text);
    void onSecond(String text);

}
