/*
 * Owns the News table in 360news.db at schema version 17. A fresh install gets one text column per
 * declared field of News through reflection. Older installs are migrated step by step in
 * onUpgrade.
 */
package com.so.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.so.news.model.News;

import java.lang.reflect.Field;

public class DataBaseHelper extends SQLiteOpenHelper {
	private final static String dbName = "360news.db";
	private final static int version = 17;

	public DataBaseHelper(Context context) {
		super(context, dbName, null, version);
	}

	/**
	 * Column names come straight from the field names, every column is text, and _id is added as
	 * the key.
	 */
	private void createTable(SQLiteDatabase sdb, Class class1) {
		String tableName = class1.getSimpleName(); 
		Field[] subFields = class1.getDeclaredFields();
		
		StringBuilder cmdToCreateTable = new StringBuilder();
		cmdToCreateTable.append("CREATE TABLE ");
		cmdToCreateTable.append(tableName);
		cmdToCreateTable.append(" (");
		cmdToCreateTable.append(" _id integer primary key autoincrement ");
		if(subFields != null)
		{
			for(Field subColumn:subFields)
			{
				cmdToCreateTable.append(" ," + subColumn.getName() + " text ");
			}
		}
		cmdToCreateTable.append(")");
		sdb.execSQL(cmdToCreateTable.toString());
	}

	@Override
	public void onCreate(SQLiteDatabase sdb) {
		createTable(sdb,News.class);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
		// The cases have no break, so every step after the old version runs in order. Upgrading
		// from 9 adds muti_img, then timeOder, empties the table, and then adds n_t through
		// newtrans. Version 2 shares version 3's step, and 16 matches nothing.
		switch (oldVersion) {
		case 1:
			String execSql = "Alter table 'News' add 'wurl' text";
			sdb.execSQL(execSql);
		case 2:
		case 3:
			execSql = "Alter table 'News' add 'nid' text";
			sdb.execSQL(execSql);
		case 4:
			execSql = "Alter table 'News' add 'cmt_cnt' text";
			sdb.execSQL(execSql);
		case 5:
			execSql = "Alter table 'News' add 'nocmt' text";
			sdb.execSQL(execSql);
		case 6:
			execSql = "Alter table 'News' add 'gk' text";
			sdb.execSQL(execSql);
		case 7:
			execSql = "Alter table 'News' add 'c_pos' text";
			sdb.execSQL(execSql);
		case 8:
			execSql = "Alter table 'News' add 'topic' text";
			sdb.execSQL(execSql);
			execSql = "Alter table 'News' add 'ori' text";
			sdb.execSQL(execSql);
		case 9:
			execSql = "Alter table 'News' add 'muti_img' text";
			sdb.execSQL(execSql);
		case 10:				
			execSql = "Alter table 'News' add 'timeOder' text";
			sdb.execSQL(execSql);
			// All cached rows are deleted here, so any upgrade from version 10 or earlier ends
			// with an empty News table.
			execSql = "DELETE FROM 'News'";
			sdb.execSQL(execSql);
		case 11:
			execSql = "Alter table 'News' add 'n_t' text";				
			sdb.execSQL(execSql);	
		case 12:
			execSql = "Alter table 'News' add 'gif' text";
			sdb.execSQL(execSql);
		case 13:	
			execSql = "Alter table 'News' add 'isCollected' text";
			sdb.execSQL(execSql);	
		case 14:	
			execSql = "Alter table 'News' add 'position' text";
			sdb.execSQL(execSql);
			execSql = "Alter table 'News' add 'expire_time' text";
			sdb.execSQL(execSql);
		case 15:
			execSql = "Alter table 'News' add 'newtrans' text";
			sdb.execSQL(execSql);
		default:
			break;
		}
	}
}
