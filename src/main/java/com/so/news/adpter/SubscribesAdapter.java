/*
 * Lists Subscribe items for a ListView, one row per item, using one of two row layouts chosen by
 * the adapter type. Each row shows the name, the subscriber count, a subscribe-state button and a
 * logo loaded through ImageLoad. The row and its button each get their own SubscribeClickListener,
 * which reads the subscribes list, the SsoHandler and the state listener from package-visible
 * fields. setData and addData only change the list and do not call notifyDataSetChanged
 * themselves.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SubscribesAdapter extends BaseAdapter {
	/**
	 * Values for the type argument of the four-argument constructor; ADAPTER_SEARCH_TYPE selects
	 * the subscribed_list_items layout, and any other value selects subscribe_list_items.
	 */
	public static final int ADAPTER_SUB_TYPE = 1;
	public static final int ADAPTER_SEARCH_TYPE = 2;
	/**
	 * Values passed to OnSubStateChangedListener after a successful unsubscribe or subscribe
	 * result.
	 */
	public static final int STATE_SUBED = 1;
	public static final int STATE_UNSUBED = 2;
	/**
	 * Returned by getViewTypeCount, so it must cover both values getItemViewType returns, 0 and 1.
	 */
	private static final int SUB_VIEW_TYPE = 2;
	private static final int VIEWTYPE_IMAGES = 0;
	private static final int VIEWTYPE_SUB_ITEM = 1;
	private Activity activity;
	private ImageLoad imageLoad = ImageLoad.getInstence();
	List<Subscribe> subscribes;
	OnSubStateChangedListener subStateListener;
	SsoHandler mSsoHandler;
	private int adapterType;

	/**
	 * Uses ADAPTER_SUB_TYPE. sin is used for Weibo authorization when a logged-in user has no
	 * valid token.
	 */
	public SubscribesAdapter(SsoHandler sin, Activity context,
			List<Subscribe> subscribes) {
		this.activity = context;
		this.subscribes = subscribes;
		this.mSsoHandler = sin;
		adapterType = ADAPTER_SUB_TYPE;
	}

	public SubscribesAdapter(SsoHandler sin, Activity context,
			List<Subscribe> subscribes, int type) {
		this.activity = context;
		this.subscribes = subscribes;
		this.mSsoHandler = sin;
		adapterType = type;
	}

	// Requests a thumbnail sized to an eighth of the screen width, clamped to 480..720
	private String getMatchUrl(String url) {
		int screenWidth = AppPrefs.getScreenWidth(activity);
		screenWidth = screenWidth > 720 ? 720 : screenWidth;
		screenWidth = screenWidth >= 480 ? screenWidth : 480;
		// Example: a 1080 px screen is clamped to 720, giving w = 90 and the segment
		// dmfd/90_90_70/ after the first ".com/". A 320 px screen is raised to 480, giving 60.
		int w = screenWidth / 8;
		if ( w > 0 && url != null )
			return url.replaceFirst(".com/", ".com/dmfd/" + w + "_" + w + "_70/");
		else
			return url;
	}

	/**
	 * When there is no current list, the passed list itself is kept. Otherwise its items are
	 * appended, which needs the current list to be modifiable.
	 */
	public void addData(ArrayList<Subscribe> testData) {
		if (subscribes == null)
			subscribes = testData;
		else
			subscribes.addAll(testData);
	}

	@Override
	public int getCount() {
		return subscribes != null ? subscribes.size() : 0;
	}

	public List<Subscribe> getData() {
		return subscribes;
	}

	@Override
	public Object getItem(int position) {
		return subscribes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position 0 reports its own type, but getView builds every position the same way, so the two
	 * types only keep recycled views apart.
	 */
	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return VIEWTYPE_IMAGES;
		else
			return VIEWTYPE_SUB_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 0:
			return getSubItemView(position, convertView, parent);
		case 1:
			return getSubItemView(position, convertView, parent);
		default: {
			return getSubItemView(position, convertView, parent);
		}
		}
	}

	@Override
	public int getViewTypeCount() {
		return SUB_VIEW_TYPE;
	}

	private View getSubItemView(int position, View convertView,
			ViewGroup parentView) {
		SubscribesViewHolder subscribeHolder;
		// A recycled view comes with its holder in the tag, and its layout is the one this
		// adapter's type chose.
		if (convertView == null) {
			subscribeHolder = new SubscribesViewHolder();
			LayoutInflater factory = LayoutInflater.from(activity);
			View view = null;
			if (adapterType == ADAPTER_SEARCH_TYPE) {
				view = factory.inflate(R.layout.subscribed_list_items, null);
			} else {
				view = factory.inflate(R.layout.subscribe_list_items, null);
			}
			subscribeHolder.subscribeListItem = view
					.findViewById(R.id.subscribe_list_item);
			subscribeHolder.subName = (TextView) view
					.findViewById(R.id.subscribe_list_name);
			subscribeHolder.subNum = (TextView) view
					.findViewById(R.id.subscribe_list_subnum);
			subscribeHolder.ivLogo = (ImageView) view
					.findViewById(R.id.subscribe_list_logo);
			subscribeHolder.ibtnSub = (ImageButton) view
					.findViewById(R.id.subscribe_list_sub_state);
			view.setTag(subscribeHolder);
			convertView = view;
		} else {
			subscribeHolder = (SubscribesViewHolder) convertView.getTag();
		}
		Subscribe sub = subscribes.get(position);
		// A null item still gets the placeholder logo below, but it keeps the text, button image
		// and listeners of the recycled row.
		if (sub != null) {
			subscribeHolder.subscribeListItem
					.setOnClickListener(new SubscribeClickListener(this,
							position, activity));
			String name = sub.getName();
			// An empty name or subscriber count clears the text the recycled row already had.
			if (!TextUtils.isEmpty(name))
				subscribeHolder.subName.setText(name);
			else
				subscribeHolder.subName.setText("");
			if (!TextUtils.isEmpty(sub.getSubnum()))
				subscribeHolder.subNum.setText(sub.getSubnum() + "人订阅");
			else
				subscribeHolder.subNum.setText("");
			String isSub = sub.getIsSub();
			if (TextUtils.isEmpty(isSub) || "null".equals(isSub)) {
				subscribeHolder.ibtnSub
						.setImageResource(R.drawable.play_video_default_half_desk_bg);
			} else {
				subscribeHolder.ibtnSub
						.setImageResource(R.drawable.recommend_subscribed);
			}
			subscribeHolder.ibtnSub.setOnClickListener(new SubscribeClickListener(this,
					position, activity));
		}
		// The placeholder is set before any load, so a recycled row drops the previous item's logo
		// first.
		subscribeHolder.ivLogo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		subscribeHolder.ivLogo.setImageResource(R.drawable.icon);
		boolean loadImage = true;
		// With a non-wifi network and the wifi-only preference set, no logo is requested.
		// Without a network, loadImage stays true.
		boolean availableNet = NewsUtils.isNetworkAvailable(activity);
		if (availableNet) {
			if (AppPrefs.isWifiOnly(activity) && !NewsUtils.isWifi(activity))
				loadImage = false;
		}
		String urlString = sub != null ? sub.getLogo() : null;
		if (!loadImage)
			urlString = null;
		if (!TextUtils.isEmpty(urlString)) {
			// The logo field may hold several values separated by "|", and only the first is used
			// as the URL. The sized URL is also stored as the ImageView tag before loading.
			String[] url_scale = urlString.split("\\|");
			if (url_scale != null && url_scale.length > 0) {
				url_scale[0] = getMatchUrl(url_scale[0]);
				urlString = url_scale[0];
				subscribeHolder.ivLogo.setTag(urlString);
				imageLoad.loadBitmap(activity, urlString, new ImageCallback(
						subscribeHolder.ivLogo), 1, loadImage);
			}
		}
		return convertView;
	}
	public void setData(List<Subscribe> rec_subs) {
		this.subscribes = rec_subs;
		
	}

	public void setOnSubStateChangedListener(
			OnSubStateChangedListener subStateChangeListener) {
		subStateListener = subStateChangeListener;
	}

	/**
	 * Told about successful state changes with STATE_SUBED or STATE_UNSUBED. It is set through
	 * setOnSubStateChangedListener and may be null.
	 */
	public interface OnSubStateChangedListener {
		void onSubStateChanged(int state);
	}
}
