/*
 * Ships a prebuilt city database from the raw cityzone resource and answers name-prefix lookups
 * against it. The constructor copies the resource into the app's databases directory when no file
 * exists there yet. The SQLiteOpenHelper callbacks are empty, so the schema comes only from that
 * copied file. getCitySpell opens the file directly, runs a single query and closes it again.
 */
package com.so.news.db;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;

import com.so.news.R;
import com.so.news.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LocalDBHelper extends SQLiteOpenHelper {
	private Context mContext;
	private SQLiteDatabase db;
	private String dbPath;
	private final static String dbName = "local.db";
	private final static int version = 1;

	public LocalDBHelper(Context context) {
		super(context, dbName, null, version);
		mContext = context;
		// Resolves to the app's databases folder under the data directory, where the copied file
		// must live.
		dbPath = Environment.getDataDirectory().getPath() + File.separator
				+ "data" + File.separator + mContext.getPackageName()
				+ File.separator + "databases" + File.separator;
		try {
			SQLiteDatabase localDB = initCityDB();
			if (localDB != null) {
				localDB.close();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized void close() {
		if (db != null && db.isOpen()) {
			db.close();
		}
		super.close();
	}

	// Copies the bundled city database out of the raw resources on first use
	private SQLiteDatabase initCityDB() {
		// Returns the newly copied database stamped with version 1, or null when the file was
		// already there. The constructor closes it right away.
		SQLiteDatabase localDB = null;
		String name = dbPath + dbName;
		File file = new File(name);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		if (!file.exists()) {
			InputStream inputStream = null;
			FileOutputStream outputStream = null;
			try {
				inputStream = mContext.getResources().openRawResource(
						R.raw.cityzone);
				outputStream = new FileOutputStream(file);
				StreamUtils.copyStream(inputStream, outputStream);
			} catch (Resources.NotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			localDB = SQLiteDatabase.openOrCreateDatabase(name, null);
			localDB.setVersion(version);
			return localDB;
		} else
			return null;
	}

	@Override
	public void onCreate(SQLiteDatabase sdb) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
	}

	public void openDataBase() {
		String name = dbPath + dbName;
		try {
			db = SQLiteDatabase.openDatabase(name, null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCitySpell(String code) {
		String spell = null;
		// A null or empty code returns null without opening the database.
		if (!TextUtils.isEmpty(code)) {
			if(db == null || !db.isOpen()){
				openDataBase();
			}
			if (db != null && db.isOpen()) {
				try {
					// Matches cities whose name starts with the given code and takes the code
					// column of the first row. With no match the result stays null.
					Cursor cursor = db.rawQuery("select code from city where name like ?",
							new String[] { code+"%" });
					if (cursor != null) {
							if (cursor.moveToNext()) {
							spell = cursor.getString(cursor
									.getColumnIndex("code"));
						}
					}
					if (cursor != null) {
						cursor.close();
					}
					// The database is closed after every lookup, so the next call reopens it
					// through openDataBase.
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return spell;
	}
}
