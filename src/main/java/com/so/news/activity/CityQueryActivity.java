/*
 * Runs a city picker screen. An empty query shows a cached grid of hot cities; any other text
 * shows the database matches for that text. Picking a hot city, a searched city or the located
 * city saves it with AppPrefs, sends the "ACTION_ONLOCATION_CHANGE" broadcast and finishes. On
 * creation it starts a single location request with a 5-second timeout. The callback saves derived
 * coordinates and builds mLocatedCity on a background thread. mCityDBHelper is opened in onResume
 * and closed in onDestroy, and mIsFetchingLocation keeps location requests from overlapping.
 */
package com.so.news.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.so.news.R;
import com.so.news.adpter.HotCityListAdapter;
import com.so.news.adpter.QueryCityListAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.db.CityDBHelper;
import com.so.news.db.LocalDBHelper;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the text watcher for the query box and the click handler for the buttons, the hot-city
 * grid and the result list.
 */
public class CityQueryActivity extends BaseNoFragmentActivity implements
		TextWatcher, View.OnClickListener, OnItemClickListener {
	RelativeLayout queryCitySearch;
	EditText mQueryText;
	private String mQueryStr;
	private ImageButton mBtnClear, mBtnBack;
	private ListView mCityList;
	private GridView mHotCities;
	LinearLayout ll_locate_city;
	private TextView mNoCityText, mHotCityText, mLocateCityText;
	ProgressBar mLocatingBar;
	private View mengceng_night;
	/**
	 * Stays null until the location thread finishes; until then a tap on the locate text starts a
	 * new request instead of saving a city.
	 */
	City mLocatedCity;
	/**
	 * Null until the first onResume, so afterTextChanged and both show methods only run against it
	 * after that point.
	 */
	private CityDBHelper mCityDBHelper = null;
	/**
	 * Built once from the database and reused for every later return to the hot-city view.
	 */
	private HotCityListAdapter mHotCityAdapter = null;
	private QueryCityListAdapter mQueryCityAdapter = null;
	InputMethodManager mInputMgr;
	/** 自动定位对象 */
	LocationManagerProxy mAMapLocationManager;
	/** 是否正在获取定位信息 */
	boolean mIsFetchingLocation;

	/**
	 * initViews must run before startLocation, because startLocation writes to mLocateCityText and
	 * mLocatingBar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities_query_activity);
		initViews();
		// 自动开启定位
		mIsFetchingLocation = false;
		startLocation();
	}

	private void initViews() {
		ll_locate_city = (LinearLayout) findViewById(R.id.ll_locate_city);
		queryCitySearch = (RelativeLayout) findViewById(R.id.query_city_search);
		mCityList = (ListView) findViewById(R.id.query_cities_list);
		mHotCities = (GridView) findViewById(R.id.hot_cities_gridview);
		mNoCityText = (TextView) findViewById(R.id.no_find_cities);
		mHotCityText = (TextView) findViewById(R.id.hot_city_text);
		mLocateCityText = (TextView) findViewById(R.id.tv_locate_city);
		mLocateCityText.setOnClickListener(this);
		mLocatingBar = (ProgressBar) findViewById(R.id.pb_locating);
		mQueryText = (EditText) findViewById(R.id.city_query_textview);
		mBtnClear = (ImageButton) findViewById(R.id.imbtn_clear_city_text);
		mBtnBack = (ImageButton) findViewById(R.id.back_button);
		mBtnClear.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mCityList.setOnItemClickListener(this);
		mCityList.setScrollbarFadingEnabled(true);
		// Hides the keyboard on the first touch of the result list; returning false leaves
		// scrolling and item clicks to the list.
		mCityList.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mInputMgr.hideSoftInputFromWindow(mQueryText.getWindowToken(), 0);
					break;
				default:
					break;
				}
				return false;
			}
		});
		mQueryText.addTextChangedListener(this);
		mHotCities.setNumColumns(4);
		mHotCities.setOnItemClickListener(this);
		mengceng_night = findViewById(R.id.mengceng_night);
		mInputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Releases the city database, then detaches the listener and destroys the location proxy,
	 * nulling it so later code sees no live proxy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mCityDBHelper != null) {
			mCityDBHelper.close();
		}
		if (mAMapLocationManager != null) {
			if (locationListener != null) {
				mAMapLocationManager.removeUpdates(locationListener);
			}
			mAMapLocationManager.destory();
			mAMapLocationManager = null;
		}
	}

	/**
	 * Reads the hot cities from the database on the first call only, then switches the screen to
	 * the grid-only state and hides the keyboard.
	 */
	private void showHotCities() {
		if (mHotCityAdapter == null) {
			ArrayList<City> hotCities = mCityDBHelper.getHotCities();
			mHotCityAdapter = new HotCityListAdapter(getApplicationContext(),
					hotCities);
		}
		if (mNoCityText.isShown()) {
			mNoCityText.setVisibility(View.GONE);
		}
		if (mBtnClear.isShown()) {
			mBtnClear.setVisibility(View.GONE);
		}
		if (mCityList.isShown()) {
			mCityList.setVisibility(View.GONE);
		}
		if (!mHotCities.isShown()) {
			mHotCities.setVisibility(View.VISIBLE);
		}
		if (!mHotCityText.isShown()) {
			mHotCityText.setVisibility(View.VISIBLE);
		}

		mHotCities.setAdapter(mHotCityAdapter);
		mInputMgr.hideSoftInputFromWindow(mQueryText.getWindowToken(), 0);
	}

	/**
	 * The parameter hides the field of the same name. Each call runs a new database query, so
	 * every keystroke re-queries.
	 */
	private void showQuerytCityList(String mQueryStr) {
		if (!mBtnClear.isShown()) {
			mBtnClear.setVisibility(View.VISIBLE);
		}
		if (mHotCities.isShown()) {
			mHotCities.setVisibility(View.GONE);
		}
		if (mHotCityText.isShown()) {
			mHotCityText.setVisibility(View.GONE);
		}
		if (mQueryCityAdapter == null) {
			mQueryCityAdapter = new QueryCityListAdapter(
					getApplicationContext(), R.layout.city_list_view_item);
		}

		List<City> cities = mCityDBHelper.queryCities(mQueryStr);
		mQueryCityAdapter.initQueryAdapter(cities);
		mCityList.setAdapter(mQueryCityAdapter);
		// Decides from the refilled adapter: a query with no matches shows the not-found text and
		// hides the list, otherwise the list is shown.
		if ((mQueryCityAdapter == null || mQueryCityAdapter.isEmpty())) {
			if (!mNoCityText.isShown())
				mNoCityText.setVisibility(View.VISIBLE);
			if (mCityList.isShown()) {
				mCityList.setVisibility(View.GONE);
			}
		} else {
			if (mNoCityText.isShown()) {
				mNoCityText.setVisibility(View.GONE);
			}
			if (!mCityList.isShown()) {
				mCityList.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
	}

	@Override
	public void afterTextChanged(Editable cs) {
		mQueryStr = mQueryText.getText().toString();
		// Before onResume opens the database, only the text is kept; onResume shows it.
		if (mCityDBHelper == null)
			return;
		// For example, deleting the last character leaves "" and shows the hot cities; typing one
		// letter runs a search.
		if (TextUtils.isEmpty(mQueryStr))
			showHotCities();
		else
			showQuerytCityList(mQueryStr);
	}

	@Override
	public void onClick(View v) {
		Intent it;
		switch (v.getId()) {

		case R.id.back_button:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			finish();
			break;

		case R.id.imbtn_clear_city_text:
			// Clearing the text also fires afterTextChanged, which shows the hot cities once the
			// database is open; the explicit call below repeats that.
			mQueryText.setText("");
			showHotCities();
			break;

		// Once a city has been located, a tap saves it and closes the screen; otherwise a tap
		// retries location, unless a request is already running.
		case R.id.tv_locate_city:
			if (mLocatedCity != null) {
				// 设置城市
				AppPrefs.saveCity(getApplicationContext(), mLocatedCity);
				// 发送城市改变广播
				it = new Intent();
				it.setAction("ACTION_ONLOCATION_CHANGE");
				sendBroadcast(it);

				finish();
			} else {
				if (!mIsFetchingLocation) {
					startLocation();
				}
			}
			break;
		default:
		}
	}

	/**
	 * The grid and the list share this listener, so the parent's id selects the branch.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city = null;
		Intent it = null;
		if (parent.getId() == R.id.hot_cities_gridview) {
			city = (City) mHotCityAdapter.getItem(position);
			// 热门城市点击后重新排序
			mCityDBHelper.resortCities(city);

			// 按城市代码重新读取城市
			city = mCityDBHelper.getCityByCode(city.getCode());
 
			// A new LocalDBHelper is made on each click only to look up the spellings of the city
			// and province names.
			LocalDBHelper mLocalDBHelper = new LocalDBHelper(
					getApplicationContext());
			// 查询拼音加到city上面
			String cityPinYin = mLocalDBHelper.getCitySpell(city.getCity());
			String provincePinYin = mLocalDBHelper.getCitySpell(city
					.getProvince());

			city.setCitySpell(cityPinYin);
			city.setProvinceSpell(provincePinYin);

			// 保存选择好的城市
			AppPrefs.saveCity(
					getApplicationContext(), city);

			// 发送城市改变广播
			it = new Intent();
			it.setAction("ACTION_ONLOCATION_CHANGE");
			sendBroadcast(it);

			finish();

		} else if (parent.getId() == R.id.query_cities_list) {
			// In this branch the spellings are set before resorting, while the hot-city branch
			// resorts first and then reloads the city by code.
			city = (City) mQueryCityAdapter.getItem(position);

			LocalDBHelper mLocalDBHelper = new LocalDBHelper(
					getApplicationContext());
			// 查询拼音加到city上面
			String cityPinYin = mLocalDBHelper.getCitySpell(city.getCity());
			String provincePinYin = mLocalDBHelper.getCitySpell(city
					.getProvince());

			city.setCitySpell(cityPinYin);
			city.setProvinceSpell(provincePinYin);
			// 搜索出来的城市也参与排序
			mCityDBHelper.resortCities(city);
			// 保存选择好的城市
			AppPrefs.saveCity(getApplicationContext(), city);
			// 发送城市改变广播
			it = new Intent();
			it.setAction("ACTION_ONLOCATION_CHANGE");
			sendBroadcast(it);
			
			finish();
		}

	}

	/**
	 * 启动定位
	 */
	private void startLocation() {
		// Sets the busy flag and disables the locate text before requesting, so taps during a
		// request do nothing.
		mIsFetchingLocation = true;
		mLocateCityText.setClickable(false);
		mLocatingBar.setVisibility(View.VISIBLE);
		mLocateCityText.setText(R.string.locating);

		try {
			// The proxy is created lazily with GPS turned off and reused while it exists.
			if (mAMapLocationManager == null) {
				mAMapLocationManager = LocationManagerProxy
						.getInstance(CityQueryActivity.this);
				// 关闭GPS定位
				mAMapLocationManager.setGpsEnable(false);
			}
			Looper looper = Looper.myLooper();
			// Registers locationListener with the "lbs" provider; the result arrives through
			// onLocationChanged(AMapLocation).
			mAMapLocationManager.requestLocationData(
					"lbs", 5000, 10,locationListener);
			// The timeout runs on the calling thread's looper 5000 ms later.
			Handler handler = new Handler(looper);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Acts only if the callback has not cleared the flag within those 5 seconds;
					// it then tears down the proxy and shows the failure text.
					if (mIsFetchingLocation) { // 超时则取消定位
						if (mAMapLocationManager == null) {
							mAMapLocationManager = LocationManagerProxy	.getInstance(CityQueryActivity.this);
							// 关闭GPS定位
							mAMapLocationManager.setGpsEnable(false);
						}
						if (locationListener != null) {
							mAMapLocationManager
									.removeUpdates(locationListener);
						}
						mAMapLocationManager
						.destroy();
						mAMapLocationManager = null;
						mIsFetchingLocation = false;
						mLocatingBar.setVisibility(View.GONE);
						mLocateCityText.setClickable(true);
						mLocateCityText.setText(R.string.locate_fail);
					}
				}
			}, 5000);
		} catch (Exception e) {
			mAMapLocationManager = null;
			mIsFetchingLocation = false;
			mLocatingBar.setVisibility(View.GONE);
			mLocateCityText.setClickable(true);
			mLocateCityText.setText(R.string.locate_fail);
			e.printStackTrace();
		}
	}
	/** 高德地图定位回调监听 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		// This overload and the provider callbacks are left empty; only the AMapLocation overload
		// below handles results.
		@Override
		public void onLocationChanged(Location arg0) {
			
		}

		@Override
		public void onProviderDisabled(String arg0) {
			
		}

		@Override
		public void onProviderEnabled(String arg0) {
			
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		@Override
		public void onLocationChanged(final AMapLocation location) {
			// A null location shows the failure text, and the teardown after this block still
			// runs.
			if (location != null) {
				double lati = location.getLatitude();
				double longti = location.getLongitude();
				
				// For example, longitude 116 gives about 0.817 × 123 ≈ 100.49, and latitude 40
				// gives about 0.719 × 52 ≈ 37.39. The float constants make the doubles inexact.
				double locationX= 0.817f * (longti + 7);
		        double locationY = 0.719f * (lati + 12);

				//保存经纬度
				AppPrefs.saveLocation(getApplicationContext(), locationY
						+ "," + locationX);
				
				// The district is shown right away, while the full City is built off the UI
				// thread.
				mLocateCityText.setText(location.getDistrict());

				// 保存定位的城市
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Keeps the database lookups off the UI thread; this thread opens its own
						// CityDBHelper and closes it right after the code lookup.
						City myCity = new City();
						String province = NewsUtils.formatProvince(location
								.getProvince());
						String cityName = NewsUtils.formatCity(location
								.getCity());
						String district = NewsUtils.formatDistrict(location
								.getDistrict());

						LocalDBHelper mLocalDBHelper = new LocalDBHelper(
								getApplicationContext());
						// 查询拼音加到city上面
						String cityPinYin = mLocalDBHelper
								.getCitySpell(cityName);
						String provincePinYin = mLocalDBHelper
								.getCitySpell(province);

						myCity.setCitySpell(cityPinYin);
						myCity.setProvinceSpell(provincePinYin);

						CityDBHelper cityDBHelper = new CityDBHelper(
								getApplicationContext());
						String code = cityDBHelper.getCityCode(
								province, cityName, district);
						cityDBHelper.close();
						myCity.setProvince(province);
						myCity.setCity(cityName);
						myCity.setDistrict(district);
						myCity.setCode(code);
						// Marks the city as one found by location rather than picked from a list.
						myCity.setAuto(true);
						mLocatedCity = myCity;

						// 更新区号
						String cityAreaCode = NewsUtils.getCityAreaCode(province,
								cityName);
						// Keeps the previously saved area code when the lookup returns an empty or
						// null value.
						if (!TextUtils.isEmpty(cityAreaCode))
							AppPrefs.saveCityAreaCode(
									getApplicationContext(),
									cityAreaCode);
					}
				}).start();

			} else {
				mLocateCityText.setText(R.string.locate_fail);
			}
			// Recreates the proxy if it is null so removeUpdates has an object to act on. Clearing
			// mIsFetchingLocation below makes the pending timeout do nothing.
			if (mAMapLocationManager == null) {
				mAMapLocationManager = LocationManagerProxy.getInstance(CityQueryActivity.this);
			}
			
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destory();

			mAMapLocationManager = null;
			mIsFetchingLocation = false;
			mLocatingBar.setVisibility(View.GONE);
			mLocateCityText.setClickable(true);
		}
	};

	/**
	 * Opens the database if needed, then redraws for whatever query afterTextChanged kept, which
	 * may have been typed before the database was ready.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (mCityDBHelper == null) {
			mCityDBHelper = new CityDBHelper(getApplicationContext());
		}
		if (TextUtils.isEmpty(mQueryStr))
			showHotCities();
		else
			showQuerytCityList(mQueryStr);

		// In night mode the overlay view is shown over the screen; otherwise it is hidden.
		if (AppPrefs.isNightMode(this)) {
			mengceng_night.setVisibility(View.VISIBLE);
		} else {
			mengceng_night.setVisibility(View.GONE);
		}
	}
}
