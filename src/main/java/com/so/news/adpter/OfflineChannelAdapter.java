/*
 * Lists channels with a check box each for choosing which ones to keep offline. Choices go into a
 * per-position status array, not straight into the channels. On its first bind, each position
 * copies its channel's selected flag into that array. Later taps on the row or the check box
 * update the array. saveChannelStatus then writes the array back into the channels and stores the
 * checked ids in preferences.
 */
package com.so.news.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.model.Channel;
import com.so.news.model.City;

import java.util.Arrays;
import java.util.List;

public class OfflineChannelAdapter extends BaseAdapter {
	private List<Channel> mChannels;
	private static final int STATUS_UNDEFINED = 0;
	private static final int STATUS_CHECKED = 1;
	private static final int STATUS_UNCHECKED = 2;
	private Context context;
	/**
	 * One status per channel position: undefined until first bound, then checked or unchecked. It
	 * is sized once in the constructor from the channel count, so the list must not grow
	 * afterwards.
	 */
	int[] mTemporaryStatus;

	public OfflineChannelAdapter(Context context, List<Channel> mChannels) {
		this.mChannels = mChannels;
		this.context = context;
		mTemporaryStatus = new int[this.mChannels.size()];
		Arrays.fill(mTemporaryStatus, STATUS_UNDEFINED);
	}

	public int getCount() {
		return mChannels.size();
	}

	public Object getItem(int position) {
		if (position >= 0 && position < mChannels.size()) {
			return mChannels.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Channel channel = (Channel) getItem(position);
		ViewHolder mCategoryHolder = null;
		if (convertView == null) {
			mCategoryHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
			mCategoryHolder.categoryName = (TextView) convertView.findViewById(R.id.tv_category_name);
			mCategoryHolder.categoryChecked = (CheckBox) convertView.findViewById(R.id.rg_category_checked);
			convertView.setTag(mCategoryHolder);
		} else {
			mCategoryHolder = (ViewHolder) convertView.getTag();
		}

		TextView categoryName = mCategoryHolder.categoryName;
		final CheckBox categoryChecked = mCategoryHolder.categoryChecked;
		
		// The listener is replaced on every bind before any setChecked call. A recycled check box
		// would otherwise write the old position's slot when it is set for this one.
		categoryChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mTemporaryStatus[position] = isChecked ? STATUS_CHECKED : STATUS_UNCHECKED;
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				boolean newChecked = !categoryChecked.isChecked();
				categoryChecked.setChecked(newChecked);
				mTemporaryStatus[position] = newChecked ? STATUS_CHECKED : STATUS_UNCHECKED;
			}
		});

		// The channel's own flag is read only once per position; afterwards the user's choice in
		// the array wins, even across view recycling.
		if (mTemporaryStatus[position] == STATUS_UNDEFINED) {
			mTemporaryStatus[position] = channel.isSelected() ? STATUS_CHECKED : STATUS_UNCHECKED;
		}
		categoryChecked.setChecked(mTemporaryStatus[position]==STATUS_CHECKED);
		
		// The channel with id "local" shows the saved local city's name instead of the channel
		// title.
		if("local".equals(channel.getId())){
			City city = AppPrefs.getLocalCity(context);
			categoryName.setText(city.getCity());
		}else{
			categoryName.setText(channel.getTitle());
		}
		
		int res_ic_id = channel.getRes_ic_id();
		Drawable left_ic_id = context.getResources().getDrawable(res_ic_id);
		left_ic_id.setBounds(0, 0, left_ic_id.getIntrinsicWidth(), left_ic_id.getIntrinsicHeight());
		categoryName.setCompoundDrawables(left_ic_id, null, null, null);

		// Positions 0 and 1 are fixed: they are forced checked and cannot be toggled. Since the
		// listener is already installed, setChecked(true) records CHECKED for them whenever the
		// box was unchecked.
		if (position != 0 && position != 1) {
			categoryChecked.setButtonDrawable(R.drawable.select_check_box);
			convertView.setBackgroundResource(R.drawable.channel_manager_drag_style_selector);
		} else {
			convertView.setClickable(false);
			categoryChecked.setChecked(true);
			categoryChecked.setClickable(false);
			categoryChecked.setButtonDrawable(R.drawable.check_unedit);
			convertView.setBackgroundResource(R.color.white);
		}
		return convertView;
	}

	/**
	 * Builds a string of checked ids, each followed by ";". For example, checked ids a and c give
	 * "a;c;", and no checks give an empty string.
	 */
	public void saveChannelStatus() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mChannels.size(); i++) {
			mChannels.get(i).setSelected(mTemporaryStatus[i] == STATUS_CHECKED);
			sb.append(mTemporaryStatus[i] == STATUS_CHECKED ? mChannels.get(i).getId() + ";" : "");
		}

		AppPrefs.saveOfflineChannelIds(context, sb.toString());
	}

	static class ViewHolder {
		TextView categoryName;
		CheckBox categoryChecked;
	}
}
