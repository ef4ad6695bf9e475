/*
 * Feeds a share grid with app entries, each drawn as a single TextView whose top compound drawable
 * is the app icon scaled to a 40dp square. The list can be replaced with setData or extended with
 * addData, and neither refreshes the grid, so callers notify afterwards.
 */
package com.so.news.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.model.AppInfo;

import java.util.ArrayList;

public class ShareCustomAdapter extends BaseAdapter{

	private ArrayList<AppInfo> appInfos;
	private Context context;
	private boolean isNightMode;
	private int iconSize;
	public ShareCustomAdapter(Context context,ArrayList<AppInfo> appInfos) {
		this.appInfos = appInfos;
		this.context = context;
		this.isNightMode = false;
		// Converts 40dp to pixels once; at density 2.0 this is 80 px.
		iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, this.context.getResources().getDisplayMetrics());
	}


	@Override
	public int getCount() {
		return appInfos == null ? 0 : appInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions outside the list return null instead of throwing.
		return (position >= 0 && position < appInfos.size()) ? appInfos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppInfo info = (AppInfo) getItem(position);
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_share, null);
		} 
		
		// The item layout's root must be a TextView, since the whole row is this one view.
		TextView textView = (TextView) convertView;
		textView.setText(info.getAppName());
		Drawable drawable = info.getAppIcon();
		// setCompoundDrawables draws nothing sized without explicit bounds, so they are set to the
		// icon size first.
		drawable.setBounds(0, 0, iconSize, iconSize);
		textView.setCompoundDrawables(null, drawable, null, null);
		textView.setBackgroundResource(R.drawable.widget_grid_bg);
		
		return convertView;
	}
	
	public void setData(ArrayList<AppInfo> appInfos){
		this.appInfos = appInfos;
	}
	
	/**
	 * Null input is ignored; with no list yet the given list itself is adopted.
	 */
	public void addData(ArrayList<AppInfo> appInfos){
		if(null != appInfos){
			if(null == this.appInfos){
				this.appInfos = appInfos;
			}else{
				// Appends into the held list object, which may be the list passed in at
				// construction.
				this.appInfos.addAll(this.appInfos.size(), appInfos);
			}
		}
	}
	
	public boolean isNightMode() {
		return isNightMode;
	}

	public void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
		this.notifyDataSetChanged();
	}


}
