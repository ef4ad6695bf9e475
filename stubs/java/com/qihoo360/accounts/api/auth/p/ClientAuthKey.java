/*
 * Stand-in for the 360 account SDK: the keys an app signs its passport calls with (from, sign key,
 * crypt key). The stand-in sends "from" only.
 */
package com.qihoo360.accounts.api.auth.p;

public class ClientAuthKey {
    private final String from;

    public ClientAuthKey(String from, String signKey, String cryptKey) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }
}
