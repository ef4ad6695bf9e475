/*
 * Runs the home screen: a ViewPager of channel pages from ChannelsPagerAdapter, kept in step with
 * an ActionBar channel selector, plus toolbar buttons for subscriptions, search, favourites,
 * one-tap refresh and channel editing. The channel list dChannels comes from
 * NewsUtils.getDynamicChannels and is reloaded when the channel editor returns with request code
 * 15. The selector adapter is rebuilt whenever the stored local city differs from mCity, both in
 * onResume and when the location-change broadcast arrives. A red dot shows when the current
 * channel's stored refresh time is over 300000 ms (five minutes) old, and a page hides it by
 * reporting a finished refresh through onRefreshCompleteListener. activity is set in onAttach and
 * is used from onCreate onward.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.so.news.R;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MySubsActivity;
import com.so.news.activity.SubscribeActivity;
import com.so.news.adpter.ActionBarAdapter;
import com.so.news.adpter.ChannelsPagerAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.Channel;
import com.so.news.model.City;
import com.so.news.model.LoginUser;
import com.so.news.model.User;
import com.so.news.task.EventTask;
import com.so.news.widget.ActionBar;
import com.so.news.widget.LinearLayoutForListView;

import java.util.ArrayList;

/**
 * 主页
 */
public class MainFrgment extends Fragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, ActionBar.OnItemSelectedListener {
	/**
	 * Pages are fetched by position through channelsPagerAdapter.instantiateItem, so refresh calls
	 * and results can be routed to the page at a given index.
	 */
	ViewPager main_viewpager;
	
	ChannelsPagerAdapter channelsPagerAdapter;
	
	LinearLayoutForListView action_bar_list;
	ActionBarAdapter actionBarAdapter;
	ActionBar action_bar; // 渠道选择器

	Activity activity;

	private View mMain;

	private View channel_add;
	private ImageView ivPersonalCenter;
	private ImageLoad imageLoad=ImageLoad.getInstence();

	// 频道需要刷新时显示的小红点
	View red_tishi;

	/**
	 * 判断城市切换的标志
	 */
	public static final String ACTION_ONLOCATION_CHANGE = "ACTION_ONLOCATION_CHANGE";
	/**
	 * Registered in onCreate and unregistered in onDestroy on the same activity. It repeats the
	 * city check from onResume so a city change is applied while the fragment stays on screen.
	 */
	private BroadcastReceiver onLocationBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (ACTION_ONLOCATION_CHANGE.equals(intent.getAction())) {
				City city = AppPrefs.getLocalCity(activity);
				// The selector is rebuilt only when no city is recorded yet, the recorded city has
				// no code, or the codes differ. city must be non-null here because its code is
				// read.
				if (mCity == null || mCity.getCode() == null
						|| !mCity.getCode().equals(city.getCode())) {
					mCity = city;
					int current = main_viewpager.getCurrentItem();
					action_bar.setPosition(current);
					// A new ActionBarAdapter is built and set rather than notifying the existing
					// one.
					actionBarAdapter = new ActionBarAdapter(activity,
							dChannels);
					action_bar_list.setAdapter(actionBarAdapter);
				}
			}
		}
	};

	/**
	 * City the selector was last built for. It is null until the first onResume, so that first
	 * onResume always rebuilds the selector.
	 */
	City mCity; // 当前定位城市

	ArrayList<Channel> dChannels; // 可切换的频道列表

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter ipfilter = new IntentFilter();
		ipfilter.addAction(ACTION_ONLOCATION_CHANGE);
		// Uses the activity stored in onAttach, which runs before onCreate in the Fragment
		// lifecycle.
		activity.registerReceiver(onLocationBroadcastReceiver, ipfilter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is inflated once and cached. On later calls it is detached from its old
		// parent first, because Android throws IllegalStateException when a view that already has
		// a parent is added again.
		if (mMain != null) {
			ViewParent p = mMain.getParent();
			if (p != null && p instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) p;
				parent.removeView(mMain);
			}
		} else {
			mMain = inflater.inflate(R.layout.main_fragment, container, false);
			initViews(mMain);
			setHasOptionsMenu(true);
		}
		return mMain;
	}

	/**
	 * Picks the avatar source in this order: the stored User's large avatar, then the LoginUser's
	 * head picture, then the default drawable. The URL is set as the view's tag only when it is
	 * non-empty.
	 */
	private void initAccountUI() {
		User user = AppPrefs.getUser(activity);
		if (user != null) {
			// large starts as true. Only off Wi-Fi does it become the inverse of the
			// isNoImageOn2G3G preference.
			boolean large = true;
			if (!NewsUtils.isWifiConnected(activity)) {
				large = !AppPrefs.isNoImageOn2G3G(activity);
			}
			if (!TextUtils.isEmpty(user.getAvatar_large())) {
				ivPersonalCenter.setTag(user.getAvatar_large());
			}
			imageLoad.loadBitmap(activity,
					user.getAvatar_large(), new ImageCallback(ivPersonalCenter), 0,
					large, true);
		} else {
		    LoginUser lUser= AppPrefs.getLoginUser(activity);
		    if(lUser!=null){
		        boolean large = true;
	            if (!NewsUtils.isWifiConnected(activity)) {
	                large = !AppPrefs.isNoImageOn2G3G(activity);
	            }
	            if (!TextUtils.isEmpty(lUser.getHead_pic())) {
	                ivPersonalCenter.setTag(lUser.getHead_pic());
	            }
	            imageLoad.loadBitmap(activity,
	                    lUser.getHead_pic(), new ImageCallback(ivPersonalCenter), 0,
	                    large, true);
		    }else{
		        ivPersonalCenter.setImageResource(R.drawable.bq_title_ic_my);
		    }
		    
		}

	}

	/**
	 * Channels are read once here. onActivityResult reads them again after the channel editor
	 * closes.
	 */
	private void initViews(View parent) {
		ivPersonalCenter = (ImageView) parent
				.findViewById(R.id.personal_center);

		parent.findViewById(R.id.search).setOnClickListener(this);
		parent.findViewById(R.id.subs_icon_ll).setOnClickListener(this);
		parent.findViewById(R.id.ab_favorite).setOnClickListener(this);
		// 一键刷新
		parent.findViewById(R.id.image_store).setOnClickListener(this);
		
		// 小红点
		red_tishi = parent.findViewById(R.id.red_tishi);

		channel_add = parent.findViewById(R.id.channel_add);
		channel_add.setOnClickListener(this);

		action_bar_list = (LinearLayoutForListView) parent
				.findViewById(R.id.action_bar_list);
		action_bar = (ActionBar) parent.findViewById(R.id.action_bar);
		action_bar.setOnItemSelectedListener(this);

		main_viewpager = (ViewPager) parent.findViewById(R.id.main_viewpager);
		main_viewpager.setOnPageChangeListener(this);

		// 可切换的频道列表
		dChannels = NewsUtils.getDynamicChannels(activity);

		// The child fragment manager nests the pages inside this fragment. The refresh listener
		// lets each page clear the red dot.
		channelsPagerAdapter = new ChannelsPagerAdapter(
				getChildFragmentManager(), dChannels,onRefreshCompleteListener);
		main_viewpager.setAdapter(channelsPagerAdapter);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The current page is read before the adapter changes, so the position can be kept or
		// adjusted below.
		int current = main_viewpager.getCurrentItem();

		// Request 15 is the channel editor started from the channel_add click. Example: the user
		// is on page 7 and the edit leaves 5 channels, so 7 >= 5 and current becomes 0. If the
		// editor returns RESULT_OK with index 3, current becomes 3.
		if (requestCode == 15) {
			dChannels = NewsUtils.getDynamicChannels(activity);
			if (channelsPagerAdapter == null) {
				channelsPagerAdapter = new ChannelsPagerAdapter(
						getChildFragmentManager(), dChannels,onRefreshCompleteListener);
				main_viewpager.setAdapter(channelsPagerAdapter);
			} else {
				channelsPagerAdapter.setChannels(dChannels);
				channelsPagerAdapter.notifyDataSetChanged();
			}
			int count = dChannels != null ? dChannels.size() : 0;
			if (current >= count) {
				current = 0;
			}
			if (resultCode == Activity.RESULT_OK && data != null) {
				int index = data.getIntExtra("index", -1);
				if (index >= 0) {
					current = index;
				}
			}
			action_bar.setPosition(current);
			actionBarAdapter = new ActionBarAdapter(activity, dChannels);
			action_bar_list.setAdapter(actionBarAdapter);
			main_viewpager.setCurrentItem(current);
		}
		// Runs for every request code, not only 15. The result is passed to the current page when
		// that page is a BaseFragment.
		if (channelsPagerAdapter != null) {
			Object fragment = channelsPagerAdapter.instantiateItem(
					main_viewpager, current);
			if (fragment != null && fragment instanceof BaseFragment) {
				((BaseFragment) fragment).onActivityResult(requestCode,
						resultCode, data);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subs_icon_ll:
			// Logs a usage event before opening the subscriptions screen.
			EventTask task = new EventTask(activity, "92E62C55EA8BE348", "dingyue");
			task.exe();
			Intent intent = new Intent(activity,MySubsActivity.class);
			// CLEAR_TOP reuses an existing MySubsActivity in the task instead of stacking a new
			// copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(intent);
			break;
		case R.id.image_store: // 一键刷新
			// One-tap refresh forces a reload of only the page now showing.
			int current = main_viewpager.getCurrentItem();
			if (channelsPagerAdapter != null) {
				Object fragment = channelsPagerAdapter.instantiateItem(
						main_viewpager, current);
				if (fragment != null && fragment instanceof BaseFragment) {
					((BaseFragment) fragment).forceRefresh();
				}
			}
			break;
		case R.id.search: // 搜索
			if (activity != null && activity instanceof MainActivity) {
				((MainActivity) activity).open_HotFragment(1);
				
				BaseUtil.umengEventAnalytic(getActivity(), "Topbar_search");
			}
			break;
		case R.id.ab_favorite:  // 我的收藏
			if (activity != null && activity instanceof MainActivity) {
				((MainActivity) activity).open_HotFragment(2);
				
			}
			break;
		// The editor receives the current page index. Its result comes back to onActivityResult
		// under request 15.
		case R.id.channel_add:
			EventTask addTask = new EventTask(activity, "92E62C55EA8BE348", "channel_oder");
			addTask.exe();
			Intent addintent = new Intent(activity, SubscribeActivity.class).putExtra(
					"index", main_viewpager.getCurrentItem());
			startActivityForResult(addintent, 15);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSelected(int position) {
		// Moves the pager only when the selected channel differs. The pager then calls
		// onPageSelected, which syncs the selector back.
		if (main_viewpager.getCurrentItem() != position) {
			main_viewpager.setCurrentItem(position);
		}
	}

	@Override
	public void onReClick(int position) {
		// Tapping the channel that is already selected forces that page to refresh.
		if (channelsPagerAdapter != null) {
			Object fragment = channelsPagerAdapter.instantiateItem(
					main_viewpager, position);
			if (fragment != null && fragment instanceof BaseFragment) {
				((BaseFragment) fragment).forceRefresh();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(final int position) {

		// Example for the red dot: a stored time 400000 ms ago is past the 300000 ms limit, so the
		// dot shows. A time of 0 hides it because of the time != 0 check. An out-of-range position
		// looks up channel id "".
		action_bar.setCurrentPosition(position);

		String channelId = "";
		if (dChannels != null && dChannels.size() > position && position >= 0) {
			channelId = dChannels.get(position).getId();
		}
		long time = AppPrefs.getRefreshTime(activity, channelId);

		if ((System.currentTimeMillis() - time) > (300000) && time != 0) {
			red_tishi.setVisibility(View.VISIBLE);
		} else {
			red_tishi.setVisibility(View.INVISIBLE);
		}

		// position is captured final, so after 300 ms the runnable asks the page that was selected
		// at that time to auto-refresh, even if the user has swiped on since.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if (channelsPagerAdapter != null) {
					Object fragment = channelsPagerAdapter.instantiateItem(
							main_viewpager, position);
					if (fragment != null && fragment instanceof BaseFragment) {
						((BaseFragment) fragment).autoRefreshIfNeeded();
					}
				}
			}
		}, 300);
	}

	@Override
	public void onResume() {
		super.onResume();
		int current = main_viewpager.getCurrentItem();

		// city must be non-null, because its code is read in the check below.
		City city = AppPrefs.getLocalCity(activity);

		if (mCity == null || mCity.getCode() == null
				|| !mCity.getCode().equals(city.getCode())) {
			mCity = city;
			action_bar.setPosition(current);
			actionBarAdapter = new ActionBarAdapter(activity, dChannels);
			action_bar_list.setAdapter(actionBarAdapter);
		}

		// Unlike onPageSelected, there is no time != 0 check here. A stored time of 0 gives now -
		// 0 > 300000, so the dot shows. If current is out of range, the dot keeps its previous
		// state.
		String channelId = "";
		if (dChannels != null && dChannels.size() > current && current >= 0) {
			channelId = dChannels.get(current).getId();

			long time = AppPrefs.getRefreshTime(activity, channelId);

			if (System.currentTimeMillis() - time > (300000)) {
				red_tishi.setVisibility(View.VISIBLE);
			} else {
				red_tishi.setVisibility(View.INVISIBLE);
			}
		}

		// The avatar is reloaded on every resume, so account changes made elsewhere appear on
		// return.
		initAccountUI();

	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		activity.unregisterReceiver(onLocationBroadcastReceiver);
		super.onDestroy();
	}

	// 完成刷新
	private OnRefreshCompleteListener onRefreshCompleteListener = new OnRefreshCompleteListener() {

		
		@Override
		public void onRefreshComplete(String channelId) {
			// main_viewpager is null until onCreateView runs. dChannels must be non-null and hold
			// the current index. The dot is cleared only when the finished channel is the one on
			// screen.
			if(main_viewpager!=null){
				int current = main_viewpager.getCurrentItem();
				String currentid = dChannels.get(current).getId();
				if (currentid != null && currentid.equals(channelId)) {
					red_tishi.setVisibility(View.INVISIBLE);
				}
			}
			
			
		}
	};

	/**
	 * Implemented above and handed to ChannelsPagerAdapter, through which pages report the channel
	 * id they finished refreshing.
	 */
	public interface OnRefreshCompleteListener {
		/**
		 * 完成刷新后告知
		 * 
		 */
		public void onRefreshComplete(String channelId);
	}
}
