/*
 * Supplies one fragment per channel to a ViewPager, choosing the fragment class from the channel's
 * position, id or type. Fragments the pager destroys are cached by channel id. getItem takes a
 * cached fragment back out when the same channel is requested and that fragment is not attached,
 * so the fragment object can be reused. getItemPosition always answers POSITION_NONE, so every
 * notifyDataSetChanged rebuilds all pages. setChannels empties the cache so fragments from the old
 * list are never handed to the new one. Each new fragment gets the shared refresh listener, and
 * every one except "kandian" gets a "channelId" argument.
 */
package com.so.news.adpter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.so.news.fragment.BaseFragment;
import com.so.news.fragment.ChannelFragment;
import com.so.news.fragment.FunnyFragment;
import com.so.news.fragment.ImagesFragment;
import com.so.news.fragment.LocalFragment;
import com.so.news.fragment.MainFrgment.OnRefreshCompleteListener;
import com.so.news.fragment.RankFragment;
import com.so.news.fragment.RecommendFragment;
import com.so.news.fragment.TopicFragment;
import com.so.news.fragment.WebFragment;
import com.so.news.kandian.DailyFragment;
import com.so.news.model.Channel;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelsPagerAdapter extends FragmentStatePagerAdapter {
	// destroyed fragments kept for reuse, keyed by channel id
	private HashMap<String, BaseFragment> fragments = new HashMap<String, BaseFragment>();

	private ArrayList<Channel> channels;
	private OnRefreshCompleteListener onRefreshCompleteListener;

	public ChannelsPagerAdapter(FragmentManager fm,
			ArrayList<Channel> channels,
			OnRefreshCompleteListener onRefreshCompleteListener) {
		super(fm);
		this.channels = channels;
		this.onRefreshCompleteListener = onRefreshCompleteListener;
	}

	/**
	 * These three helpers return null or -1 for a null entry in the list. An index outside the
	 * list still throws.
	 */
	private String getChannelId(int index) {
		Channel channel = channels.get(index);
		return channel != null ? channel.getId() : null;
	}

	private int getChannelType(int index) {
		Channel channel = channels.get(index);
		return channel != null ? channel.getType() : -1;
	}

	private String getChannelUrl(int index) {
		Channel channel = channels.get(index);
		return channel != null ? channel.getUrl() : null;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The superclass removes the fragment first, and only then is it cached. A fragment
		// without a channel id is not cached.
		super.destroyItem(container, position, object);
		BaseFragment f = (BaseFragment) object;
		String channelId = f.getChannelId();
		if (null != channelId)
			fragments.put(channelId, f);
	}

	@Override
	public int getCount() {
		return channels != null ? channels.size() : 0;
	}

	@Override
	public Fragment getItem(int index) {
		Fragment fragment = null;
		String channelId = getChannelId(index);
		// The fragment is removed from the map, so a cached fragment is handed out at most once.
		if (null != channelId)
			fragment = fragments.remove(channelId);
		// A cached fragment that is still added is discarded, and a new fragment is built below.
		if (null != fragment && !fragment.isAdded())
			return fragment;
		// The order of checks decides the class. Position 0 is always RecommendFragment whatever
		// its id. Type 1 is checked after the named ids, so a "rank" channel of type 1 stays
		// RankFragment, while a "local" or "topic" channel of type 1 becomes a WebFragment.
		if (index == 0) {
			fragment = new RecommendFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			fragment.setArguments(args);
			if (fragment instanceof RecommendFragment)
				((RecommendFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if ("rank".equals(channelId)) {
			fragment = new RankFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			fragment.setArguments(args);
			if (fragment instanceof RankFragment)
				((RankFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if ("img".equals(channelId)) {
			fragment = new ImagesFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			fragment.setArguments(args);
			if (fragment instanceof ImagesFragment)
				((ImagesFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if ("funny".equals(channelId)) {
			fragment = new FunnyFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			fragment.setArguments(args);
			if (fragment instanceof FunnyFragment)
				((FunnyFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if ("kandian".equals(channelId)) {
			// This fragment receives no arguments, so it gets no channelId.
			fragment = new DailyFragment();
			((DailyFragment) fragment).setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if (getChannelType(index) == 1) {
			fragment = new WebFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			// Web channels also pass the channel's url for the fragment to load.
			args.putString("url", getChannelUrl(index));
			fragment.setArguments(args);
			if (fragment instanceof WebFragment)
				((WebFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if ("local".equals(channelId)) {
			fragment = new LocalFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			fragment.setArguments(args);
			if (fragment instanceof LocalFragment)
				((LocalFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else if ("topic".equals(channelId)) {
			fragment = new TopicFragment();
			Bundle args = new Bundle();
			args.putString("channelId", channelId);
			fragment.setArguments(args);
			if (fragment instanceof TopicFragment)
				((TopicFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
		} else {
			// Any other id falls back to the generic channel fragment.
			fragment = new ChannelFragment();
			if (fragment instanceof ChannelFragment) {
				((ChannelFragment) fragment)
						.setOnRefreshCompleteListener(onRefreshCompleteListener);
				Bundle args = new Bundle();
				args.putString("channelId", channelId);
				((ChannelFragment) fragment).setArguments(args);
			}
		}

		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// Forces the pager to drop and re-request every page on each data change, so reordered or
		// removed channels show up.
		return POSITION_NONE;
	}

	public void setChannels(ArrayList<Channel> channels) {
		// The cache is keyed only by channel id, so it is emptied before the list is swapped.
		fragments.clear();
		this.channels = channels;
	}
}
