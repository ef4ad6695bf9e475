package com.so.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.so.news.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities of local news and weather: province, city, district and weather code, with the
 * hot cities first. Choosing a city moves it to the top of the hot list (resortCities).
 */
public class CityDBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "cities.db";
	private static final int VERSION = 1;
	private static final String TABLE = "city";
	private static final int HOT_COUNT = 12;

	/** province, city, district ("" for the city itself), weather code */
	private static final String[][] CITIES = {
			{ "北京", "北京", "", "101010100" }, { "上海", "上海", "", "101020100" },
			{ "天津", "天津", "", "101030100" }, { "重庆", "重庆", "", "101040100" },
			{ "广东", "广州", "", "101280101" }, { "广东", "深圳", "", "101280601" },
			{ "浙江", "杭州", "", "101210101" }, { "江苏", "南京", "", "101190101" },
			{ "湖北", "武汉", "", "101200101" }, { "四川", "成都", "", "101270101" },
			{ "陕西", "西安", "", "101110101" }, { "湖南", "长沙", "", "101250101" },
			{ "山东", "济南", "", "101120101" }, { "山东", "青岛", "", "101120201" },
			{ "辽宁", "沈阳", "", "101070101" }, { "辽宁", "大连", "", "101070201" },
			{ "河南", "郑州", "", "101180101" }, { "福建", "福州", "", "101230101" },
			{ "福建", "厦门", "", "101230201" }, { "江苏", "苏州", "", "101190401" },
			{ "黑龙江", "哈尔滨", "", "101050101" }, { "吉林", "长春", "", "101060101" },
			{ "云南", "昆明", "", "101290101" }, { "北京", "北京", "海淀", "101010200" },
			{ "北京", "北京", "朝阳", "101010300" }, { "上海", "上海", "浦东", "101021300" } };

	public CityDBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id integer primary key autoincrement, province text, city text,"
				+ " district text, code text, sort integer)");
		for (int i = 0; i < CITIES.length; i++) {
			ContentValues values = new ContentValues();
			values.put("province", CITIES[i][0]);
			values.put("city", CITIES[i][1]);
			values.put("district", CITIES[i][2]);
			values.put("code", CITIES[i][3]);
			values.put("sort", CITIES.length - i);
			db.insert(TABLE, null, values);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static City read(Cursor cursor) {
		City city = new City();
		city.setProvince(cursor.getString(0));
		city.setCity(cursor.getString(1));
		city.setDistrict(cursor.getString(2));
		city.setCode(cursor.getString(3));
		return city;
	}

	private List<City> query(String selection, String[] args, String limit) {
		List<City> cities = new ArrayList<City>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "province", "city", "district", "code" },
				selection, args, null, null, "sort DESC", limit);
		try {
			while (cursor.moveToNext()) {
				cities.add(read(cursor));
			}
		} finally {
			cursor.close();
		}
		return cities;
	}

	/**
	 * The weather code of a place: of the district when it is listed, else of the city; null when
	 * the city is not listed.
	 */
	public String getCityCode(String province, String city, String district) {
		if (TextUtils.isEmpty(city)) {
			return null;
		}
		if (!TextUtils.isEmpty(district)) {
			List<City> found = query("city = ? AND district = ?", new String[] { city, district }, "1");
			if (!found.isEmpty()) {
				return found.get(0).getCode();
			}
		}
		List<City> found = query("city = ? AND district = ''", new String[] { city }, "1");
		return found.isEmpty() ? null : found.get(0).getCode();
	}

	/** The cities chosen most lately first, then the big cities. */
	public ArrayList<City> getHotCities() {
		return new ArrayList<City>(query("district = ''", null, String.valueOf(HOT_COUNT)));
	}

	/** Cities and districts whose name starts with the text. */
	public List<City> queryCities(String text) {
		if (TextUtils.isEmpty(text)) {
			return new ArrayList<City>();
		}
		String prefix = text.trim() + "%";
		return query("city LIKE ? OR district LIKE ?", new String[] { prefix, prefix }, null);
	}

	public City getCityByCode(String code) {
		List<City> found = query("code = ?", new String[] { code }, "1");
		return found.isEmpty() ? null : found.get(0);
	}

	/** Moves the chosen city to the head of the hot list. */
	public void resortCities(City city) {
		if (city == null || TextUtils.isEmpty(city.getCode())) {
			return;
		}
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT MAX(sort) FROM " + TABLE, null);
		int top = 0;
		try {
			if (cursor.moveToFirst()) {
				top = cursor.getInt(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("sort", top + 1);
		db.update(TABLE, values, "code = ?", new String[] { city.getCode() });
	}
}
