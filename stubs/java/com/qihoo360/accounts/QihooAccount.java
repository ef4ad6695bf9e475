/*
 * Stand-in for the 360 account SDK: one signed-in 360 account as the SSO service keeps it (account
 * name, Q and T cookies, qid and the profile fields the app shows). Parcelable, so a list of them
 * can travel in an intent.
 */
package com.qihoo360.accounts;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class QihooAccount implements Parcelable {
    /** Login types: 1 phone number, 2 e-mail, 3 user name. */
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_USERNAME = 3;

    public final String mAccount;
    public final String mQID;
    public final String mQ;
    public final String mT;
    private final String userName;
    private final String nickName;
    private final String loginEmail;
    private final String secMobile;
    private final String avatorUrl;
    private final boolean avatorDefault;

    public QihooAccount(String account, String qid, String q, String t, String userName, String nickName,
            String loginEmail, String secMobile, String avatorUrl, boolean avatorDefault) {
        mAccount = account == null ? "" : account;
        mQID = qid;
        mQ = q;
        mT = t;
        this.userName = userName;
        this.nickName = nickName;
        this.loginEmail = loginEmail;
        this.secMobile = secMobile;
        this.avatorUrl = avatorUrl;
        this.avatorDefault = avatorDefault;
    }

    public String getAccount() {
        return mAccount;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLoginEmail() {
        return loginEmail;
    }

    public String getSecMobile() {
        return secMobile;
    }

    public String getAvatorUrl() {
        return avatorUrl;
    }

    /** How the account name was typed: a phone number, an e-mail address or a user name. */
    public int getLoginType() {
        if (mAccount.indexOf('@') > 0) {
            return TYPE_EMAIL;
        }
        return mAccount.matches("\\+?\\d{6,15}") ? TYPE_PHONE : TYPE_USERNAME;
    }

    /** An account the service made by itself (no name typed and the default avatar): not the user's own. */
    public boolean accountValueIsDefault() {
        return TextUtils.isEmpty(mAccount) && avatorDefault;
    }

    /** Whether the other copy of this account carries different cookies or profile fields. */
    public boolean compareIfNeedUpdate(QihooAccount other) {
        return other != null && mAccount.equals(other.mAccount)
                && !(TextUtils.equals(mQ, other.mQ) && TextUtils.equals(mT, other.mT)
                        && TextUtils.equals(nickName, other.nickName) && TextUtils.equals(avatorUrl, other.avatorUrl)
                        && TextUtils.equals(loginEmail, other.loginEmail) && TextUtils.equals(secMobile, other.secMobile));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mAccount);
        out.writeString(mQID);
        out.writeString(mQ);
        out.writeString(mT);
        out.writeString(userName);
        out.writeString(nickName);
        out.writeString(loginEmail);
        out.writeString(secMobile);
        out.writeString(avatorUrl);
        out.writeInt(avatorDefault ? 1 : 0);
    }

    public static final Creator<QihooAccount> CREATOR = new Creator<QihooAccount>() {
        @Override
        public QihooAccount createFromParcel(Parcel in) {
            return new QihooAccount(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt() == 1);
        }

        @Override
        public QihooAccount[] newArray(int size) {
            return new QihooAccount[size];
        }
    };
}
