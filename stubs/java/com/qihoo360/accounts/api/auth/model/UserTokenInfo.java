/*
 * Stand-in for the 360 account SDK: a signed-in user as the passport returns it (account name u,
 * qid, Q and T cookies, profile fields), which becomes a QihooAccount.
 */
package com.qihoo360.accounts.api.auth.model;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONObject;

public class UserTokenInfo {
    public String u;
    public String qid;
    public String q;
    public String t;
    public String mUsername;
    public String mNickname;
    public String mLoginEmail;
    public String mSecPhoneNumber;
    public String mSecPhoneZone;
    public String mAvatorUrl;
    public boolean mAvatorFlag;

    /** The user object of a passport reply (qid, username, nickname, loginemail, mobile, head_pic). */
    public static UserTokenInfo fromPassport(String account, JSONObject user, String q, String t) {
        UserTokenInfo info = new UserTokenInfo();
        info.u = account;
        info.q = q;
        info.t = t;
        if (user != null) {
            info.qid = user.optString("qid", null);
            info.mUsername = user.optString("username", null);
            info.mNickname = user.optString("nickname", null);
            info.mLoginEmail = user.optString("loginemail", null);
            info.mSecPhoneNumber = user.optString("mobile", null);
            info.mAvatorUrl = user.optString("head_pic", null);
            info.mAvatorFlag = user.optInt("head_default", 0) == 1;
        }
        return info;
    }

    public QihooAccount toQihooAccount() {
        return new QihooAccount(u, qid, q, t, mUsername, mNickname, mLoginEmail, mSecPhoneNumber, mAvatorUrl,
                mAvatorFlag);
    }
}
