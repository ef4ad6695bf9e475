/*
 * Backs the list of channels the user arranges. Each row shows a channel's title, or the stored
 * city name for the "local" channel. The current channel is highlighted, and in delete mode every
 * row past the first two shows a delete button. The list is held by reference and changed in place
 * by addChannel, removeChannel and switchItem. Of the mutators, only setDelAble and switchItem
 * call notifyDataSetChanged themselves.
 */
package com.so.news.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.Channel;
import com.so.news.model.City;

import java.util.ArrayList;

public class ChannelsAdapter extends BaseAdapter {

	private ArrayList<Channel> channels;
	private Context context;
	/**
	 * The channel marked as current. Rows are compared to it by id, not by reference.
	 */
	private Channel cChannel;
	/**
	 * Delete mode. It is read on each bind, and setDelAble refreshes the list when it changes.
	 */
	private boolean isDeling;

	public ChannelsAdapter(Context context, ArrayList<Channel> channels,
			Channel cChannel) {
		this.context = context;
		this.channels = channels;
		this.cChannel = cChannel;
	}

	public void addChannel(Channel channel) {
		if (channels == null) {
			channels = new ArrayList<Channel>();
		}
		channels.add(channel);
	}

	public ArrayList<Channel> getChannels() {
		return channels;
	}

	@Override
	public int getCount() {
		return channels != null ? channels.size() : 0;
	}

	/**
	 * A channel not in the list, or a null list, maps to position 0 rather than -1.
	 */
	public int getIndex(Channel channel) {
		if (channels != null) {
			int index = channels.indexOf(channel);
			return index >= 0 ? index : 0;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.channel_item, null);
			holder.del_btn = (ImageView) convertView
					.findViewById(R.id.del_btn_);
			holder.channel_text = (TextView) convertView
					.findViewById(R.id.channel_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		boolean isDeling = this.isDeling;
		// the first two channels can never be deleted
		if (position <= 1 ? true : !isDeling) {
			holder.del_btn.setVisibility(View.GONE);
		} else {
			holder.del_btn.setVisibility(View.VISIBLE);
		}
		Channel channel = channels.get(position);
		if (channel != null) {
			String id = channel.getId();
			// The "local" channel shows the city name from AppPrefs instead of its own title.
			if ("local".equals(id)) {
				City city = AppPrefs.getCity(context);
				holder.channel_text.setText(city.getCity());
			} else {
				String title = channel.getTitle();
				holder.channel_text.setText(title);
			}
			if (null != cChannel && null != id
					&& id.equals(cChannel.getId())) {
				holder.channel_text.setSelected(true);
			} else {
				holder.channel_text.setSelected(false);
			}

		}
		return convertView;
	}

	public boolean isDelAble() {
		return isDeling;
	}

	public Channel removeChannel(int index) {
		// An out-of-range index or a null list returns null instead of throwing.
		return channels != null && channels.size() > index && index >= 0 ? channels
				.remove(index) : null;
	}

	public void setChannel(Channel channel) {
		this.cChannel = channel;
	}

	public void setChannels(ArrayList<Channel> channels) {
		this.channels = channels;
	}

	public void setDelAble(boolean isDel) {
		isDeling = isDel;
		notifyDataSetChanged();
	}

	/**
	 * Moves one channel and shifts the channels between the two positions. For example, A,B,C,D
	 * with switchItem(1,3) removes B to leave A,C,D, then inserts it at 3 to give A,C,D,B.
	 */
	public void switchItem(int startPostion, int endPostion) {
		if (startPostion >= 0 && endPostion >= 0
				&& startPostion < this.getCount()
				&& endPostion < this.getCount()) {
			Channel startChannel = channels.remove(startPostion);
			channels.add(endPostion, startChannel);
			notifyDataSetChanged();
		}
	}

	static class ViewHolder {
		ImageView del_btn;
		TextView channel_text;
	}

}
