package com.bravero.account.user;

/**
 * The signed-in user as the account API returns it (kept as JSON by UserSession).
 */
public class User {
    private String sid;
    private String real_uid;
    private String uid;
    private String uname;
    private String token;

    public String getSid() {
        return sid;
    }

    public String getReal_uid() {
        return real_uid;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getToken() {
        return token;
    }
}
