package com.so.news.adpter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.model.City;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of hot cities on the city picker: one cell with the city's name each.
 */
public class HotCityListAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<City> mCities;

	public HotCityListAdapter(Context context, List<City> cities) {
		mContext = context;
		mCities = cities == null ? new ArrayList<City>() : cities;
	}

	@Override
	public int getCount() {
		return mCities.size();
	}

	@Override
	public Object getItem(int position) {
		return mCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = (TextView) convertView;
		if (cell == null) {
			cell = new TextView(mContext);
			cell.setGravity(Gravity.CENTER);
			int padding = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			cell.setPadding(padding, padding, padding, padding);
			cell.setBackgroundResource(R.drawable.ordinary_syle_selector_day);
			cell.setTextColor(mContext.getResources().getColor(R.color.text_title_day));
		}
		cell.setText(mCities.get(position).getCity());
		return cell;
	}
}
