/*
 * Shows a two-pane subscription browser: channel categories on the left, the subscriptions of the
 * checked category on the right. Categories come first from JSON cached in prefs, or from
 * NewsUtils defaults, and are then replaced by GetClassesTask; its result checks index
 * DEFAULT_CLASS_ID. Checking a category saves the subscriptions on screen under the previous
 * channel's key, shows the new channel's cached list, then fetches fresh data. Responses pass
 * through listenerFor, so only the channel that is still current updates the list. Activity
 * results from MainActivity are forwarded to the SSO handler that is shared with
 * SubscribesAdapter.
 */
package com.so.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.net.NetRequestListener;
import com.so.news.activity.MainActivity;
import com.so.news.activity.SubscriberActivity;
import com.so.news.activity.SubscriberActivity.FragmentPagerCheckedListener;
import com.so.news.adpter.ClassesListAdapter;
import com.so.news.adpter.ClassesListAdapter.OnItemCheckedListener;
import com.so.news.adpter.SubscribesAdapter;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.model.Channel;
import com.so.news.model.Result;
import com.so.news.model.Subscribe;
import com.so.news.task.GetClassesTask;
import com.so.news.task.GetSubscribeByCategoryTask;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SubCenterFragment extends Fragment implements
		android.view.View.OnClickListener, MainActivity.ActivityResultListener,
		FragmentPagerCheckedListener {

	private ListView mClassList;
	private ListView mSubsList;

	private Activity activity;
	ArrayList<Channel> mChannels;
	ClassesListAdapter mClassesAdapter;
	SubscribesAdapter mSubsAdapter;
	View reload;
	View nodata;
	public static final String CLASS_LIST = "class_list";
	public static final String SUBSCRIBES_BY_ = "subscribes_by_";
	private static final int DEFAULT_CLASS_ID = 1;
	private SsoHandler mSsoHandler;
	private WeiboAuth mWeibo;

	/**
	 * Status 0 means success: a non-empty list replaces the adapter data, and an empty one clears
	 * it and shows the no-data view. On failure the reload button appears only while nothing is
	 * listed, so stale data already on screen stays visible.
	 */
	private NetRequestListener<Result<ArrayList<Subscribe>>> onNetRequestListener = new NetRequestListener<Result<ArrayList<Subscribe>>>() {

		public void onNetRequest(Result<ArrayList<Subscribe>> result) {
			if (result != null && result.getStatus() == 0) {
				try {
					ArrayList<Subscribe> n = result.getData();
					if (n != null && n.size() > 0) {
						mSubsAdapter.setData(n);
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
			} else if (mSubsAdapter.getCount() == 0) {
				if (nodata.getVisibility() == View.VISIBLE) {
					nodata.setVisibility(View.GONE);
				}
				reload.setVisibility(View.VISIBLE);
			}
		};
	};

	/**
	 * Whether or not the request succeeds, mChannels ends up as the adapter's list. With more than
	 * one channel, index 1 is checked; for example, with 3 channels the second one is checked and
	 * loaded. With one channel nothing is checked, so no subscriptions load.
	 */
	private NetRequestListener<Result<ArrayList<Channel>>> onGetClassesListener = new NetRequestListener<Result<ArrayList<Channel>>>() {

		@Override
		public void onNetRequest(Result<ArrayList<Channel>> result) {

			if (result != null && result.getStatus() == 0) {
				ArrayList<Channel> tmp = result.getData();
				if (tmp != null && tmp.size() > 0) {
					mChannels = tmp;
					mClassesAdapter.setData(mChannels);
					mClassesAdapter.notifyDataSetChanged();
				}
			}
			mChannels = mClassesAdapter.getData();
			if (mChannels.size() > 1) {
				mClassesAdapter.setChecked(DEFAULT_CLASS_ID);
				stuffWhenItemChecked(DEFAULT_CLASS_ID);
			}

		}
	};

	private OnItemCheckedListener onItemCheckedListener = new OnItemCheckedListener() {

		@Override
		public void OnItemChecked(int checkedId) {
			// currentChannel still names the channel whose subscriptions the adapter holds, so
			// they are saved under that channel before the new one replaces it.
			lastChannel = currentChannel;
			saveSubscribesByClass(lastChannel);
			stuffWhenItemChecked(checkedId);
		}
	};

	/**
	 * Registered with MainActivity in onCreate, so the Weibo SSO flow finishes even though the
	 * activity, not this fragment, receives the result.
	 */
	@Override
	public void onActivityResultCallback(int requestCode, int resultCode,
			Intent data) {
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	/**
	 * The hosting SubscriberActivity reports pager checks here; only checkId 1 triggers a refetch.
	 */
	@Override
	public void onChecked(int checkId) {
		if (checkId == 1) {
			reload();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reload:
			reload();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The SSO handler is built here, before onCreateView, because initViews passes it to
		// SubscribesAdapter.
		mWeibo = new WeiboAuth(activity, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html", "all");
		mSsoHandler = new SsoHandler(activity, mWeibo);

		if (activity instanceof MainActivity) {
			((MainActivity) activity).setActivityResultListener(this);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mMain = inflater
				.inflate(R.layout.fragment_sub_center, container, false);
		initViews(mMain);
		if (activity instanceof SubscriberActivity) {
			((SubscriberActivity) activity).setPagerCheckedListener(this);
		}
		// Cached or default channels are already shown; this fetch replaces them once it answers.
		new GetClassesTask(activity, onGetClassesListener).exe();
		return mMain;
	}

	Channel currentChannel;
	Channel lastChannel;

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first time the fragment resumes, currentChannel is usually still null, so this only
		// hides the reload button until a channel is checked.
		reload();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	/**
	 * Returns null when the channel is null, its id is empty, or the stored JSON fails to parse;
	 * the adapter then shows an empty list.
	 */
	private ArrayList<Subscribe> getSubscribesByClass(Channel cl) {
		ArrayList<Subscribe> subscribes = null;
		if (cl != null && !TextUtils.isEmpty(cl.getId())) {
			Gson g = new Gson();
			Type type = new TypeToken<ArrayList<Subscribe>>() {
			}.getType();
			final String str = AppPrefs.getString(activity, SUBSCRIBES_BY_
					+ cl.getId());
			try {
				subscribes = (ArrayList<Subscribe>) g.fromJson(str, type);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return subscribes;

	}

	private void initViews(View mMain) {

		Gson g = new Gson();
		Type type = new TypeToken<ArrayList<Channel>>() {
		}.getType();
		// If the cached JSON is absent or empty, the default channels are used, so mChannels is
		// non-empty before the first check.
		mChannels = (ArrayList<Channel>) g.fromJson(
				AppPrefs.getString(activity, CLASS_LIST), type);
		if (mChannels == null || mChannels.size() <= 0) {
			mChannels = NewsUtils.getDefaultChannels();
		}
		mClassesAdapter = new ClassesListAdapter(activity, mChannels,
				onItemCheckedListener);
		mClassList = (ListView) mMain.findViewById(R.id.class_list);
		mClassList.setAdapter(mClassesAdapter);
		mSubsList = (ListView) mMain.findViewById(R.id.sub_list);
		mSubsAdapter = new SubscribesAdapter(mSsoHandler, activity, null);
		mSubsList.setAdapter(mSubsAdapter);
		reload = mMain.findViewById(R.id.reload);
		reload.setOnClickListener(this);
		nodata = mMain.findViewById(R.id.nodata);
	}

	private void reload() {
		// Hidden before fetching so that it reappears only if this fetch also fails while the list
		// is empty.
		reload.setVisibility(View.GONE);
		if (currentChannel != null) {
			new GetSubscribeByCategoryTask(activity, currentChannel.getId(),
					listenerFor(currentChannel)).exe();
		}
	}

	/**
	 * Responses are matched to the current channel by reference. For example, if the user checks A
	 * and then B before A's response arrives, A's late result is dropped and does not overwrite
	 * B's list.
	 */
	private NetRequestListener<Result<ArrayList<Subscribe>>> listenerFor(final Channel ch) {
		return new NetRequestListener<Result<ArrayList<Subscribe>>>() {
			public void onNetRequest(Result<ArrayList<Subscribe>> result) {
				if (ch == currentChannel) {
					onNetRequestListener.onNetRequest(result);
				}
			}
		};
	}

	final void saveSubscribesByClass(Channel ch) {
		if (ch != null && !TextUtils.isEmpty(ch.getId())) {
			Gson g = new Gson();
			// Serializes whatever the adapter holds, including server data fetched after the
			// cached copy was shown.
			final List<Subscribe> subscribes = mSubsAdapter.getData();
			String s = g.toJson(subscribes);
			AppPrefs.putString(activity, SUBSCRIBES_BY_
					+ ch.getId(), s);
		}
	}

	/**
	 * checkedId is used as an index into mChannels, so it must be within the list's range. The
	 * cached subscriptions are shown at once and then refreshed from the network.
	 */
	final void stuffWhenItemChecked(int checkedId) {
		currentChannel = mChannels.get(checkedId);
		reload.setVisibility(View.GONE);
		;
		nodata.setVisibility(View.GONE);
		mSubsAdapter.setData(getSubscribesByClass(currentChannel));
		mSubsAdapter.notifyDataSetChanged();
		new GetSubscribeByCategoryTask(activity, currentChannel.getId(),
				listenerFor(currentChannel)).exe();
	}

}
