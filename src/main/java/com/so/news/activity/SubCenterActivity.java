/*
 * Subscription center with a category list and a list of the checked category's subscription
 * sources. Categories come from a JSON cache in prefs, or from defaults, and are replaced by
 * GetClassesTask's result when that result is non-empty. Checking a category first saves the
 * outgoing category's sources to prefs, then shows the new category's cached sources, then fetches
 * fresh ones. forChannel drops any reply whose channel is no longer currentChannel. A failed fetch
 * shows the reload view only when the list is empty.
 */
package com.so.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.adpter.ClassesListAdapter;
import com.so.news.adpter.ClassesListAdapter.OnItemCheckedListener;
import com.so.news.adpter.SubscribesAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.Channel;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.model.Subscribe;
import com.so.news.model.Subscribed;
import com.so.news.task.GetClassesTask;
import com.so.news.task.GetSubscribeByCategoryTask;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SubCenterActivity extends BaseNoFragmentActivity implements OnClickListener {

	/**
	 * Prefix for per-category cache keys; a category with id "7" is stored under subscribes_by_7.
	 */
	public static final String SUBSCRIBES_BY_ = "subscribes_by_";

	/**
	 * 资讯分类本地存储 Key
	 */
	public static final String CLASS_LIST = "class_list";

	/**
	 * 默认类别ID
	 */
	private static final int DEFAULT_CLASS_ID = 0;

	/**
	 * 新浪微博SSO
	 */
	private SsoHandler mSsoHandler;
	/**
	 * Created in onCreate before initViews, so SubscribesAdapter receives the SsoHandler built
	 * from it.
	 */
	private WeiboAuth mWeibo;

	ArrayList<Channel> mChannels;
	ClassesListAdapter mClassesAdapter;
	SubscribesAdapter mSubsAdapter;
	private ListView mClassList;

	/**
	 * currentChannel is the category whose sources are shown and whose replies forChannel accepts;
	 * lastChannel holds the previous one during a switch.
	 */
	Channel currentChannel, lastChannel;

	private ListView mSubsList;

	View reload, nodata;

	private View mengceng;

	/**
	 * 获取某类别订阅源列表的回调
	 */
	private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener = new NetRequestListener<Result<ArrayList<Subscribe>>>() {

		@Override
		public void onNetRequest(Result<ArrayList<Subscribe>> result) {
			// Status 0 counts as success; a null or empty list then clears the adapter and shows
			// the no-data view.
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<Subscribe> subscribes = result.getData();
					if (subscribes != null && subscribes.size() > 0) {
						mSubsAdapter.setData(subscribes);
						mSubsAdapter.notifyDataSetChanged();

						nodata.setVisibility(View.GONE);
					} else {
						mSubsAdapter.setData(null);
						mSubsAdapter.notifyDataSetChanged();

						nodata.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// On failure, existing rows (cached or from an earlier reply) are kept. Reload
				// appears only when the list is empty, and no-data is hidden so the two are not
				// shown together.
				if (mSubsAdapter.getCount() == 0) {
					if (nodata.getVisibility() == View.VISIBLE)
						nodata.setVisibility(View.GONE);

					reload.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * Binds the callback to the channel it was requested for. The reference comparison discards a
	 * late reply for a category the user has left, so it cannot overwrite the current list.
	 */
	private NetRequestListener<Result<ArrayList<Subscribe>>> forChannel(final Channel channel) {
		return new NetRequestListener<Result<ArrayList<Subscribe>>>() {
			@Override
			public void onNetRequest(Result<ArrayList<Subscribe>> result) {
				if (channel == currentChannel)
					onNetRequestListener.onNetRequest(result);
			}
		};
	}

	/**
	 * 获取资讯分类列表回调
	 */
	private NetRequestListener<Result<ArrayList<Channel>>> onGetClassesListener = new NetRequestListener<Result<ArrayList<Channel>>>() {

		@Override
		public void onNetRequest(Result<ArrayList<Channel>> result) {

			// A failed or empty reply keeps the adapter's existing categories, and mChannels is
			// then re-read from them.
			if (result != null && result.getStatus() == 0) {
				ArrayList<Channel> classes = result.getData();
				if (classes != null && classes.size() > 0) {
					mChannels = classes;
					mClassesAdapter.setData(mChannels);
					mClassesAdapter.notifyDataSetChanged();
				}
			}

			mChannels = mClassesAdapter.getData();

			if (mChannels.size() > 0) {
				// Keeps the checked category if it is still listed, else selects position 0, and reloads it.
				int position = DEFAULT_CLASS_ID;
				// Example: if currentChannel has id "5" and the new list holds it at index 3,
				// position becomes 3; if it is absent, position stays 0. Ids are compared because
				// the reply carries new Channel objects.
				for (int i = 0; currentChannel != null && i < mChannels.size(); i++)
					if (TextUtils.equals(mChannels.get(i).getId(), currentChannel.getId()))
						position = i;
				// The list still holds currentChannel's sources here, so they are cached before
				// stuffWhenItemChecked replaces them.
				saveSubscribesByClass(currentChannel);
				mClassesAdapter.setChecked(position);
				stuffWhenItemChecked(position);
			}

		}
	};

	/**
	 * 点击某一类别回调
	 */
	private OnItemCheckedListener onItemCheckedListener = new OnItemCheckedListener() {

		@Override
		public void OnItemChecked(int position) {
			// The adapter still shows the previous category at this point, so it must be saved
			// before stuffWhenItemChecked loads the new one.
			lastChannel = currentChannel;

			// 保存所属上一类别的订阅源到本地
			saveSubscribesByClass(lastChannel);

			stuffWhenItemChecked(position);

		}
	};

	/**
	 * View 引用初始化
	 */
	private void initViews() {

		// 初始化分类数据
		Gson gson = new Gson();
		Type type = new TypeToken<ArrayList<Channel>>() {
		}.getType();
		// A missing cache entry or an empty array falls back to the defaults below.
		mChannels = gson.fromJson(AppPrefs.getString(getApplicationContext(), CLASS_LIST), type);

		// 默认分类
		if (mChannels == null || mChannels.size() <= 0) {
			mChannels = NewsUtils.getDefaultChannels();
		}

		mClassesAdapter = new ClassesListAdapter(getApplicationContext(), mChannels, onItemCheckedListener);
		mClassList = (ListView) findViewById(R.id.category_lv);
		mClassList.setAdapter(mClassesAdapter);

		mSubsList = (ListView) findViewById(R.id.article_lv);
		mSubsAdapter = new SubscribesAdapter(mSsoHandler, SubCenterActivity.this, null);
		mSubsList.setAdapter(mSubsAdapter);

		reload = findViewById(R.id.reload);
		reload.setOnClickListener(this);
		nodata = findViewById(R.id.nodata);

		mengceng = findViewById(R.id.mengceng);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.add_button).setOnClickListener(this);

		// Selects the first category right away, so cached sources appear before any network
		// reply.
		if (mChannels.size() > 0) {
			mClassesAdapter.setChecked(DEFAULT_CLASS_ID);
			stuffWhenItemChecked(DEFAULT_CLASS_ID);
		}

	}

	/**
	 * 加载或重新加载某一类别数据
	 */
	private void reload() {
		// Hidden first; if the new request fails while the list is empty, onNetRequestListener
		// shows it again.
		reload.setVisibility(View.GONE);

		if (currentChannel != null)
			new GetSubscribeByCategoryTask(getApplicationContext(), currentChannel.getId(), forChannel(currentChannel))
					.exe();
	}

	/**
	 * 保存上一分类下的订阅源数据到本地
	 */
	final void saveSubscribesByClass(Channel previousChannel) {
		// Categories without an id are not cached.
		if (previousChannel == null || TextUtils.isEmpty(previousChannel.getId()))
			return;

		// Serializes whatever the adapter currently holds, so this must run while the list still
		// belongs to previousChannel.
		String subsByClass = new Gson().toJson(mSubsAdapter.getData());

		AppPrefs.putString(getApplicationContext(), SUBSCRIBES_BY_ + previousChannel.getId(), subsByClass);
	}

	/**
	 * 点击类别时，处理相关操作
	 */
	final void stuffWhenItemChecked(int position) {
		if (mChannels != null) {
			// position must index mChannels; callers pass 0 only when the list is non-empty, or an
			// index found by searching it.
			currentChannel = mChannels.get(position);
			reload.setVisibility(View.GONE);
			nodata.setVisibility(View.GONE);

			// 本地加載
			mSubsAdapter.setData(AppPrefs.getSubscribes(getApplicationContext(), currentChannel));
			mSubsAdapter.notifyDataSetChanged();

			// 网络加载
			new GetSubscribeByCategoryTask(getApplicationContext(), currentChannel.getId(), forChannel(currentChannel))
					.exe();
		}
	}

	/**
	 * 将Subscribe转换为Subscribed
	 */
	public static Subscribed subscribeToSubscribed(Subscribe subscribe, String title, String pubDate) {
		// Builds a Subscribed holding one News item with the given title, copying the source's
		// fields; a null subscribe returns null.
		if (subscribe == null)
			return null;

		Subscribed subscribed = new Subscribed();

		ArrayList<News> news = new ArrayList<News>();
		News newsObj = new News();
		newsObj.setT(title);
		// A null or empty pubDate is replaced with the current time formatted by NewsUtils; ctime
		// below is set to the current time in every case.
		if (!TextUtils.isEmpty(pubDate))
			newsObj.setP(pubDate);
		else
			newsObj.setP(NewsUtils.formatDate(System.currentTimeMillis()));
		news.add(newsObj);

		subscribed.setNews(news);

		subscribed.setDomain(subscribe.getDomain());
		subscribed.setImg(subscribe.getImg());
		subscribed.setIsSub(subscribe.getIsSub());
		subscribed.setLogo(subscribe.getLogo());
		subscribed.setName(subscribe.getName());
		subscribed.setSubnum(subscribe.getSubnum());
		subscribed.setSummary(subscribe.getSummary());

		subscribed.setCtime(NewsUtils.formatDate(System.currentTimeMillis()));

		return subscribed;
	}

	/**
	 * 夜间模式切换
	 */
	private void switchNightMode() {
		// mengceng is an overlay laid over the page in night mode.
		if (AppPrefs.isNightMode(this)) {
			mengceng.setVisibility(View.VISIBLE);
		} else {
			mengceng.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_button:
			startActivity(new Intent(this, SearchSubsActivity.class));
			break;

		case R.id.back:
			BaseUtil.umengEventAnalytic(getApplicationContext(), "Top_bar_bottom_back");
			finish();
			break;

		case R.id.reload:
			reload();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub);

		mWeibo = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "all");
		mSsoHandler = new SsoHandler(this, mWeibo);

		// Started before initViews, and its callback relies on the adapters and views that
		// initViews sets up.
		new GetClassesTask(getApplicationContext(), onGetClassesListener).exe();

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		switchNightMode();

		// Re-fetches the current category on each resume, for example after returning from
		// SearchSubsActivity.
		reload();
	}
}
