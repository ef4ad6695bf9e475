/*
 * Creates the channels.db schema when the database is first made. It builds one table named after
 * Channel, with an autoincrement _id and one text column for each field that Channel declares,
 * found by reflection.
 */
package com.so.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.so.news.model.Channel;

import java.lang.reflect.Field;

public class ChannelDBHelper extends SQLiteOpenHelper {
	private final static String dbName = "channels.db";
	private final static int version = 1;

	public ChannelDBHelper(Context context) {
		super(context, dbName, null, version);
	}

	private void createTable(SQLiteDatabase sdb, Class class1) {
		String tableName = class1.getSimpleName(); 
		Field[] subFields = class1.getDeclaredFields();
		
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ");
		sb.append(tableName);
		sb.append(" (");
		sb.append(" _id integer primary key autoincrement ");
		if(subFields != null)
		{
			for(Field subColumn:subFields)
			{
				sb.append(" ," + subColumn.getName() + " text ");
			}
		}
		sb.append(")");
		sdb.execSQL(sb.toString());
	}
	
	@Override
	public void onCreate(SQLiteDatabase sdb) {
		createTable(sdb,Channel.class);
	}
	
	/**
	 * Only version 1 exists, so there is no migration, and changing Channel's fields does not
	 * alter an existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
	}
}
