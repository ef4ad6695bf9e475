/*
 * Backs a list of subscribed sources. Each row shows the name, the first news item's title and
 * formatted time, and a logo loaded asynchronously. Tapping a row opens SpecificSubActivity with a
 * Subscribe copied from that row's Subscribed. The list is held by reference: setData replaces it
 * and addData appends to it, and neither refreshes the view, so callers must call
 * notifyDataSetChanged. setNightMode swaps the row background and name colour and refreshes only
 * when the mode actually changes.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.SpecificSubActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.Subscribe;
import com.so.news.model.Subscribed;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeAdapter extends BaseAdapter {

	private ImageLoad imageLoad = ImageLoad.getInstence();
	private List<Subscribed> subscribeds;
	private boolean isNightMode;
	Activity activity;

	public MySubscribeAdapter(Activity activity, List<Subscribed> subscribeds) {
		this.activity = activity;
		this.subscribeds = subscribeds;
		isNightMode = false;
	}

	/**
	 * Clamps the screen width to 480..720, divides it by 8 and puts that square size into the URL
	 * path. For example, a 1080px screen gives 720 / 8 = 90, which becomes ".com/dmfd/90_90_70/".
	 * The size is therefore always 60 to 90, and a null URL comes back unchanged.
	 */
	private String getMatchUrl(String url) {
		int screenWidth = 720;
		int defaultScreenWidth = 480;
		final int SIZE = 8;
		int width = AppPrefs.getScreenWidth(activity);
		if (width > screenWidth) {
			width = screenWidth;
		}
		if (width < defaultScreenWidth)
			width = defaultScreenWidth;

		int size = width / SIZE;
		if (size > 0) {
			if (url != null) {
				return url.replaceFirst(".com/", ".com/dmfd/" + size + "_"
						+ size + "_70/");
			}
		}
		return url;
	}

	/**
	 * The earlier list is extended in place, not copied. A null datas with an existing list makes
	 * addAll throw NullPointerException.
	 */
	public void addData(ArrayList<Subscribed> datas) {
		if (this.subscribeds == null) {
			this.subscribeds = datas;
		} else {
			this.subscribeds.addAll(datas);
		}
	}

	@Override
	public int getCount() {
		return this.subscribeds != null ? this.subscribeds.size() : 0;
	}

	public List<Subscribed> getData() {
		return this.subscribeds;
	}

	@Override
	public Object getItem(int positon) {
		return subscribeds.get(positon);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a layout only for a new row and caches its child views in the row's tag for
		// reuse.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(activity);
			convertView = inflater.inflate(R.layout.msubscribe_lv_item, null);
			holder.subscribedListItem = convertView
					.findViewById(R.id.subscribed_listItem);
			holder.subscribedName = (TextView) convertView
					.findViewById(R.id.subscribed_name);
			holder.subscribedDesc = (TextView) convertView
					.findViewById(R.id.subscribed_desc);
			holder.subcribedTime = (TextView) convertView
					.findViewById(R.id.time);
			holder.ivLogo = (ImageView) convertView
					.findViewById(R.id.subscribed_logo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final Subscribed subscribed = subscribeds.get(position);
		if (subscribed != null) {
			holder.subscribedListItem
					.setOnClickListener(new MyOnClickListener(subscribed));
			// 标题
			String name = subscribed.getName();
			// Recycled rows keep the previous row's text, and the setters below are conditional,
			// so the fields are cleared first.
			holder.subscribedName.setText("");
			holder.subscribedDesc.setText("");
			holder.subcribedTime.setText("");
			if (!TextUtils.isEmpty(name)) {
				holder.subscribedName.setText(name);
			}
			// 摘要
			if (subscribed.getNews() != null && subscribed.getNews().size() > 0) {
				String desc_content = subscribed.getNews().get(0).getT();
				if (!TextUtils.isEmpty(desc_content)) {
					holder.subscribedDesc.setText(desc_content);
				}
				String desc_time = subscribed.getNews().get(0)
						.getP();
				if (!TextUtils.isEmpty(desc_time)) {
					holder.subcribedTime.setText(NewsUtils.formatTime(desc_time));
				}
			}
			String iconUrl = null;

			// The placeholder is set before any load, so a recycled row does not keep another
			// row's logo when no load starts.
			holder.ivLogo.setScaleType(ScaleType.CENTER_INSIDE);
			holder.ivLogo
					.setImageResource(R.drawable.logo_background_rightangle);
			// The load below goes ahead only when this ends up true: the network is up and the
			// Wi-Fi-only preference is off or the network is Wi-Fi, or there is no network at all.
			boolean NotNeedImage = false;
			if (NewsUtils.isNetworkAvailable(activity)) {
				// 当前连接可用
				if (!AppPrefs.isOnlyWifiLoadImage(activity) || NewsUtils.isWifi(activity)) {
					// 无论wifi还是cmnet都加载图片
					NotNeedImage = true;
				}
			} else {
				// 当前连接不可用
				NotNeedImage = true;
			}
			iconUrl = subscribed.getLogo();
			// A false flag clears the URL, which skips the load and leaves the placeholder
			// showing.
			if (!NotNeedImage) {
				iconUrl = null;
			}
			if (!TextUtils.isEmpty(iconUrl)) {
				// Only the first of any '|'-separated logo URLs is used, resized by getMatchUrl.
				// By the load call NotNeedImage is always true, since a false value cleared
				// iconUrl above.
				String[] s = iconUrl.split("\\|");
				if (s != null && s.length > 0) {
					s[0] = getMatchUrl(s[0]);
					iconUrl = s[0];
					holder.ivLogo.setTag(iconUrl);
					ImageCallback imageCallback = new ImageCallback(holder.ivLogo);
					imageLoad.loadBitmap(activity,
							iconUrl, imageCallback, 1,
							NotNeedImage);
				}
			}

		}
		// Applied on every call, including null entries, because recycled rows may carry the other
		// mode's colours.
		if (isNightMode) {
			convertView.setBackgroundResource(R.drawable.listview_background);
			holder.subscribedName.setTextColor(activity.getResources().getColor(
					R.color.msubscribe_lv_item_color_title_tab));
		} else {
			convertView.setBackgroundResource(R.drawable.listbackground_native);
			holder.subscribedName.setTextColor(activity.getResources().getColor(
					R.color.msubscribe_lv_item_color_title));
		}
		return convertView;
	}

	public boolean isNightMode() {
		return isNightMode;
	}

	public void setData(List<Subscribed> subList) {
		this.subscribeds = subList;
	}

	/**
	 * Refreshes only on an actual change, so repeated calls with the same mode cost nothing.
	 */
	public void setNightMode(boolean isNightMode) {
		if (isNightMode != this.isNightMode) {
			this.isNightMode = isNightMode;
			notifyDataSetChanged();
		}

	}

	static class ViewHolder {
		View subscribedListItem;
		TextView subscribedName;
		TextView subscribedDesc;
		TextView subcribedTime;
		ImageView ivLogo;
	}

	/**
	 * Built only for non-null entries in getView. FLAG_ACTIVITY_CLEAR_TOP clears any activities
	 * above an existing SpecificSubActivity in the task instead of stacking another one.
	 */
	class MyOnClickListener implements OnClickListener {

		private Subscribed sub;

		public MyOnClickListener(Subscribed sub) {
			this.sub = sub;
		}

		@Override
		public void onClick(View v) {

			Intent intent = new Intent(activity, SpecificSubActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Subscribe subscribe = null;
			if (sub != null) {
				subscribe = new Subscribe();
				subscribe.setId(sub.getId());
				subscribe.setLogo(sub.getLogo());
				subscribe.setType(sub.getType());
				subscribe.setSummary(sub.getSummary());
				subscribe.setSubnum(sub.getSubnum());
				subscribe.setName(sub.getName());
				subscribe.setDomain(sub.getDomain());
				subscribe.setImg(sub.getImg());
				subscribe.setIsSub(sub.getDomain());
			}

			intent.putExtra("sub", subscribe);

			activity.startActivity(intent);
		}

	}
}
