package com.so.news.util;

import android.content.Context;

import com.google.gson.Gson;
import com.qihoo360.accounts.QihooAccount;

/**
 * The 360 account this app signed in with, kept so that logging out can detach it from the SSO
 * service again.
 */
public class AccountStore {
	private static final String FILE = "qihoo_account";
	private static final String KEY = "account";

	public static void saveAccount(Context context, QihooAccount account) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(KEY, new Gson().toJson(account))
				.apply();
	}

	/** The stored account, or null when none is signed in. */
	public static QihooAccount getAccount(Context context) {
		String json = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, null);
		return json == null ? null : new Gson().fromJson(json, QihooAccount.class);
	}

	public static void clearAccount(Context context) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().remove(KEY).apply();
	}
}
