/*
 * Stand-in for the 360 account SDK: the keys an app signs its passport calls with (from, sign key,
 * crypt key). The stand-in sends "from" only.
 */
package com.qihoo360.accounts.api.auth.p;

public class ClientAuthKey {
    private final String from;
    private final String signKey;
    private final String cryptKey;

    public ClientAuthKey(String from, String signKey, String cryptKey) {
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
    }

    public String getFrom() {
        return from;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getCryptKey() {
        return cryptKey;
    }
}
