/*
 * Shows one news channel (the "local" channel unless an argument says otherwise) as a
 * pull-to-refresh list whose header holds a weather panel for the user's saved city. At view
 * creation it first fills the list and header from AppPrefs caches. It then starts
 * GetChannelNewsTask and GetWeatherTask, whose listeners update the adapter and header and write
 * the results back to the caches. The fields mCity, commonAdapter and isMoreAble are shared by the
 * lifecycle methods, the listeners and the broadcast receiver. onAttach must store the activity
 * before onCreate registers the receiver, and onDestroy unregisters it; a change of city (by
 * broadcast or on resume) clears the list and header and triggers a reload.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.so.news.R;
import com.so.news.activity.CityQueryActivity;
import com.so.news.adpter.NewsCommonAdapter;
import com.so.news.adpter.NewsListAdapter.OnMoreDataListener;
import com.so.news.fragment.MainFrgment.OnRefreshCompleteListener;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.model.City;
import com.so.news.model.News;
import com.so.news.model.Realtime;
import com.so.news.model.Tianqi;
import com.so.news.model.WeaterInfo;
import com.so.news.model.Weather;
import com.so.news.model.WeatherDay;
import com.so.news.model.Wind;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.GetChannelNewsTask;
import com.so.news.task.GetWeatherTask;
import com.so.news.util.NewsUtils;
import com.so.news.widget.PullRefreshView;
import com.so.news.widget.PullRefreshView.OnRefreshListener;
import com.so.news.widget.Pull_Refresh_ListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the list's click, scroll, load-more and pull-refresh callbacks itself, so each of
 * those widgets is wired to this instance in onCreateView and initData.
 */
public class LocalFragment extends BaseFragment implements
		OnClickListener,OnScrollListener,OnMoreDataListener,OnRefreshListener {
	/**
	 * Set in onAttach and used as the Context for every preference read, task and receiver call,
	 * so none of those may run before attachment.
	 */
	Activity activity;
	private String channelId;
	View loading_view;
	View reload;
	Pull_Refresh_ListView news_list;
	TextView pop_text;
	/**
	 * Root view, built once and reused on later onCreateView calls.
	 */
	private View mMain;
	PullRefreshView pull_refresh_view;
	
	OnRefreshCompleteListener onRefreshCompleteListener;

	NewsCommonAdapter commonAdapter;
	

	//user customized headview
	private View Local_header;
	private View local_top;
	private View local_mid;
	private View local_divider;
	private View local_bottom;
	private TextView local_city;
	TextView local_pm;
	TextView local_Temperature;
	TextView local_weather_lunar;
	private TextView local_date;
	private TextView local_date1;
	private TextView local_date2;
	private TextView local_date3;
	private TextView local_date4;
	private TextView local_date5;
	private TextView local_date6;
	private TextView local_date7;
	TextView local_temperature1;
	TextView local_temperature2;
	TextView local_temperature3;
	TextView local_temperature4;
	TextView local_temperature5;
	TextView local_temperature6;
	TextView local_temperature7;
	
	/**
	 * City whose code keys the weather cache and, for the local channel, the news cache; null
	 * until read from AppPrefs.
	 */
	City mCity;
	
	@Override
	public String getChannelId() {
		// Falls back to "local" when the fragment was created without a "channelId" argument.
		return channelId!=null? channelId:"local";
	}

	/**
	 * Key under which the news list is cached; only the local channel swaps the channel id for the
	 * city code, and only when that code is non-empty.
	 */
	private String getNewsCacheKey() {
		String key = getChannelId();
		if ("local".equals(key) && mCity != null && !TextUtils.isEmpty(mCity.getCode()))
			key = mCity.getCode();
		return key;
	}
	/**
	 * morechannel listener
	 */
	class MoreChannelOnNetRequestListener implements NetRequestListener<List<News>>{

		/**
		 * Handles a load-more page: it appends items and tells the adapter the footer state
		 * through setMore (0 means more pages may follow, 1 means the page came back empty, -1
		 * means the request failed).
		 */
		@Override
		public void onNetRequest(List<News> tasks) {
			ImageLoad.getInstence().setScrolling(false);
			int more = 0;
			if(tasks!=null){
				if (tasks.size() > 0) {
					isMoreAble = true;
					commonAdapter.addData(tasks);
				} else {//the last page has no data
					// Clearing isMoreAble here stops onMore from requesting again until a refresh
					// with data sets it back to true.
					isMoreAble = false;
					more = 1;
				}
			}else{
				isMoreAble = false;
				more = -1;
			}
			commonAdapter.setMore(more);
			commonAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Guards onMore so that only one load-more request runs at a time; onMore clears it and the
	 * listeners or getMoreChannelData restore it.
	 */
	boolean isMoreAble = true;//can be load more
	
	/**
	 * Handles a full refresh: it stamps the refresh time, ends the pull animation, replaces the
	 * list on success and shows a toast-like pop text with the outcome.
	 */
	class ChannelOnNetRequestListener implements NetRequestListener<List<News>>{

		@Override
		public void onNetRequest(List<News> tasks) {
			ImageLoad.getInstence().setScrolling(false);
			if (onRefreshCompleteListener != null) {
				onRefreshCompleteListener.onRefreshComplete(getChannelId());
			}
			// The time is saved before the result is checked, so even a failed request counts as a
			// refresh for the 30-minute test in isAutoRefreshNeeded.
			long currentTime = System.currentTimeMillis();
			String channelId = getChannelId();
			AppPrefs.saveRefreshTime(activity, currentTime,channelId);
			loading_view.setVisibility(View.GONE);
			news_list.setSelection(0);
			pull_refresh_view.completeRefresh();
			
			// A null list means the request failed, and the no-network text is shown. An empty
			// list leaves the adapter unchanged and shows no pop text.
			if(tasks!=null){
				if (tasks.size() > 0) {
					// Called before setNews_list replaces the list, so any comparison it makes
					// with the adapter's items sees the data shown until now.
					int updateCount = commonAdapter.getUpdateCount(tasks);//计算更新的条目
					commonAdapter.setNews_list(tasks);
					isMoreAble = true;
					commonAdapter.setMore(0);
					//保存新的数据
					String jsonStr = new Gson().toJson(tasks);
					
					//cache news data under the city code if there is one
					String city = null;
					// The city code is used whenever one exists, whatever the channel; otherwise
					// the channel id is the cache key.
					if(mCity != null && !TextUtils.isEmpty(mCity.getCode())){
						city = mCity.getCode() ;
					}else{
						city = channelId;
					}
					AppPrefs.saveNewsCache(activity, jsonStr,city);
					String pop_text1 = "";
					if (updateCount > 0) {// 有更新
						pop_text1 = "共找到" + updateCount + "条符合您兴趣的新闻";
					} else {// 没有更新
						pop_text1 = "暂无更新，休息一会儿吧";
					}
					startPopText(pop_text1, 2500);
					commonAdapter.notifyDataSetChanged();
				}
			}else{
				String pop_text0 = activity.getResources().getString(R.string.no_net);
				startPopText(pop_text0, 2000);
			}
			
			// The reload button is shown only while the adapter holds no items, whether the
			// refresh failed or returned nothing.
			if(commonAdapter.getCount()==0){
				reload.setVisibility(View.VISIBLE);
			}else {
				reload.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the reference is available as soon as attachment begins; onCreate
		// relies on it to register the receiver.
		this.activity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is dereferenced directly, so this fragment must be created with an
		// arguments Bundle.
		channelId = this.getArguments().getString("channelId");
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_ONLOCATION_CHANGE");
		filter.addAction("ACTION_PUSH_DELETE");
		// Registered here and unregistered in onDestroy; the two calls must stay paired on the
		// same activity.
		activity.registerReceiver(onBroadcastReceiver, filter);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// When the fragment's view is recreated, the existing root is detached from its old parent
		// so it can be returned again; adding a view that still has a parent would throw.
		if (mMain != null) {
			ViewParent parent = mMain.getParent();
			if (parent != null) {
				if (parent instanceof ViewGroup) {
					((ViewGroup) parent).removeView(mMain);
				}
			}
		} else {
			// Inflated with attachToRoot false because the fragment manager adds the returned view
			// to the container itself.
			mMain = inflater.inflate(R.layout.news_channel_layout_four, container,
					false);// 不要在创建view的时候添加到他的父view里
			pull_refresh_view = (PullRefreshView) mMain
					.findViewById(R.id.pull_refresh_view);
			pull_refresh_view.setRefreshListener(this);
			String channelId = getChannelId();
			pull_refresh_view.setChannelId(channelId);
			news_list = (Pull_Refresh_ListView) mMain
					.findViewById(R.id.news_list);
			news_list.setOnScrollListener(this);
			loading_view = mMain.findViewById(R.id.loading_view);
			reload = mMain.findViewById(R.id.reload);
			reload.setOnClickListener(this);
			pop_text = (TextView) mMain.findViewById(R.id.pop_text);

			// The header must be added before initData sets the adapter, because initLocalViews
			// calls addHeaderView on the list.
			initLocalViews();
			initData();

		}

		return mMain;
	}
	
	private void initData() {
		String jsonStr;
		String channelId = getChannelId();
		try {
			// The adapter starts with no data; the cached list, if any, is loaded into it below.
			commonAdapter = new NewsCommonAdapter(activity, null,
					getChannelId(),0,this);
			news_list.setAdapter(commonAdapter);
			
			//add cached news data 
			if("local".equals(channelId)){
				// For the local channel the cache is read under the saved city's code, matching
				// the key used when a refresh saves it.
				mCity = AppPrefs.getCity(activity);
				if(mCity != null){
					if(!TextUtils.isEmpty(mCity.getCode()))
						channelId = mCity.getCode();
				}
			}
			jsonStr = AppPrefs.getNewsCache(activity,channelId);
			Type type = new TypeToken<ArrayList<News>>() {
			}.getType();
			// Gson returns null for a missing or empty cache string, which leaves the loading view
			// visible until the first refresh arrives.
			ArrayList<News> tasks = new Gson().fromJson(jsonStr, type);
			if (tasks != null) {
				if (tasks.size() > 0) {
					commonAdapter.setData(tasks);
					loading_view.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			// Any failure while reading or parsing the cache is logged and the list simply starts
			// empty.
			e.printStackTrace();
		}
	}

	/**
	 * Maps a weather description to a level by testing characters in a fixed order, so the first
	 * match wins: a text containing both 阴 and 雨 yields 2, not 8; text with none of the tested
	 * characters yields 0.
	 */
	public int getWeatherBgLevel(String weather) {
		int bgLevel = 0;// default
		if (weather.contains("晴")) {
			bgLevel = 1;
		} else if (weather.contains("阴")) {
			bgLevel = 2;
		} else if (weather.contains("云")) {
			bgLevel = 3;
		} else if (weather.contains("雾") || weather.contains("霾")) {
			bgLevel = 4;
		} else if (weather.contains("沙") || weather.contains("尘")) {
			bgLevel = 6;
		} else if (weather.contains("雨")) {
			bgLevel = 8;
		} else if (weather.contains("雪")) {
			bgLevel = 9;
		}
		return bgLevel;// default
	}
	
	private void initLocalViews() {
		// Inflated without a parent because it becomes a list header rather than part of this
		// fragment's layout.
		Local_header = LayoutInflater.from(activity).inflate(R.layout.local_header, null);
		local_top = Local_header.findViewById(R.id.local_top);
		local_mid = Local_header.findViewById(R.id.local_mid);
		local_divider = Local_header.findViewById(R.id.local_divider);
		local_bottom = Local_header.findViewById(R.id.local_bottom);

		local_city = (TextView) Local_header.findViewById(R.id.local_city);
		local_city.setOnClickListener(this);
		local_pm = (TextView) Local_header.findViewById(R.id.local_pm);
		local_Temperature = (TextView) Local_header.findViewById(R.id.local_Temperature);
		local_date = (TextView) Local_header.findViewById(R.id.local_date);
		local_weather_lunar = (TextView) Local_header.findViewById(R.id.local_weather_lunar);
		local_date1 = (TextView) Local_header.findViewById(R.id.local_date1);
		local_date2 = (TextView) Local_header.findViewById(R.id.local_date2);
		local_date3 = (TextView) Local_header.findViewById(R.id.local_date3);
		local_date4 = (TextView) Local_header.findViewById(R.id.local_date4);
		local_date5 = (TextView) Local_header.findViewById(R.id.local_date5);
		local_date6 = (TextView) Local_header.findViewById(R.id.local_date6);
		local_date7 = (TextView) Local_header.findViewById(R.id.local_date7);
		local_temperature1 = (TextView) Local_header.findViewById(R.id.local_temperature1);
		local_temperature2 = (TextView) Local_header.findViewById(R.id.local_temperature2);
		local_temperature3 = (TextView) Local_header.findViewById(R.id.local_temperature3);
		local_temperature4 = (TextView) Local_header.findViewById(R.id.local_temperature4);
		local_temperature5 = (TextView) Local_header.findViewById(R.id.local_temperature5);
		local_temperature6 = (TextView) Local_header.findViewById(R.id.local_temperature6);
		local_temperature7 = (TextView) Local_header.findViewById(R.id.local_temperature7);
		news_list.addHeaderView(Local_header);
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// While the user drags, image loading is told the list is scrolling; when the list settles
		// it is released. A fling changes nothing, so the flag keeps whatever the drag set.
		switch (scrollState) {

		// 空闲状态
		case SCROLL_STATE_IDLE:
			ImageLoad.getInstence().setScrolling(false);
			break;
		// 滚动状态
		case SCROLL_STATE_TOUCH_SCROLL:
			ImageLoad.getInstence().setScrolling(true);
			break;
		// 快速滚动状态
		case SCROLL_STATE_FLING:
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	
	

	/**
	 * Themes the header for the city, shows cached weather at once, then fetches fresh weather
	 * whose result arrives in onGetWeatherListener.
	 */
	private void initLocalData(City city){
		// A null argument falls back to the city saved in preferences; if that is also null
		// nothing is shown or fetched.
		if(city == null)
			city = AppPrefs.getCity(activity);
		if (city != null) {
			// Default backgrounds, replaced only when the city name is exactly 北京 or 上海.
			int local_top1 = R.drawable.local_other;
			int local_mid1 = R.drawable.local_normal;			
			int local_divider1 = R.drawable.local_divider;
			int local_bottom1 = R.drawable.local_bottom;
			String cityName = city.getCity();
			if ("北京".equals(cityName)) {
				local_top1 = R.drawable.local;
				local_mid1 = R.drawable.beijing_normal;
				local_divider1 = R.drawable.beijing_divider;
				local_bottom1 = R.drawable.beijing_bottom;
			} else if ("上海".equals(cityName)) {
				local_top1 = R.drawable.shanghai;
				local_mid1 = R.drawable.shanghai_normal;
				local_divider1 = R.drawable.shanghai_divider;
				local_bottom1 = R.drawable.shanghai_bottom;
			}
			local_top.setBackgroundResource(local_top1);
			local_mid.setBackgroundResource(local_mid1);
			local_divider.setBackgroundResource(local_divider1);
			local_bottom.setBackgroundResource(local_bottom1);
			local_city.setText(cityName);
			String citycode = city.getCode();
			if (!TextUtils.isEmpty(citycode)) {
				// The weather cache is keyed by city code, the same key onGetWeatherListener
				// writes to.
				String jsonStr = AppPrefs.getWeatherCache(activity,citycode);
				// 获取本地数据显示在界面上
				Type type1 = new TypeToken<Tianqi>() {
				}.getType();
				Tianqi tianqi = new Gson().fromJson(jsonStr, type1);
				if (tianqi != null)
					setTianqi(tianqi);
			}
			// The fetch is started even when the city code is empty.
			new GetWeatherTask(activity, citycode, onGetWeatherListener, false).exe();
		}
	}

	/**
	 * Fills the header from one weather record: PM2.5, current temperature, a combined weather,
	 * wind and lunar line, seven daily temperatures and seven weekday labels.
	 */
	final void setTianqi(Tianqi tianqi) {
			if(tianqi!=null){
				long currentTime = System.currentTimeMillis();//保存查询天气时间
				// The query time is saved on every call, including when showing cached weather, so
				// onRefresh's same-day check treats this moment as the last weather load.
				AppPrefs.saveWeatherTime(activity, currentTime);
				String PM25 = tianqi.getPm();
				if (!TextUtils.isEmpty(PM25))
					PM25 = "PM2.5: " + PM25;
				Realtime realtime = tianqi.getRealtime();
				String cityname = realtime.getCity_name();
				local_city.setText(cityname);
				Weather weather = realtime.getWeather();
				Wind wind = realtime.getWind();
				String lunar = realtime.getMoon();
				String temperature = null;
				String weatherStr = null;
				String windStr = null;
				String lunarStr = null;
				if(weather != null){
					temperature = weather.getTemperature();
					String wstr = weather.getInfo();
					if(!TextUtils.isEmpty(wstr))
						weatherStr = wstr+"/";
				}
				if(wind != null){
					String wstr = wind.getDirect();
					if(!TextUtils.isEmpty(wstr))
						windStr = wstr;
				}
				if(!TextUtils.isEmpty(lunar))
					lunarStr = "　农历"+lunar;
				
				String weather_lunar = "";
				if(weatherStr != null)
					weather_lunar = weather_lunar+weatherStr;
				if(windStr != null)
					weather_lunar = weather_lunar+windStr;
				if(lunarStr != null)
					weather_lunar = weather_lunar + lunarStr;
				if(!TextUtils.isEmpty(temperature))
					temperature = temperature + "°";
				local_pm.setText(PM25);
				local_Temperature.setText(temperature);
				local_weather_lunar.setText(weather_lunar);
				// Each day index from 0 to 6 is handled by setTemperature, which clears its view
				// when the array is null or too short.
				WeatherDay[] weatherDays = tianqi.getWeather();
				 
				setTemperature(local_temperature1, weatherDays, 0);
				setTemperature(local_temperature2, weatherDays, 1);
				setTemperature(local_temperature3, weatherDays, 2);
				setTemperature(local_temperature4, weatherDays, 3);
				setTemperature(local_temperature5, weatherDays, 4);
				setTemperature(local_temperature6, weatherDays, 5);
				setTemperature(local_temperature7, weatherDays, 6);

				// The record's time is in seconds; multiplying by 1000L forces long arithmetic, so
				// 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
				long time = (tianqi.getTime())*1000L;
				Calendar ca = Calendar.getInstance();
				ca.setTimeInMillis(time);
				// Calendar counts Sunday as 1 through Saturday as 7; getWeek reduces the values
				// modulo 7, so the increments below may run past 7.
				int day_of_week = ca.get(Calendar.DAY_OF_WEEK );
				String date = getWeek(day_of_week,1)+","+NewsUtils.formatDate(time);
				local_date.setText(date);
				// The first label is today's weekday, and each following label advances one day
				// for the remaining six columns.
				local_date1.setText(getWeek(day_of_week, -1));
				local_date2.setText(getWeek(++day_of_week, -1));
				local_date3.setText(getWeek(++day_of_week, -1));
				local_date4.setText(getWeek(++day_of_week, -1));
				local_date5.setText(getWeek(++day_of_week, -1));
				local_date6.setText(getWeek(++day_of_week, -1));
				local_date7.setText(getWeek(++day_of_week, -1));
			}
		}
	
	/**
	 * Caches and shows fresh weather only while a city is known; the cache write needs a non-empty
	 * code, but the header is updated either way.
	 */
	private final NetRequestListener<Tianqi> onGetWeatherListener = new NetRequestListener<Tianqi>() {

		@Override
		public void onNetRequest(Tianqi tianqi) {
			if(tianqi!=null){
				if(mCity != null){
					String code = mCity.getCode();
					if(!TextUtils.isEmpty(code)){
						try {
							String json = new Gson().toJson(tianqi);
							AppPrefs.saveWeatherCache(activity,code, json);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					setTianqi(tianqi);
				}
			}
		}
	};
	
	/**
	 * Turns a Calendar weekday into a label: dis 1 picks the Chinese name, dis -1 the English
	 * abbreviation.
	 */
	private String getWeek(int day_of_week,int dis) {
		String result = null;
		// Worked example: day 8 gives 8 % 7 = 1, then -1 for dis -1, which is "SUN"; day 7 gives
		// 0, which becomes -7 and "SAT".
		int temp = day_of_week%7;
		temp = temp*dis;
		// A remainder of 0 stands for Saturday, so it is mapped to 7 or -7 to reach the Saturday
		// case.
		if(temp==0){
			switch (dis) {
			case -1:
				temp = -7;
				break;
			case 1:
				temp = 7;
			default:
				break;
			}
		}
			// Values outside 1..7 and -7..-1 leave the result null.
			switch (temp) {
				case -1:
					result = "SUN";
					break;
				case 1:
					result = "星期日";
					break;
				case 2:
					result = "星期一";
					break;
				case 3:
					result = "星期二";
					break;
				case 4:
					result = "星期三";
					break;
				case 5:
					result = "星期四";
					break;
				case 6:
					result = "星期五";
					break;
				case 7:
					result = "星期六";
					break;
				case -2:
					result = "MON";
					break;
				case -3:
					result = "TUE";
					break;
				case -4:
					result = "WED";
					break;
				case -5:
					result = "THU";
					break;
				case -6:
					result = "FRI";
					break;
				case -7:
					result = "SAT";
				default:
					break;
			}
		return result;
	}
	
	/**
	 * Shows one day's temperature and weather icon in the given view, choosing the dawn, day or
	 * night reading by the current hour.
	 */
	final void setTemperature(TextView temperature, WeatherDay[] weatherDays, int index) {
		if(temperature != null){
			// A null array or an index past its end clears the view's text and icon; this is how
			// onResume and the receiver blank days 2 to 7.
			if (weatherDays != null && weatherDays.length > index) {
				WeatherDay local_weatherDay1 = weatherDays[index];
				if (local_weatherDay1 != null) {
					WeaterInfo weaterInfo = local_weatherDay1.getInfo();
					if(weaterInfo != null){
						// Hours 0 to 5 use the dawn reading, 18 to 23 the night reading, and 6 to
						// 17 the day reading.
						int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
						int index0 = 1;//天气描述
						int index1 = 2;//温度
						String[] weaterInfoDetail = null;
						if(hour < 6){
							weaterInfoDetail = weaterInfo.getDawn();
						}else if(hour >= 18){
							weaterInfoDetail = weaterInfo.getNight();
						}else{
							weaterInfoDetail = weaterInfo.getDay();
						}
						if (weaterInfoDetail != null) {
							int count = weaterInfoDetail.length;
							// Only readings with more than three entries are used, with entry 1 as
							// the description and entry 2 as the temperature; shorter readings
							// leave the view as it was.
							if (count > 3) {
								String weather = weaterInfoDetail[index0];
								temperature.setText(weaterInfoDetail[index1]+ "°");
								int level = getWeatherBgLevel(weather);
								// Levels 0 and 1 have no case below and keep this default icon.
								int weatherId = R.drawable.ic_oversize;
								switch (level) {
								case 2:
									weatherId = R.drawable.ic_cloudy;//阴
									break;
								case 3:
									weatherId = R.drawable.weatherapp_sunny_intro_fill_bright;//多云
									break;
								case 4:
									weatherId = R.drawable.ic_weather_play;//雾霾
									break;
								case 5:
									weatherId = R.drawable.ic_fog;
									break;
								case 6:
									weatherId = R.drawable.ic_weather_snow;//沙尘
									break;
								case 8:
									weatherId = R.drawable.ic_weather_rain;
									break;
								case 9:
									weatherId = R.drawable.ic_weather_snow;
									break;
								default:
									break;
								}
								temperature.setCompoundDrawablesWithIntrinsicBounds(0,
										weatherId, 0, 0);
							}
						}
					}
					
				}
				
			}else{
				temperature.setCompoundDrawables(null, null, null, null);		
				temperature.setText(null);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the city name opens the city search; tapping reload restarts both the news
		// refresh and, for the local channel, the weather load.
		switch (v.getId()) {

		case R.id.local_city:
			startActivity(new Intent(activity,CityQueryActivity.class));
			break;
			
		case R.id.reload:
			// Swapping reload for the loading view gives feedback until
			// ChannelOnNetRequestListener hides the loading view.
			reload.setVisibility(View.GONE);
			loading_view.setVisibility(View.VISIBLE);
			onRefresh();
			if("local".equals(getChannelId()))
				initLocalData(mCity);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a message for the given number of milliseconds with a fade in, then hides it with a
	 * fade out.
	 */
	final void startPopText(String info,long time) {
		pop_text.setText(info);
		// If the text is already visible only the message changes; no new timer is posted, so the
		// earlier timer hides it.
		if (pop_text.getVisibility() != View.VISIBLE) {
			pop_text.setVisibility(View.VISIBLE);
			Animation alphaAni = new AlphaAnimation(0.0f, 1.0f);
			alphaAni.setDuration(300);
			pop_text.startAnimation(alphaAni);
			// The Handler binds to the calling thread's looper, so this must be called on the main
			// thread for the delayed hide to touch the view.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					pop_text.setVisibility(View.GONE);
					Animation alphaAni = new AlphaAnimation(1.0f, 0.0f);
					alphaAni.setDuration(300);
					pop_text.startAnimation(alphaAni);
					pop_text.setClickable(false);
				}
			}, time);
		}
	}

	

	/**
	 * refresh news manually
	 */
	@Override
	public void forceRefresh(){
		// Does nothing before onCreateView has built the views.
		if(pull_refresh_view != null){
			pull_refresh_view.refresh();
		}
	}

	@Override
	public void onRefresh() {
		// The list is moved to the top so the new results are seen from the start.
		if (news_list != null) {
			news_list.setSelection(0);
		}
		
		//上次查询天气的时间已过期时，重新加载天气
		long lastTime = AppPrefs.getWeatherTime(activity);
		long currTime = System.currentTimeMillis();
		// Weather is reloaded only when a weather time has been saved (not -1) and it falls on a
		// different day from now.
		if(lastTime!=-1 && !NewsUtils.isSameDay(lastTime, currTime)){
			if(mCity == null)
				mCity = AppPrefs.getCity(activity);
			initLocalData(mCity);
		}
		
		//刷新新闻
		String channelName = getChannelId();
		List<News> news_list=null;
		// The request asks for 20 items and receives the current list, which it may use alongside
		// the new page.
		int count=20;
		if(commonAdapter !=null){
			news_list = commonAdapter.getNews_list();
		}
		// The result arrives in a new ChannelOnNetRequestListener, which ends the pull animation
		// and updates the list.
		new GetChannelNewsTask(activity, count, channelName,null, news_list,new ChannelOnNetRequestListener()).exe();
		BaseUtil.umengEventAnalytic(activity,"local_refresh");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//update current city
		City city = AppPrefs.getCity(activity);
		// A saved city whose code differs from the known one clears the list and blanks the header
		// before reloading. The first resume with no known city only reloads, and otherwise the
		// saved city simply replaces mCity.
		if(mCity != null && mCity.getCode()!=null && !mCity.getCode().equals(city.getCode())){
			mCity = city;
			if(commonAdapter != null){
				commonAdapter.clear();
				commonAdapter.notifyDataSetChanged();
				}
			local_pm.setText(null);
			local_Temperature.setText(null);
			local_weather_lunar.setText(null);
			local_temperature1.setText(null);
			local_temperature1.setCompoundDrawables(null, null, null, null);
			setTemperature(local_temperature2, null, 1);
			setTemperature(local_temperature3, null, 2);
			setTemperature(local_temperature4, null, 3);
			setTemperature(local_temperature5, null, 4);
			setTemperature(local_temperature6, null, 5);
			setTemperature(local_temperature7, null, 6);
			autoRefreshIfNeeded();
		}else if(mCity == null){
			// With no city known yet, the first resume loads weather and refreshes if needed.
			mCity = city;
			autoRefreshIfNeeded();
		}else{
			mCity = city;
		}
	}
	
	/**
	 * Reacts to two broadcasts: a location change reloads the local channel for a new city, and a
	 * push deletion removes one item by URL.
	 */
	private BroadcastReceiver onBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("ACTION_ONLOCATION_CHANGE".equals(action)) {
				String channelId = getChannelId();
				if(!"local".equals(channelId))
					return;
				City city = AppPrefs.getCity(activity);
				
				// The reset runs when no city was known, the known city had no code, or the saved
				// city's code differs.
				if(mCity == null || mCity.getCode() ==null || !mCity.getCode().equals(city.getCode())){
					mCity = city;
					if(commonAdapter != null){
						commonAdapter.clear();
						commonAdapter.notifyDataSetChanged();
					}
					
					autoRefreshIfNeeded();
					local_pm.setText(null);
					local_Temperature.setText(null);
					local_weather_lunar.setText(null);
					local_temperature1.setText(null);
					local_temperature1.setCompoundDrawables(null, null, null, null);
					setTemperature(local_temperature2, null, 1);
					setTemperature(local_temperature3, null, 2);
					setTemperature(local_temperature4, null, 3);
					setTemperature(local_temperature5, null, 4);
					setTemperature(local_temperature6, null, 5);
					setTemperature(local_temperature7, null, 6);
				}
			}
			// Checked separately from the location action, so each broadcast is tested against
			// both actions.
			if("ACTION_PUSH_DELETE".equals(action)){
				String url = intent.getStringExtra("url");
				if(commonAdapter != null){
					commonAdapter.removePushUrl(url);
					commonAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * 自动刷新
	 * */
	@Override
	public void autoRefreshIfNeeded() {
		// Always reloads the weather header first, then refreshes the news only when
		// isAutoRefreshNeeded agrees.
		initLocalData(mCity);
		// The refresh is posted 300 ms later through the pull view, so it shows its refreshing
		// state and calls back onRefresh.
		if(isAutoRefreshNeeded()){
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (pull_refresh_view != null)
						pull_refresh_view.refresh();
				}
			}, 300);
		}
	}

	/**
	 * 是否需要自动刷新
	 * 
	 * @return true 自动刷新，false 非自动刷新
	 */
	private boolean isAutoRefreshNeeded() {
		// Before the views exist there is nothing to refresh.
		if (news_list == null) {
			return false;
		}

		// addHeaderView wraps the adapter, and the wrapper counts the header as an item, so it
		// must be unwrapped or the count would never be 0.
		ListAdapter adapter = news_list.getAdapter();//频道adapter为空则自动刷新
		if(adapter instanceof HeaderViewListAdapter){
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();// 去除addHeaderView的影响
		}
		// An empty or missing list always triggers a refresh regardless of the last refresh time.
		if (adapter == null || adapter.getCount() == 0) {
			return true;
		}

		String channelId = getChannelId();
		if (channelId == null) {
			return false;
		}
		long lastUpdate = AppPrefs.getRefreshTime(activity, channelId);
		// 30 * 60 * 1000 = 1,800,000 ms, so a refresh is due when the last one for this channel is
		// older than 30 minutes.
		return NewsUtils.isExpired(lastUpdate, 30 * 60 * 1000);// 30minutes
	}
	
	private void getMoreChannelData() {//获取更多频道新闻数据
		if (commonAdapter != null) {
			News lastRecord = commonAdapter.getLastItem();//获取最后一个item
			// With no items to page from, the guard is restored at once so a later onMore can try
			// again.
			if (lastRecord == null) {
				isMoreAble = true;
				return;
			}
			String channelId = getChannelId();
			// The last item's position time is parsed to milliseconds and sent in seconds, for
			// example 1,700,000,000,000 ms becomes "1700000000".
			long time2 =  NewsUtils.parseTime(lastRecord.getC_pos())/1000;
			String timeStr = String.valueOf(time2);
			new GetChannelNewsTask(activity, 20, channelId,timeStr,
					commonAdapter.getNews_list(),new MoreChannelOnNetRequestListener()).exe();
		} else {
			isMoreAble = true;
		}
	}

	@Override
	public void onMore() {
		 // The flag is cleared before the request so repeated end-of-list callbacks start only one
		 // request.
		 if(isMoreAble){
	    	 isMoreAble = false;
	    	 String channelId = getChannelId();
	    	 getMoreChannelData();
	     }
	}
	
	@Override  
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for the adapter's request code carrying a "news" extra updates
		// the list.
		if(resultCode == Activity.RESULT_OK && requestCode == NewsCommonAdapter.REQUESTCODE && data != null){
			final News serializableExtra = (News) data.getSerializableExtra("news");
			if (serializableExtra != null && commonAdapter != null) {
				new AsyncTask<Void, Void, Integer>(){

					@Override
					protected Integer doInBackground(Void... arg0) {
						// No background work is done; the update happens in onPostExecute on the
						// main thread.
						return null;
					}

					@Override
					protected void onPostExecute(Integer currIndex) {
						// The returned item is matched to its row by its URL and replaces that row
						// in place.
						String u = serializableExtra.getU();
						currIndex = commonAdapter.getIndexByUrl(u);
						commonAdapter.replaceItem(serializableExtra, currIndex);
						commonAdapter.notifyDataSetChanged();
						//保存更新后的新闻
						List<News> newsList = commonAdapter.getNews_list();
						// A copy is taken on the main thread so the background thread serializes a
						// list that later adapter changes cannot alter.
						final List<News> snapshot = newsList != null ? new ArrayList<News>(newsList) : null;
						final String cacheKey = getNewsCacheKey();
						// The cache key is also computed beforehand, and the JSON write runs off
						// the main thread; an empty list is not written.
						new Thread(){
	                		
	                		@Override public void run() {
	                			super.run();
	                			List<News> list = snapshot;
	                			if(list!=null && list.size()>0){
	                				String jsonStr = new Gson().toJson(list);
	                				AppPrefs.saveNewsCache(activity, jsonStr,cacheKey);
	                			}
	                		}
	                	}.start();
						
					}
					
				}.execute();
				
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; without it the activity would keep delivering
		// broadcasts to a destroyed fragment.
		activity.unregisterReceiver(onBroadcastReceiver);
		super.onDestroy();
	}
	
	@Override
	public void setOnRefreshCompleteListener(OnRefreshCompleteListener l) {
		// The listener is told the channel id each time a refresh result arrives.
		onRefreshCompleteListener = l;
	}

	@Override
	public void onOffLineComplete() {
		String pop_text0 = "离线下载已完成";
		startPopText(pop_text0, 2500);
		//reload the cached news
		try {
			// A fresh adapter replaces the old one and is filled from the cache that the offline
			// download wrote, read under the same key rule as getNewsCacheKey.
			commonAdapter = new NewsCommonAdapter(activity, null,getChannelId(),0,this);
			news_list.setAdapter(commonAdapter);
			String jsonStr = AppPrefs.getNewsCache(activity, getNewsCacheKey());
			Type type = new TypeToken<ArrayList<News>>() {
			}.getType();
			ArrayList<News> tasks = new Gson().fromJson(jsonStr, type);
			if (tasks!= null && tasks.size() > 0) {
				commonAdapter.setData(tasks);
				loading_view.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
