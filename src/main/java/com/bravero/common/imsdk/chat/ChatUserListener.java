/*
 * Callback contract that delivers either an integer code or a ChatUser result.
 */
package com.bravero.common.imsdk.chat;

import com.bravero.common.imsdk.model.ChatUser;

public interface ChatUserListener {

    void onCode(int code);
    void onUser(ChatUser chatUser);

}
