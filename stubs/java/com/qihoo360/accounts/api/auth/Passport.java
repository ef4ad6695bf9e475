/*
 * Stand-in for the 360 account SDK: its calls to the 360 passport (api.php?method=...). They go to
 * the passport of the stand-in server, at the server the one setting names (system property
 * newsapp.server), path /sonews/api.php, the address the app's own passport calls are pointed at.
 * The Q and T cookies travel as the passport sets and reads them.
 */
package com.qihoo360.accounts.api.auth;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class Passport {
    public static final String SETTING = "newsapp.server";

    /** A passport reply: its JSON and the Q and T cookies it set (null when none). */
    public static class Reply {
        public final JSONObject json;
        public final String q;
        public final String t;

        Reply(JSONObject json, String q, String t) {
            this.json = json;
            this.q = q;
            this.t = t;
        }

        public int errno() {
            return json.optInt("errno", -1);
        }
    }

    static String address() {
        String server = System.getProperty(SETTING, "http://localhost:8080");
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + "/sonews/api.php";
    }

    /** Posts the method with its parameters (and Q/T cookies when given); throws when the passport can't be reached. */
    public static Reply call(String method, List<? extends NameValuePair> params, Map<String, String> cookies)
            throws IOException, JSONException {
        StringBuilder form = new StringBuilder("method=").append(URLEncoder.encode(method, "UTF-8"))
                .append("&format=json");
        if (params != null) {
            for (NameValuePair pair : params) {
                if (pair.getValue() != null) {
                    form.append('&').append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookies != null && !cookies.isEmpty()) {
            StringBuilder cookie = new StringBuilder();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                cookie.append(cookie.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
            }
            connection.setRequestProperty("Cookie", cookie.toString());
        }
        try {
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                body.write(chunk, 0, n);
            }
            String q = null;
            String t = null;
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    continue;
                }
                for (String cookie : header.getValue()) {
                    String first = cookie.split(";", 2)[0].trim();
                    if (first.startsWith("Q=")) {
                        q = first.substring(2);
                    } else if (first.startsWith("T=")) {
                        t = first.substring(2);
                    }
                }
            }
            return new Reply(new JSONObject(body.toString("UTF-8")), q, t);
        } finally {
            connection.disconnect();
        }
    }
}
