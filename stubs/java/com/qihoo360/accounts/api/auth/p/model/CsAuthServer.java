/*
 * Stand-in for the 360 account SDK: one account-service app sent for checking (package,
 * certificate, version), and the JSON list they travel in.
 */
package com.qihoo360.accounts.api.auth.p.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class CsAuthServer {
    public int id;
    public String pkg;
    public String sig;
    public String ver;

    public static String toJson(List<CsAuthServer> servers) {
        JSONArray array = new JSONArray();
        for (CsAuthServer server : servers) {
            try {
                array.put(new JSONObject().put("id", server.id).put("pkg", server.pkg).put("sig", server.sig)
                        .put("ver", server.ver));
            } catch (JSONException e) {
                // plain values
            }
        }
        return array.toString();
    }
}
