/*
 * Binds a list of HotNews topics to list rows and opens a topic page when a row is tapped. Each
 * getView call rereads the network type and the no-image-on-mobile preference, and these decide
 * both the row's ratio and whether a thumbnail is loaded. getNewDataCount compares a freshly
 * fetched list with the current one and copies the read state onto unchanged items, while
 * setHotNews replaces the list only when given a non-null one. Tapping a row marks its topic read
 * after a one second delay, redraws the list and saves the whole list as JSON in the "topic"
 * cache.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.google.gson.Gson;
import com.so.news.R;
import com.so.news.net.UrlBuilder;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.HotNews;
import com.so.news.model.News;
import com.so.news.widget.RatioLayout;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
	/**
	 * Recomputed at the start of every getView, so a change of network or preference applies to
	 * the next row drawn.
	 */
	private boolean isNetTypeMobile, is2G3GnoImage,isLoadImage;
	private ImageLoad imageLoad = ImageLoad.getInstence();
	List<HotNews> hotNews;
	Activity activity;

	public TopicAdapter(Activity activity, List<HotNews> hotNews) {
		this.activity = activity;
		this.hotNews = hotNews;
	}

	public TopicAdapter(Activity activity, List<HotNews> hotNews, boolean b) {
		this.activity = activity;
		this.hotNews = hotNews;
	}

	// Rewrites the image url to a square thumbnail a third of the (clamped) screen width
	private String getMatchUrl(String url) {
		// The width is clamped to 480..720 and the square side is a third of it. A 1080-wide
		// screen gives 720 and a side of 240, so the first ".com/" becomes
		// ".com/dmfd/240_240_70/". A 320-wide screen gives 480 and a side of 160. A null url is
		// returned unchanged.
		int max = 720;
		int min = 480;

		int height = 0;
		int width = 0;

		int screenWidth = AppPrefs.getScreenWidth(activity);
		if (screenWidth > max) {
			width = max;
		} else {
			width = screenWidth;
		}

		if (width < min) {
			width = min;
		}
		height = width / 3;

		if (height > 0 && url != null) {
			return url.replaceFirst(".com/", ".com/dmfd/" + height + "_" + height
					+ "_70/");
		}
		return url;
	}
	private void setNetState(Context context) {
		isNetTypeMobile = NewsUtils.isMobileNetwork(context);
		is2G3GnoImage = AppPrefs.isNoImageOnMobile(context);
		// Images load off mobile networks, and on mobile only when the no-image preference is off.
		isLoadImage = !isNetTypeMobile? true : (is2G3GnoImage ? false : true);
	}
	@Override
	public int getCount() {
		return hotNews != null ? hotNews.size() : 0;
	}

	public List<HotNews> getHotNews() {
		return hotNews;
	}

	@Override
	public Object getItem(int position) {
		return hotNews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Counts how many items of a fetched list are new. A fetched item is unchanged when a current
	 * item has the same id and the fetched uptime is non-empty and equal to it. It then takes that
	 * item's update type, so a read mark survives the refresh. Example: 12 fetched with 8
	 * unchanged gives 4. A null list gives 0, and an empty adapter counts every fetched item as
	 * new.
	 */
	public int getNewDataCount(List<HotNews> newHotNews) {
		int newCount = 0;
		int updateCount = 0;
		if (newHotNews == null) {
			return 0;
		}
		int count = newHotNews.size();
		if (getCount() == 0) {
			newCount = count;
		} else {
			for (HotNews nhn : newHotNews) {
				for (HotNews o : hotNews) {
					if (o.getId() == nhn.getId()) {
						String oldUpdateTime = o.getUptime();
						String newUpdateTime = nhn.getUptime();
						if (!TextUtils.isEmpty(newUpdateTime)) {
							if (newUpdateTime.equals(oldUpdateTime)) {
								nhn.setUpdateType(o.getUpdateType());
								updateCount++;
							}
						}
					}
				}
			}
			// Matching ids that appear more than once in the current list can count one fetched
			// item several times, so the result is clamped at zero.
			newCount = count - updateCount;
			if (newCount < 0) {
				newCount = 0;
			}
		}
		return newCount;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		setNetState(activity);
		ViewHolder holder;
		View view;
		// Rows are inflated once and their child views are kept in a ViewHolder tag. Recycled rows
		// reuse the holder, so each field below is set again for every position.
		if (convertView == null) {
			view = LayoutInflater.from(activity).inflate(R.layout.top_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) view
					.findViewById(R.id.local_image);
			holder.title = (TextView) view.findViewById(R.id.local_tv_title);
			holder.l_title = (TextView) view
					.findViewById(R.id.local_tv_summary);
			holder.update_label = view.findViewById(R.id.up_unread_label);
			holder.topic_mid = view.findViewById(R.id.topic_mid);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		// Rows with an image use ratio 3.5 and text-only rows use 4. This applies only when the
		// inflated row is a RatioLayout.
		if (view instanceof RatioLayout) {
			if(isLoadImage){
				((RatioLayout) view).setRatio(3.5f);
			}else{
				((RatioLayout) view).setRatio(4f);
			}
		}

		HotNews hotNew = hotNews.get(position);

		String title = hotNew.getTitle();
		holder.title.setText(title);

		String subTitle = hotNew.getLtitle();
		holder.l_title.setText(subTitle);
		
		//热点图标
		String hotlv = hotNew.getShow();
		// A missing or non-numeric show value leaves hot at 0, so no icon is drawn.
		int hot = 0;
		try {
			hot = Integer.valueOf(hotlv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Above 85 the title is prefixed with a five-character marker and a space. An ImageSpan
		// over characters 0 to 5 then draws the hot_item drawable in place of the marker, aligned
		// to the text baseline.
		if (hot > 85) {
			holder.title.setText("xnews" + " " + title);
			CharSequence text = holder.title.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			Drawable dr = activity.getResources().getDrawable(R.drawable.hot_item);
			dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
			ssb.setSpan(new ImageSpan(dr, DynamicDrawableSpan.ALIGN_BASELINE), 0, 5,
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.title.setText(ssb);
		} 
		
		//加载label和image
		if (isLoadImage) {
			// The placeholder replaces whatever a recycled row last showed before the load starts,
			// and the requested url is stored as the view's tag.
			String url = getMatchUrl(hotNew.getImg());
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setScaleType(ScaleType.CENTER_INSIDE);
			holder.image.setImageResource(R.drawable.news_no_pic_100);
			holder.image.setTag(url);
			imageLoad.loadBitmap(activity, url, new ImageCallback(
					holder.image), 1, true);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		// A new listener is attached on every bind, so a recycled row opens the topic it currently
		// shows.
		holder.topic_mid.setOnClickListener(new MyOnClickListener(this,hotNew));
		// Update type 2 marks a topic as read, and any other value shows the unread label.
		if(hotNew.getUpdateType() != 2){
			holder.update_label.setVisibility(View.VISIBLE);
			holder.update_label.setBackgroundResource(R.drawable.top_up_unread_label);
		}else{
			holder.update_label.setVisibility(View.GONE);
		}
		return view;
	}

	public void setHotNews(List<HotNews> hotNews) {
		if (hotNews != null) {
			this.hotNews = hotNews;
		}

	}

	/**
	 * Holds the adapter and the tapped item, so the delayed read marking and the page launch act
	 * on that item even after its row is recycled.
	 */
	class MyOnClickListener implements View.OnClickListener {
		final TopicAdapter adapter;
		HotNews hotNew;

		public MyOnClickListener(TopicAdapter adapter, HotNews newsPage) {
			this.adapter = adapter;
			hotNew =  newsPage;
		}

		@Override
		public void onClick(View view) {		
			// After 1000 ms the item is marked read, the list is redrawn and the full list is
			// serialized with Gson into the "topic" cache. The no-argument Handler posts to the
			// looper of the clicking thread.
			new Handler().postDelayed(new Runnable(){
    
			public void run() {
				//修改已读标签 
				hotNew.setUpdateType(2);
				adapter.notifyDataSetChanged();
				Gson mgsonHelper = new Gson();
				String newsListJson = mgsonHelper.toJson(adapter.hotNews);
				AppPrefs.saveCache(adapter.activity, newsListJson,
						"topic");
				}
			}, 1000);
			
			Intent intent = new Intent(adapter.activity,
					SpecificTopicWebActivity.class);
			String url = hotNew.getUrl();
			// The built topic URL replaces the item's own url. If building throws, the item's url
			// is kept.
			try {
				url = UrlBuilder.buildTopicUri(adapter.activity, String.valueOf(hotNew.getId()),hotNew.getFlag(), hotNew.getLtitle()).toURL().toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The News extra carries the url, the title, the uptime as p, the subtitle as s, and
			// n_t for the opened page.
			News news = new News();
			news.setU(url);
			news.setT(hotNew.getTitle());
			news.setP(hotNew.getUptime());
			news.setS(hotNew.getLtitle());
			news.setN_t(hotNew.getN_t());
			intent.putExtra("ltitle", hotNew.getLtitle());
			intent.putExtra("from", "topic");
			intent.putExtra("isFromTopicList", true);
			intent.putExtra("news", news);
			adapter.activity.startActivity(intent);
			BaseUtil.umengEventAnalytic(view.getContext(),"topic_channel_onClick");
		}
	}
	/**
	 * Child views of one row, looked up once at inflation.
	 */
	static class ViewHolder {
		TextView title, l_title;
		ImageView image;
		View update_label;
		View topic_mid;
	}
}
