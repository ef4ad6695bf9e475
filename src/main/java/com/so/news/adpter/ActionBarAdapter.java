package com.so.news.adpter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.so.news.model.Channel;
import com.so.news.model.City;
import com.so.news.prefs.AppPrefs;

import java.util.List;

/**
 * The tabs of the channel strip ({@link com.so.news.widget.ActionBar}): one TextView per channel,
 * the "local" channel named after the current city.
 */
public class ActionBarAdapter extends BaseAdapter {
	private static final float TEXT_SIZE_SP = 16;
	private static final int PADDING_DP = 10;

	private final Context context;
	private final List<Channel> channels;

	public ActionBarAdapter(Context context, List<Channel> channels) {
		this.context = context;
		this.channels = channels;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The name a channel's tab shows. */
	String getTitle(Channel channel) {
		if ("local".equals(channel.getId())) {
			City city = AppPrefs.getCity(context);
			if (city != null && city.getCity() != null) {
				return city.getCity();
			}
		}
		return channel.getTitle();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tab = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DP,
				context.getResources().getDisplayMetrics());
		tab.setPadding(padding, 0, padding, 0);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
		Channel channel = channels.get(position);
		tab.setText(channel == null ? "" : getTitle(channel));
		return tab;
	}
}
