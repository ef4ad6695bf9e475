/*
 * Stand-in for the 360 account SDK: a passport method's reply; getJsonObject is its "data" object.
 */
package com.qihoo360.accounts.api.auth.p.model;

import org.json.JSONObject;

public class RpcResponseInfo {
    private final JSONObject reply;

    public RpcResponseInfo(JSONObject reply) {
        this.reply = reply;
    }

    public JSONObject getJsonObject() {
        JSONObject data = reply.optJSONObject("data");
        return data != null ? data : new JSONObject();
    }
}
