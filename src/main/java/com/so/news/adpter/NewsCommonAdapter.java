/*
 * Adapts a list of News items to a list view with four row kinds: big image, single image, text
 * only, and a trailing load-more footer. getView first calls the more-data listener when the
 * footer row is bound. It then asks getItemViewType, which also refreshes the network-based image
 * flag, to choose a layout, and a matching builder fills a ViewHolder; image URLs are rewritten by
 * getMatchUrl with a target width and height. Row clicks go through MyOnClickListener, which
 * either retries loading from the footer or reports a channel event, marks the item read and opens
 * a detail activity with REQUESTCODE. The owner changes the shared news_list through addData,
 * setData, removePushUrl, updateData, replaceItem and clear, and sets the footer state with
 * setMore.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;

import java.util.ArrayList;
import java.util.List;

public class NewsCommonAdapter extends BaseAdapter {
	Activity activity;
	List<News> news_list;
	/**
	 * Shared loader used for every image row; each call passes the isLoadImage flag computed by
	 * the latest getItemViewType.
	 */
	private ImageLoad imageLoad = ImageLoad.getInstence();
	String channelId;
	/**
	 * 加载更多的状态：0 加载中，1 没有更多数据，-1 加载失败
	 */
	int isMore=0;
	NewsListAdapter.OnMoreDataListener mOnMoreDataListener;
	/**
	 * Recomputed by setNetState on every getItemViewType call; when false every content row is
	 * built as the text-only type 2.
	 */
	private boolean isLoadImage ;
	private boolean isNetTypeMobile;
	private boolean is2G3GnoImage;
	private static final int VIEW_TYPE_SIZE = 4;

	/**
	 * Target width/height ratio for big images; getMatchUrl derives height from width with it,
	 * e.g. 1080 / 1.8 = 600.
	 */
	private float bigImageRatio = 1.8f;
	private float smallImageRatio = 1.35f;

	/**
	 * The given list is stored as is, not copied, so addData and removal methods change the
	 * caller's list too.
	 */
	public NewsCommonAdapter(Activity activity, List<News> news_list,
			String channelId, int isMore,
			NewsListAdapter.OnMoreDataListener mOnMoreDataListener) {
		this.activity = activity;
		this.news_list = news_list;
		this.channelId = channelId;
		this.isMore = isMore;
		this.mOnMoreDataListener = mOnMoreDataListener;
	}

	/**
	 * Appends after existing items. A null argument is ignored, and a null current list is
	 * replaced by the argument itself.
	 */
	public void addData(List<News> newsList) {
		if (newsList != null) {
			if (news_list == null) {
				this.news_list = newsList;
			} else {
				this.news_list.addAll(newsList);
			}
		}

	}

	/**
	 * 获取大图item
	 */
	private View getBigImageItem(int position, View convertView,
			ViewGroup parent, int viewType) {
		ViewHolder holder;
		// A recycled view is reused only if its holder was built for the same view type; otherwise
		// a fresh layout is inflated, since the holder fields for another layout would be missing.
		if (convertView == null || convertView.getTag() == null
				|| ((ViewHolder) convertView.getTag()).viewType != viewType) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.channel_list_item_type_big_image, null);
			holder.viewType = viewType;
			holder.news_list_item = convertView.findViewById(R.id.news_list_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_content);
			holder.bigImage = (ImageView) convertView
					.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset to the placeholder first so a recycled row does not keep showing the previous
		// item's bitmap while the new one loads.
		holder.bigImage.setScaleType(ScaleType.CENTER_INSIDE);
		holder.bigImage.setImageResource(R.drawable.news_big_image);
		News news = news_list.get(position);
		String night_imageUrl = news.getI();
		if (!TextUtils.isEmpty(night_imageUrl)) {
			// Only the first of the "|"-separated URLs is used. The length check matters for input
			// like "|", which splits to an empty array.
			String[] image_urls = night_imageUrl.split("\\|");
			if (image_urls != null && image_urls.length > 0) {
				String imageUrl = image_urls[0];
				imageUrl = getMatchUrl(imageUrl, 0);
				// The tag is set to the same rewritten URL that is passed to loadBitmap.
				holder.bigImage.setTag(imageUrl);
				imageLoad.loadBitmap(activity, imageUrl,
						new ImageCallback(holder.bigImage),
						0, isLoadImage);
			}
		} 
		String title = news.getT();
		holder.title.setText(title);
		holder.news_list_item.setOnClickListener(new MyOnClickListener(
				position));

		return convertView;
	}

	/**
	 * 获取单图item
	 */
	private View getOneImageItemWithChannel(int position, View convertView,
			ViewGroup parent, int viewType) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null
				|| ((ViewHolder) convertView.getTag()).viewType != viewType) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.channel_list_item_type_one_image, null);
			holder.viewType = viewType;
			holder.news_list_item = convertView
					.findViewById(R.id.news_list_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_content);
			holder.smallImage = (ImageView) convertView
					.findViewById(R.id.iv_image);
			holder.news_source = (TextView) convertView
					.findViewById(R.id.news_source);
			holder.cmt_cnt = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.smallImage.setScaleType(ScaleType.CENTER_INSIDE);
		holder.smallImage.setImageResource(R.drawable.news_big_image);
		News news = news_list.get(position);
		String night_imageUrl = news.getI();
		if (!TextUtils.isEmpty(night_imageUrl)) {
			String[] image_urls = night_imageUrl.split("\\|");
			if (image_urls != null && image_urls.length > 0) {
				String imageUrl = image_urls[0];
				// Type 1 asks getMatchUrl for the quarter-width small size rather than the
				// big-image size.
				imageUrl = getMatchUrl(imageUrl, 1);
				holder.smallImage.setTag(imageUrl);
				imageLoad.loadBitmap(activity, imageUrl,
						new ImageCallback(holder.smallImage),
						1, isLoadImage);
			}
		} 
		// Shares title, source, comment count, read state and click handling with the text-only
		// row.
		setBasicData(position, convertView, parent, holder);

		return convertView;
	}

	/**
	 * 获取无图模式下的item
	 */
	private View getNoImageItemWithChannel(int position, View convertView,
			ViewGroup parent, int viewType) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null
				|| ((ViewHolder) convertView.getTag()).viewType != viewType) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.channel_list_item_type_novalue, null);
			holder.viewType = viewType;
			holder.news_list_item = convertView
					.findViewById(R.id.news_list_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_content);
			holder.news_source = (TextView) convertView
					.findViewById(R.id.news_source);
			holder.cmt_cnt = (TextView) convertView
					.findViewById(R.id.tv_comment_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setBasicData(position, convertView, parent, holder);
		return convertView;
	}

	/**
	 * Fills the fields common to the single-image and text-only layouts; the holder must come from
	 * one of those layouts, since news_source and cmt_cnt are dereferenced unconditionally.
	 */
	private void setBasicData(int position, View convertView, ViewGroup parent,
			ViewHolder holder) {
		News news = news_list.get(position);
		String title = news.getT();
		if ("1".equals(news.getMuti_img())) {
			// The "muti_img" prefix is exactly 8 characters, matching the span range 0..8 below;
			// changing the prefix text requires changing that end index.
			holder.title.setText("muti_img" + " " + title);
			CharSequence text = holder.title.getText();
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			Drawable maxPng = activity.getResources().getDrawable(R.drawable.max_pic);
			maxPng.setBounds(0, 0, maxPng.getIntrinsicWidth(),
					maxPng.getIntrinsicHeight());
			ImageSpan span = new ImageSpan(maxPng, ImageSpan.ALIGN_BASELINE); // 用标题前的 muti_img 文字代表这个图片
			ssb.setSpan(span, 0, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.title.setText(ssb);
		} else {
			holder.title.setText(title);
		}
		String news_source = news.getF();
		if (!TextUtils.isEmpty(news_source)) {
			holder.news_source.setVisibility(View.VISIBLE);
			holder.news_source.setText(news_source);
		} else {
			holder.news_source.setVisibility(View.GONE);
		}
		String cmt_cnt = news.getCmt_cnt();
		// The literal string "null" is treated like an empty count and hides the view.
		if (TextUtils.isEmpty(cmt_cnt) || "null".equals(cmt_cnt)) {
			holder.cmt_cnt.setVisibility(View.GONE);
		} else {
			holder.cmt_cnt.setVisibility(View.VISIBLE);
			holder.cmt_cnt.setText(cmt_cnt);
		}

		// Any readType other than 0 marks the title selected; onClick sets readType to 1 before
		// opening an item.
		if (news.getReadType() == 0) {
			holder.title.setSelected(false);
		} else {
			holder.title.setSelected(true);
		}

		holder.news_list_item.setOnClickListener(new MyOnClickListener(
				position));
	}

	/**
	 * 获取底部加载更多的item
	 */
	private View getFooterView(int position, View convertView) {
		ViewHolder holder;
		// Footer rows are inflated with only loading_text and bar set in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.channel_list_item_more, null);
			holder.loading_text = (TextView) convertView
					.findViewById(R.id.loading_text);
			holder.bar = convertView.findViewById(R.id.bar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		switch (isMore) {
		case 0:
			holder.loading_text.setText(R.string.loading);
			holder.bar.setVisibility(View.VISIBLE);
			break;
		case 1:
			holder.loading_text.setText("没有更多数据了");
			holder.bar.setVisibility(View.GONE);
			break;
		case -1:
			holder.loading_text.setText("加载失败，点击重试");
			holder.bar.setVisibility(View.GONE);
			break;
		// States other than 0, 1 and -1 are shown like the loading state.
		default:
			holder.loading_text.setText(R.string.loading);
			holder.bar.setVisibility(View.VISIBLE);
			break;
		}
		// The whole footer gets the listener; onClick treats it as a footer only when the clicked
		// view's id is R.id.more.
		convertView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	@Override
	public int getCount() {
		// One extra row is added for the footer. An empty or null list yields 0, so no footer is
		// shown either.
		if (news_list != null && news_list.size() > 0) {
			return news_list.size() + 1;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Only positions below news_list.size() map to a news item; the footer position has no
		// entry.
		return news_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Drops the list reference, so getCount returns 0 until data is set again.
	 */
	public void clear() {
		news_list = null;
	}

	// 类型：0 大图，1 单图，2 无图，3 底部加载更多
	@Override
	public int getItemViewType(int position) {
		// Refreshes isLoadImage here, so getView always has a current flag before building a row.
		setNetState(activity);
		if (news_list == null || news_list.size() == 0) {
			return 2;
		} else if (position == news_list.size()) {
			return 3;
		} else {
			News news = news_list.get(position);
			int type = 2;
			if (news != null) {
				String imageUrl = news.getI();
				if (TextUtils.isEmpty(imageUrl)) {
					type = 2;
				} else {
					String[] array = imageUrl.split("\\|");
					if (array == null || array.length == 0) {
						type = 2;
					} else {
						// Only the first row with an image becomes a big image, and never in the
						// "local" channel; e.g. position 0 in "sport" gives type 0 and position 0
						// in "local" gives type 1.
						if (position != 0 || "local".equals(channelId)) {
							type = 1;
						} else {
							type = 0;
						}

					}
				}
			}
			// With images disabled, image rows fall back to text-only type 2; the footer has
			// already returned 3 above.
			if (isLoadImage) {
				return type;
			} else {
				return 2;
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getCount() - 1 is the footer position, so the listener fires every time the footer is
		// bound, before the footer view is built.
		if (position == getCount() - 1) {
			if (mOnMoreDataListener != null) {
				mOnMoreDataListener.onMore();
			}
		}
		int viewType = getItemViewType(position);
		if (viewType == 0) {
			convertView = getBigImageItem(position, convertView, parent,
					viewType);
		} else if (viewType == 1) {
			convertView = getOneImageItemWithChannel(position, convertView,
					parent, viewType);
		} else if (viewType == 2) {
			convertView = getNoImageItemWithChannel(position, convertView,
					parent, viewType);
		} else if (viewType == 3) {
			convertView = getFooterView(position, convertView);
		} else {
			convertView = getNoImageItemWithChannel(position, convertView,
					parent, viewType);
		}
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the four type values 0 to 3 returned by getItemViewType so the list view can
		// recycle by type.
		return VIEW_TYPE_SIZE; // 所有类型数目
	}

	/**
	 * Captures the row position at bind time; onClick reads news_list at that index when the click
	 * happens.
	 */
	class MyOnClickListener implements View.OnClickListener {

		private int position;

		public MyOnClickListener(int position) {
			this.position = position;

		}

		/**
		 * Maps the adapter's channelId to an event name and reports it through
		 * BaseUtil.umengEventAnalytic; a channel with no branch reports nothing. "img" reports an
		 * atlas event and "funny" a duanzi event rather than names built from the id.
		 */
		private void umengClick(Context context) {

			if ("game".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context, "game_channel_onClick");
			} else if ("health".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context, "health_channel_onClick");
			} else if ("local".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context, "local_channel_onClick");
			} else if ("international".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"international_channel_onClick");
			} else if ("it".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"it_channel_onClick");
			} else if ("lishi".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"lishi_channel_onClick");
			} else if ("militery".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"militery_channel_onClick");
			}else if ("science".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"science_channel_onClick");
			}else if ("social".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"social_channel_onClick");
			}else if ("sport".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"sport_channel_onClick");
			}else if ("travel".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"travel_channel_onClick");
			}else if ("women".equals(channelId)) {
				BaseUtil.umengEventAnalytic(context,
						"women_channel_onClick");
			}else if ("baby".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"baby_channel_onClick");
			}else if ("fun".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"fun_channel_onClick");
			}else if ("img".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"atlas_channel_onClick");
			}else if ("car".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"car_channel_onClick");
			}else if ("funny".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"fx_duanzi_channel_onClick");
			}else if ("estate".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"estate_channel_onClick");
			}else if ("education".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"education_channel_onClick");
			}else if ("economy".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"economy_channel_onClick");
			}else if ("domestic".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"domestic_channel_onClick");
			}else if ("sport".equals(channelId)) {
				BaseUtil.umengEventAnalytic(activity,
						"sport_channel_onClick");
			}
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();
			News news = null;
			// The list lookup is skipped for the footer, whose position has no news item.
			if (id != R.id.more) {
				news = news_list.get(position);
			}
			switch (id) {
			case R.id.more:
				TextView loading_text = (TextView) v
						.findViewById(R.id.loading_text);
				View bar = v.findViewById(R.id.bar);
				// Retry applies only in the failed state (-1) with the progress bar hidden, so
				// clicks while loading or at the end do nothing.
				if (bar != null && loading_text != null && isMore == -1
						&& bar.getVisibility() == View.GONE) {
					if (mOnMoreDataListener != null) {
						mOnMoreDataListener.onMore();
						// Switches the footer to the loading look right away; isMore itself is
						// unchanged here and must be updated through setMore.
						loading_text.setText(R.string.loading);
						bar.setVisibility(View.VISIBLE);// 点击重试按钮
					}
				}
				break;
			default:
				if (news != null) {
					umengClick(v.getContext());
					// Multi-image items open AtlasActivity; other items open a topic page when the
					// URL contains Constants.TOPIC_HOST, the joke page in the "funny" channel, or
					// the news page otherwise.
					if ("1".equals(news.getMuti_img())) {
						Intent intent = new Intent(activity, AtlasActivity.class);
						intent.putExtra("from", channelId);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Marked read before being put into the intent, so the extra carries
						// readType 1.
						news.setReadType(1);
						intent.putExtra("news", news);
						activity.startActivityForResult(intent, REQUESTCODE);
					} else {
						Intent mtjIntent = null;
						if (!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)) {
							mtjIntent = new Intent(activity, SpecificTopicWebActivity.class);
							mtjIntent.putExtra("from", channelId);
						} else {
							mtjIntent = new Intent(activity, News_Web_Activity.class);
							if ("funny".equals(channelId)) {
								mtjIntent = new Intent(activity, Joke_Web_Activity.class);
							}
							mtjIntent.putExtra("from", channelId);
						}
						mtjIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						news.setReadType(1);
						mtjIntent.putExtra("news", news);
						activity.startActivityForResult(mtjIntent, REQUESTCODE);
						// Rebinds the rows so setBasicData shows the title as selected; the atlas
						// branch above does not refresh the rows.
						notifyDataSetChanged();
					}
				}
				break;
			}
		}

	}

	/**
	 * One holder class serves every layout; each builder fills only the fields its layout has, and
	 * viewType records which layout that was.
	 */
	class ViewHolder {
		TextView loading_text;
		View more;
		ImageView smallImage;
		View news_list_item;
		TextView news_source;
		ImageView bigImage;
		TextView title;
		TextView summary;
		TextView cmt_cnt;
		View cmt_cnt_view;
		TextView ding_cnt;
		View ding_view;
		TextView cai_cnt;
		View cai_view;
		View clickview;
		int viewType;
		View bar;
		View gif_sign;
	}

	/**
	 * Request code for every detail activity started from a row click.
	 */
	public static final int REQUESTCODE = 9;

	/**
	 * Removes every item whose URL contains the given string as a substring, not only exact
	 * matches.
	 */
	public void removePushUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			if (news_list != null && news_list.size() > 0) {
				int size = news_list.size();
				List<Integer> pushUrlIndex = new ArrayList<Integer>();
				for (int i = 0; i < size; i++) {
					News news = news_list.get(i);
					String NewsUrl = news.getU();
					if (NewsUrl != null && NewsUrl.contains(url)) {
						pushUrlIndex.add(i);
					}
				}
				if (pushUrlIndex != null && pushUrlIndex.size() > 0) {
					// 从后往前删除，避免下标移位
					for (int i = pushUrlIndex.size() - 1; i >= 0; i--) {
						// The int cast selects List.remove(int index); an Integer argument would
						// call remove(Object) and look for an equal element instead.
						news_list.remove((int) pushUrlIndex.get(i));
					}
				}
			}
		}
	}

	/**
	 * Puts the new items before the existing ones: the old items are appended onto the argument
	 * list, which then becomes news_list.
	 */
	public void setData(List<News> news_list2) {
		if (news_list2 != null) {
			if (news_list == null) {
				news_list = news_list2;
			} else {
				news_list2.addAll(news_list);
				news_list = news_list2;
			}
		}

	}

	public List<News> getNews_list() {
		return news_list;
	}

	public void setNews_list(List<News> news_list) {
		this.news_list = news_list;
	}

	public void setMore(int isMore) {
		this.isMore = isMore;
	}

	/**
	 * Matches by id without breaking, so with duplicate ids the last matching item is replaced; a
	 * null id never matches.
	 */
	public void updateData(News new_to_update) {
		if (news_list != null && news_list.size() > 0 && new_to_update != null) {
			int size = news_list.size();
			int index = -1;
			for (int i = 0; i < size; i++) {
				News news = news_list.get(i);
				String id = news.getId();
				String id_to_update = new_to_update.getId();
				if (id != null && id.equals(id_to_update)) {
					index = i;
				}
			}
			if (index >= 0) {
				news_list.set(index, new_to_update);
			}
		}
	}

	/**
	 * Returns null both for an empty list and for a null first element.
	 */
	public News getFirstItem() {
		if (news_list != null && news_list.size() > 0) {
			News first_News = news_list.get(0);
			if (first_News != null) {
				return first_News;
			}
		}
		return null;
	}

	public News getLastItem() {
		if (news_list != null && news_list.size() > 0) {
			int size = news_list.size();
			News last_News = news_list.get(size - 1);
			if (last_News != null) {
				return last_News;
			}
		}
		return null;
	}

	/**
	 * Counts incoming items whose URL is not already in the list. For example, 10 new items with 3
	 * URL matches give 7. If the adapter is empty, all incoming items count.
	 */
	public int getUpdateCount(List<News> news_list2) {
		int all_count = 0;
		if (news_list2 != null) {
			all_count = news_list2.size();
		} else {
			return 0;
		}
		if (getCount() == 0) {
			return all_count;
		}

		int count = 0;
		for (News news : news_list2) {
			for (News old_news : news_list) {
				String old_News_url = old_news.getU();
				String New_News_url = news.getU();
				if (!TextUtils.isEmpty(old_News_url)
						&& old_News_url.equals(New_News_url)) {
					// A new item matching several old items adds once per match, so count can
					// exceed all_count; the result is then clamped to 0 below.
					count++;
				}
			}
		}
		int update = all_count - count;
		if(update>=0)
			return update;
		return 0;
	}

	/**
	 * 设置网络状态
	 */
	private void setNetState(Activity activity) {
		isNetTypeMobile = NewsUtils.isMobileNetwork(activity);
		is2G3GnoImage = AppPrefs.isNoImageOn2G3G(activity);
		// Images are turned off only when both conditions hold: a mobile network and the
		// no-image-on-2G/3G preference.
		if (isNetTypeMobile && is2G3GnoImage) {
			isLoadImage = false;
		} else {
			isLoadImage = true;
		}
	}

	/**
	 * Exact URL match, returning the first index found, or -1 for an empty URL, an empty list or
	 * no match.
	 */
	public int getIndexByUrl(String url) {
		if (!TextUtils.isEmpty(url) && news_list != null && news_list.size() > 0) {
			int size = news_list.size();
			for (int i = 0; i < size; i++) {
				News news = news_list.get(i);
				if (news != null && url.equals(news.getU())) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Silently ignores a null item or an out-of-range position.
	 */
	public void replaceItem(News news, int position) {
		if (news != null && news_list != null && news_list.size() > position
				&& position >= 0) {
			news_list.set(position, news);
		}
	}

	/**
	 * Builds a sized image URL. The screen width is clamped to 480..1080 and height = width / 1.8,
	 * e.g. a width of 320 becomes 480 with height 266.
	 */
	private String getMatchUrl(String url, int type) {
		int width = AppPrefs.getScreenWidth(activity);
		int maxWidth = 1080;
		if (width > maxWidth) {
			width = maxWidth;
		}
		if (width < 480) {
			width = 480;
		}
		int height = (int) (width / bigImageRatio);
		if (type == 0 && url != null) {
			// 修改大图
			int start = 0;
			int lenght = url.length();
			if (url.contains("?size=")) {
				try {
					// The size value after the last "=" is parsed and then cut from the URL,
					// leaving the query ending in "?size=".
					start = url.lastIndexOf("=") + 1;
					if (start < lenght) {
						String sizeStr = url.substring(start);
						url = url.substring(0, start);
						if (sizeStr.contains("x")) {
							String[] size = sizeStr.split("x");
							if (size != null && size.length >= 2) {
								float imageWidth = Float.valueOf(size[0]);
								float imageHeight = Float.valueOf(size[1]);
								float ratioNow = imageWidth / imageHeight;
								// Narrower images keep the width; e.g. "800x600" (ratio 1.33) on a
								// 1080 screen gives width 800 and height (int)(800 / 1.8) = 444.
								// Wider images keep the height instead.
								if (ratioNow < bigImageRatio) {
									width = (int) Math.min(imageWidth, width);
									height = (int) (width / bigImageRatio);
								} else {
									height = (int) Math.min(imageHeight, height);
									width = (int) (height * bigImageRatio);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Small images use a quarter of the clamped width; 1080 gives 270 x (int)(270 / 1.35) =
		// 200.
		if (type == 1) { // 小图
			width = width / 4;
			height = (int) (width / smallImageRatio);
		}
		if (width > 0 && url != null) {
			// replaceFirst treats ".com/" as a regular expression and inserts a path segment after
			// the first match, e.g. ".com/dmfd/800_444_70/".
			url = url.replaceFirst(".com/", ".com/dmfd/" + width + "_" + height
					+ "_70/");
		}
		return url;
	}
	
}
