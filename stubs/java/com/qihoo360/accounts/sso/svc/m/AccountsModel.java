/*
 * Stand-in for the 360 account SDK: the SSO service's account book. Each account is kept with the
 * apps it is attached to and its user data, in the service's preferences; an account that no app
 * holds any more is dropped. Accounts come back oldest first.
 */
package com.qihoo360.accounts.sso.svc.m;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.qihoo360.accounts.QihooAccount;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AccountsModel {
    private static final String KEY = "accounts";
    private final SharedPreferences prefs;

    public AccountsModel(Context context) {
        prefs = context.getSharedPreferences("qihoo360_accounts_model", Context.MODE_PRIVATE);
    }

    private JSONArray load() {
        try {
            return new JSONArray(prefs.getString(KEY, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private void save(JSONArray entries) {
        prefs.edit().putString(KEY, entries.toString()).apply();
    }

    private static int find(JSONArray entries, QihooAccount account) {
        for (int i = 0; i < entries.length(); i++) {
            if (account.mAccount.equals(entries.optJSONObject(i).optString("account"))) {
                return i;
            }
        }
        return -1;
    }

    private static String encode(QihooAccount account) {
        Parcel parcel = Parcel.obtain();
        account.writeToParcel(parcel, 0);
        String data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        return data;
    }

    private static QihooAccount decode(String data) {
        byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        QihooAccount account = QihooAccount.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return account;
    }

    /** Keeps the account (its newest copy) for the app; false when the app already held this copy. */
    public synchronized boolean attachAccount(QihooAccount account, String pkg) {
        JSONArray entries = load();
        int at = find(entries, account);
        try {
            JSONObject entry = at < 0 ? new JSONObject().put("account", account.mAccount)
                    .put("apps", new JSONArray()).put("data", new JSONObject()) : entries.getJSONObject(at);
            boolean changed = !encode(account).equals(entry.optString("copy"));
            entry.put("copy", encode(account));
            JSONArray apps = entry.getJSONArray("apps");
            boolean held = false;
            for (int i = 0; i < apps.length(); i++) {
                held |= pkg.equals(apps.getString(i));
            }
            if (!held) {
                apps.put(pkg);
            }
            if (at < 0) {
                entries.put(entry);
            }
            save(entries);
            return changed || !held;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The app lets go of the account; false when it did not hold it. */
    public synchronized boolean detachAccount(QihooAccount account, String pkg) {
        JSONArray entries = load();
        int at = find(entries, account);
        if (at < 0) {
            return false;
        }
        boolean held = release(entries.optJSONObject(at), pkg);
        save(prune(entries));
        return held;
    }

    /** A removed app lets go of every account. */
    public synchronized void detachAccount(String pkg) {
        JSONArray entries = load();
        for (int i = 0; i < entries.length(); i++) {
            release(entries.optJSONObject(i), pkg);
        }
        save(prune(entries));
    }

    public synchronized void removeAccount(QihooAccount account) {
        JSONArray entries = load();
        int at = find(entries, account);
        if (at >= 0) {
            entries.remove(at);
            save(entries);
        }
    }

    public synchronized String getUserData(QihooAccount account, String key) {
        JSONArray entries = load();
        int at = find(entries, account);
        return at < 0 ? null : entries.optJSONObject(at).optJSONObject("data").optString(key, null);
    }

    public synchronized void setUserData(QihooAccount account, String key, String value) {
        JSONArray entries = load();
        int at = find(entries, account);
        if (at >= 0) {
            try {
                entries.getJSONObject(at).getJSONObject("data").put(key, value);
                save(entries);
            } catch (JSONException e) {
                // the entry was written by this class
            }
        }
    }

    /** Every account the service keeps, for any app that asks. */
    public synchronized QihooAccount[] getAccounts(String pkg) {
        JSONArray entries = load();
        List<QihooAccount> accounts = new ArrayList<QihooAccount>();
        for (int i = 0; i < entries.length(); i++) {
            accounts.add(decode(entries.optJSONObject(i).optString("copy")));
        }
        return accounts.toArray(new QihooAccount[accounts.size()]);
    }

    private static boolean release(JSONObject entry, String pkg) {
        JSONArray apps = entry.optJSONArray("apps");
        for (int i = 0; apps != null && i < apps.length(); i++) {
            if (pkg.equals(apps.optString(i))) {
                apps.remove(i);
                return true;
            }
        }
        return false;
    }

    private static JSONArray prune(JSONArray entries) {
        JSONArray kept = new JSONArray();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry.optJSONArray("apps") != null && entry.optJSONArray("apps").length() > 0) {
                kept.put(entry);
            }
        }
        return kept;
    }
}
