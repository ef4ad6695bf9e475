/*
 * Shows channels as radio buttons with a single selection held in each Channel's selected flag.
 * When a button is checked, setChecked clears every flag, sets the one at that position and
 * refreshes the list. The listener is told only if that row was not already selected. getView
 * attaches the listener first and then brings the button's state in line with the flag.
 */
package com.so.news.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.so.news.R;
import com.so.news.model.Channel;

import java.util.ArrayList;

public class ClassesListAdapter extends BaseAdapter {

	private Context context;

	ArrayList<Channel> channels;

	OnItemCheckedListener onItemCheckedListener;

	public ClassesListAdapter(Context context, ArrayList<Channel> channels,
			OnItemCheckedListener onItemCheckedListener) {
		this.channels = channels;
		this.context = context;
		this.onItemCheckedListener = onItemCheckedListener;
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	public ArrayList<Channel> getData() {
		return channels;
	}

	@Override
	public Object getItem(int position) {
		// The range is checked so out-of-range positions return null. A null list is not checked.
		return position >= 0 && position < channels.size() ? channels
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Channel channel = (Channel) getItem(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.channel_classes_item, null);
		}
		RadioButton button = (RadioButton) convertView;
		button.setText(channel.getTitle());
		// The state the recycled button had is read before the listener is replaced.
		boolean isCheck = button.isChecked();
		// The listener is replaced on each bind so a recycled button reports its current position.
		button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The flag is read before setChecked overwrites it, so re-checking an already
					// selected row does not notify.
					boolean selected = channels.get(position).isSelected();
					setChecked(position);
					// notify only when the selection actually changed
					if (!selected && null != onItemCheckedListener) {
						onItemCheckedListener.OnItemChecked(position);

					}
				}
			}
		});
		boolean selected = channel.isSelected();
		// setChecked is called only when the state differs. Checking a button this way fires the
		// listener, but its flag is already true, so OnItemChecked is not called.
		if (isCheck != selected) {
			button.setChecked(channel.isSelected());
		}
		return convertView;
	}

	public void setChecked(int pos) {
		if (channels != null) {
			for (Channel c : channels) {
				c.setSelected(false);
			}
			int size = channels.size();
			// An out-of-range pos leaves every channel unselected.
			if (pos >= 0 && pos < size)
				channels.get(pos).setSelected(true);
			notifyDataSetChanged();
		}
	}

	public void setData(ArrayList<Channel> channels) {
		this.channels = channels;
	}

	public interface OnItemCheckedListener {
		public void OnItemChecked(int position);
	}

}
