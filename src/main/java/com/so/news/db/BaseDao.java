/*
 * Shares one writable database among callers using a reference count. openDatabase opens the
 * database if needed and increments the count, and closeDatabase decrements it and closes the
 * database only when it reaches zero. newInstance keeps the first Context it is given for all
 * later opens.
 */
package com.so.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class BaseDao {
	private Context context;
	private int dbCount;
	private SQLiteDatabase db;
	private static BaseDao baseDao;

	private BaseDao(Context context) {
		this.context = context;
	}
	public static BaseDao newInstance(Context context) {
		if (baseDao == null) {
			baseDao = new BaseDao(context); 
		}
		return baseDao;
	}
	
	
   protected synchronized void closeDatabase() {
		if (db != null && db.isOpen()) {
			dbCount--;
			if (dbCount <= 0) {
				dbCount = 0;
				db.close();
			}
		}
	}
   
   protected synchronized SQLiteDatabase openDatabase() {
		if (db == null || !db.isOpen()) {
			DataBaseHelper helper = new DataBaseHelper(context);
			db = helper.getWritableDatabase();
			dbCount = 0;
		}
		dbCount++;
		return db;
	}
}
