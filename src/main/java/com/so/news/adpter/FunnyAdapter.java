/*
 * Backs a list of News items with one row layout per item plus a trailing footer row that shows
 * paging state and asks a listener for more data. getView picks the row kind through
 * getItemViewType, which also re-reads the network image settings on every call. Item rows bind
 * text, vote counts and an image sized from its URL, and attach a per-position MyOnClickListener
 * to each tappable part. That listener dispatches on view id: votes update the item in place,
 * other taps open detail screens with REQUESTCODE, and the more button opens a popup whose favor
 * and share entries route back through the same listener. The list is shared by reference with
 * callers through the constructor, setters and getNews_list, and isMore drives both the footer
 * text and when more data is requested.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.net.NetRequestListener;
import com.so.news.model.News;
import com.so.news.model.Result;
import com.so.news.prefs.AppPrefs;
import com.so.news.task.OperateFavorsTask;
import com.so.news.task.SupportTask;
import com.so.news.util.NewsUtils;
import com.so.news.utils.ToastHelper;
import com.so.news.widget.SharePopupWindow;
import com.so.news.widget.SquareImageView;

import java.util.ArrayList;
import java.util.List;

public class FunnyAdapter extends BaseAdapter {
	/**
	 * Request code used by every startActivityForResult call made from row taps, so the host
	 * activity can tell results coming back from the detail screens.
	 */
	public final static int REQUESTCODE = 9;
	Activity activity;
	List<News> news_list;
	String channelId;
	PopupWindow moreWindow;
	SharePopupWindow shareWindow;
	private boolean isNetTypeMobile;
	private boolean is2G3GnoImage;
	
	/**
	 * False only when the device is on a mobile network and the 2G/3G no-image preference is on;
	 * passed to loadBitmap for each row image.
	 */
	private boolean isLoadImage;// 是否加载图片
	NewsListAdapter.OnMoreDataListener mOnMoreDataListener;
	private ImageLoad imageLoad = ImageLoad.getInstence();
	/**
	 * Must match the two values getItemViewType returns: 0 for the footer and 1 for an item row.
	 */
	private static final int VIEW_TYPE_SIZE = 2;// 不同的ItemView类型
	/**
	 * Paging state: 1 means no more data, -1 means the last load failed, and any other value means
	 * more may still load; changed through setMore.
	 */
	int isMore = 0;
	/**
	 * Fallback width-to-height ratio that getRatio returns when the URL carries no usable size.
	 */
	private float bigImageRatio = 1.8f;


	/**
	 * Stores the list reference without copying it, so changes the caller makes to that list show
	 * up here after notifyDataSetChanged, and the adapter's own edits show up for the caller.
	 */
	public FunnyAdapter(Activity activity, List<News> news_list,
			String channelId, int isMore,NewsListAdapter.OnMoreDataListener onMoreDataListener) {
		this.activity = activity;
		this.news_list = news_list;
		this.channelId = channelId;
		this.isMore = isMore;
		this.mOnMoreDataListener = onMoreDataListener;

	}

	/**
	 * Reuses convertView's holder without checking its type, relying on the list recycling views
	 * per getItemViewType so that only footer views come back here.
	 */
	private View getFooterView(int position, View convertView) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.loadmore, null);
			holder.loading_text = (TextView) convertView
					.findViewById(R.id.loading_text);
			holder.bar = convertView.findViewById(R.id.loading_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Example: after setMore(-1) the footer shows the tap-to-retry text with the spinner
		// hidden, and a tap on it goes through MyOnClickListener's footer branch.
		switch (isMore) {

		case 1:
			holder.loading_text.setText("没有更多数据了");
			holder.bar.setVisibility(View.GONE);
			break;
		case -1:
			holder.loading_text.setText("加载失败，点击重试");
			holder.bar.setVisibility(View.GONE);
			break;
		default:
			holder.loading_text.setText(R.string.loadmore);
			holder.bar.setVisibility(View.VISIBLE);
			break;
		}

		convertView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	/**
	 * Shared by both row kinds: the footer fills only loading_text and bar, while item rows fill
	 * the rest plus viewType, which getFunnyView checks before reusing a view.
	 */
	static class ViewHolder {

		View clickview;

		private TextView title;

		private TextView summary;

		private TextView cmt_cnt;
		private TextView cai_cnt;
		private TextView ding_cnt;

		private View cmt_cnt_view;
		private View ding_view;
		private View cai_view;

		ImageView smallImage;
		TextView news_source;
		private View more;
		int viewType;
		private TextView loading_text;
		private View bar;
		View news_list_item;

		private ImageView bigImage;
		private View gif_sign;
	}

	/**
	 * Inflates a new row when there is no convert view, it has no holder, or its holder was built
	 * for another view type, and otherwise binds into the cached views. Each visible field is
	 * reset on every bind because a recycled row still holds the previous item's state.
	 */
	private View getFunnyView(int position, View convertView, int viewType) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null
				|| ((ViewHolder) convertView.getTag()).viewType != viewType) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.news_joke_listitem, null);
			holder.viewType = viewType;
			holder.clickview = convertView
					.findViewById(R.id.news_list_clickview);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.cmt_cnt = (TextView) convertView.findViewById(R.id.cmt_cnt);

			holder.cmt_cnt_view = convertView
					.findViewById(R.id.news_list_listitem_comments);
			holder.ding_cnt = (TextView) convertView
					.findViewById(R.id.ding_cnt);
			holder.ding_view = convertView
					.findViewById(R.id.news_list_listitem_ding);
			holder.cai_cnt = (TextView) convertView.findViewById(R.id.cai_cnt);
			holder.cai_view = convertView
					.findViewById(R.id.news_list_listitem_cai);

			holder.more = convertView.findViewById(R.id.news_list_listitem_more);
			holder.gif_sign = convertView.findViewById(R.id.gif_sign);
			holder.bigImage = (SquareImageView) convertView
					.findViewById(R.id.socialnews_listitem_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		News news = news_list.get(position);
		holder.title.setText(news.getT());
		String summary = news.getS();

		if (TextUtils.isEmpty(summary)) {
			if (holder.summary.getVisibility() != View.GONE) {
				holder.summary.setVisibility(View.GONE);
			}

		} else {
			if (holder.summary.getVisibility() != View.VISIBLE) {
				holder.summary.setVisibility(View.VISIBLE);
			}
			holder.summary.setText(summary);
		}

		// Vote state as used by the click handlers: 1 means voted up, 2 voted down, 0 neither;
		// each branch sets both the icon and the colour so a recycled row loses the old styling.
		int diggType = news.getDingType();

		if (diggType == 1) {
			holder.ding_cnt.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.news_joke_ding_red, 0, 0, 0);
			holder.ding_cnt.setTextColor(activity.getResources().getColor(
					R.color.main_color));
		} else {
			holder.ding_cnt.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.news_joke_ding, 0, 0, 0);
			holder.ding_cnt.setTextColor(activity.getResources()
					.getColor(R.color.bar_text_color_normal));
		}

		if (diggType == 2) {
			holder.cai_cnt.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.news_joke_cai_red, 0, 0, 0);
			holder.cai_cnt.setTextColor(activity.getResources().getColor(
					R.color.cai_red));
		} else {
			holder.cai_cnt.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.news_joke_cai, 0, 0, 0);
			holder.cai_cnt.setTextColor(activity.getResources().getColor(
					R.color.bar_text_color_normal));
		}

		// The counts are strings shown as they are; the vote handlers parse them with
		// Integer.valueOf before adding one.
		holder.ding_cnt.setText(news.getDigg());
		holder.cai_cnt.setText(news.getBury());
		holder.cmt_cnt.setText(news.getCmt_cnt());

		// Only the exact string "1" shows the GIF badge.
		if ("1".equals(news.getGif())) {
			holder.gif_sign.setVisibility(View.VISIBLE);
		} else {
			holder.gif_sign.setVisibility(View.GONE);
		}
		// 大图

		holder.bigImage.setScaleType(ScaleType.CENTER_INSIDE);
		// The placeholder is set before the async load starts, so a reused row does not keep
		// showing the previous item's picture.
		holder.bigImage.setImageResource(R.drawable.show_news_listitem_image_default);

		String imageUrl = news.getI();
		if (!TextUtils.isEmpty(imageUrl)) {
			if (holder.bigImage.getVisibility() != View.VISIBLE) {
				holder.bigImage.setVisibility(View.VISIBLE);
			}
			
			// The ratio is taken from the URL so the view has its final shape before the bitmap
			// arrives; for example "...?size=400x200" gives 2.0.
			float ratio = getRatio(imageUrl);
			((SquareImageView) holder.bigImage).setRatio(ratio);
			holder.bigImage.setTag(imageUrl);
			imageLoad.loadBitmap(activity, imageUrl, new ImageCallback(holder.bigImage), 0, isLoadImage);
		
		} else {
			if (holder.bigImage.getVisibility() != View.GONE) {
				holder.bigImage.setVisibility(View.GONE);
			}
		}

		// A fresh listener on every bind captures the current position; keeping the old one would
		// act on the item the recycled row showed before.
		holder.clickview.setOnClickListener(new MyOnClickListener(position));
		holder.ding_view.setOnClickListener(new MyOnClickListener(position));
		holder.cai_view.setOnClickListener(new MyOnClickListener(position));
		holder.cmt_cnt_view.setOnClickListener(new MyOnClickListener(position));
		holder.more.setOnClickListener(new MyOnClickListener(position));

		return convertView;
	}
	
	/*
	*从url中获取宽高比例
	*/
	private float getRatio(String url) {
		// Parses width and height from the text after the last '=' when the URL contains "?size=".
		// Example: "a.jpg?size=300x600" gives size "300x600", then 300/600 = 0.5. Any parse
		// failure, such as "300xabc", is caught and leaves 1.8.
		float ratio = bigImageRatio;
		int len = url.length();
		if (url.contains("?size=")) {
			try {
				int index = url.lastIndexOf("=") + 1;
				// Guards against a URL ending in '=', where nothing follows to parse.
				if (index < len) {
					String size = url.substring(index);
					String redundant = url.substring(0, index);
					if (size.contains("x")) {
						// Extra parts are ignored: "300x600x2" still uses 300 and 600.
						String[] array = size.split("x");
						if (array != null && array.length >= 2) {
						
							float width = Float.valueOf(array[0]);
							float height = Float.valueOf(array[1]);
					
							ratio = width / height;
						}
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return ratio;
	}

	/**
	 * One listener class serves the row parts, the footer and the popup entries, choosing its
	 * action by the tapped view's id; the position is fixed when the listener is created.
	 */
	class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			int id = v.getId();
			News news = null;
			// The footer's position equals the list size and has no item, so the item is fetched
			// only for the other ids.
			if(id != R.id.news_list_listitem_more_view){
				news = news_list.get(position);
			}
			if(id == R.id.news_list_listitem_more_view){
				TextView loading_text = (TextView) v
						.findViewById(R.id.loading_text);
				View bar = v.findViewById(R.id.loading_img);
				if (null != bar && null != loading_text) {
					// Only the failed state reacts, and only while the spinner is hidden, so a
					// second tap during a retry does not call onMore again; the footer is switched
					// to the loading look right after the request.
					switch (isMore) {

					case -1:
						if (bar.getVisibility() == View.GONE) {

							if (null != mOnMoreDataListener) {
								mOnMoreDataListener.onMore();

								loading_text.setText(R.string.loadmore);
								bar.setVisibility(View.VISIBLE);

							}

						}
						break;

					}
				}
			}else if (id == R.id.news_list_listitem_ding) {

				// An up-vote is taken only when dingType is 0. Example: digg "12" becomes "13",
				// dingType becomes 1, SupportTask is sent with "1", and the list redraws. A
				// non-numeric count throws before dingType changes and is caught here.
				try {
					int type = news.getDingType();
					
					if (type == 0) {
						int digg = Integer.valueOf(news.getDigg());
						digg = digg + 1;
						news.setDigg(String.valueOf(digg));
						news.setDingType(1);
						new SupportTask(activity, news, "1").exe();
						notifyDataSetChanged();
					}else{
						// Any earlier vote blocks a new one; the message says which vote already
						// exists.
						String msg = type == 2?"您已经踩过":"您已经顶过";
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                        }
				} catch (Exception e) {
					e.printStackTrace();
					;
				}
			} else if (id == R.id.news_list_listitem_cai) {

				// Same flow as the up-vote, but on the bury count, with dingType 2 and "2" sent.
				try {
					int type = news.getDingType();
					if (type == 0) {
						int digg = Integer.valueOf(news.getBury());
						digg = digg + 1;
						news.setBury(String.valueOf(digg));
						news.setDingType(2);
						new SupportTask(activity, news, "2").exe();
						notifyDataSetChanged();
					}else{
						String msg = type == 2?"您已经踩过":"您已经顶过";
						Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
						}
				} catch (Exception e) {
					e.printStackTrace();
					;
				}
			} else if (id == R.id.news_list_listitem_comments) {
				// Comment taps open the joke screen only in the "funny" channel; in other channels
				// they do nothing.
				if (null != news && "funny".equals(channelId)) {
					BaseUtil.umengEventAnalytic(activity,
							"fx_duanzi_channel_onClick");
					Intent i = new Intent(activity, Joke_Web_Activity.class);
					i.putExtra("from", channelId);
					i.putExtra("isSendCmt", true);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					news.setReadType(1);
					i.putExtra("news", news);
					activity.startActivityForResult(i, REQUESTCODE);
				}
				
			} else if (id == R.id.news_list_listitem_more) {
				showMoreWindow(v, position);
			} else if (id == R.id.news_list_pop_favor_container) {
				if (moreWindow != null) {
					moreWindow.dismiss();
				}
				if (news != null) {
					if ("1".equals(news.getIsCollected())) {
						new OperateFavorsTask(activity, NewsUtils
								.getFavorUrl(news), NewsUtils
								.getFavorImage(news), 2,
								news.getN_t(), new MyOnNetRequestListener(
										news, false)).exe();
					} else {
						new OperateFavorsTask(activity, NewsUtils
								.getFavorUrl(news), NewsUtils
								.getFavorImage(news), 1,
								news.getN_t(), new MyOnNetRequestListener(
										news, true)).exe();
					}
				}
			} else if (id == R.id.news_list_pop_share_container) {
				if (moreWindow != null) {
					moreWindow.dismiss();
				}
				// A new SharePopupWindow is built for each tap and anchored at the tapped entry.
				if (news != null) {
					String url = news.getU();
					String imgUrl = news.getI();
					shareWindow = new SharePopupWindow(activity, news, url, imgUrl);
					shareWindow.show(v);
				}

			} else if (news != null) {
				
				if ("1".equals(news.getMuti_img())) {// 图集
					Intent i = new Intent(activity,
							AtlasActivity.class);
					i.putExtra("from", channelId);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// readType is set before the item is put into the extras, so the opened screen
					// receives the updated item.
					news.setReadType(1);
					i.putExtra("news", news);
					activity.startActivityForResult(i, REQUESTCODE);
				} else {
					Intent i = null;
					String url = news.getU();
					if (!TextUtils.isEmpty(url)
							&& url.contains(Constants.TOPIC_HOST)) {
						// 用专题的Activity
						i = new Intent(activity,
								SpecificTopicWebActivity.class);
						i.putExtra("from", channelId);
					}else{
						i = new Intent(activity, News_Web_Activity.class);
						if("funny".equals(channelId)){
							BaseUtil.umengEventAnalytic(activity, "fx_duanzi_channel_onClick");
							i = new Intent(activity, Joke_Web_Activity.class);
						}
						i.putExtra("from", channelId);	
					}
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					news.setReadType(1);
					i.putExtra("news", news);
					activity.startActivityForResult(i, REQUESTCODE);
					notifyDataSetChanged();
				}

			}
			
		}
	}

	@Override
	public int getCount() {

		// One extra slot holds the footer, so 10 items give 11 rows; a null or empty list gives 0
		// rows and no footer.
		return (news_list != null && news_list.size() > 0) ? news_list.size() + 1
				: 0;

	}
	
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_SIZE;
	}

	/**
	 * Drops only the reference; the caller's list is left as it was and getCount returns 0
	 * afterwards.
	 */
	public void clear() {
		news_list = null;
	}

	public void setNews_list(List<News> news_list) {
		this.news_list = news_list;
	}

	/**
	 * Appends into the existing list in place, so a list shared with the caller grows too; a null
	 * argument is ignored.
	 */
	public void addData(List<News> news_l) {
		if (news_l != null) {
			if (null == news_list) {
				news_list = news_l;
			} else {
				news_list.addAll(news_l);
			}
		}
	}

	/**
	 * Puts the new items first: old [a, b] with new [c] becomes [c, a, b]. The argument list
	 * itself is extended and becomes the backing list.
	 */
	public void setData(List<News> news_l) {
		if (news_l != null) {
			if (null == news_list) {
				news_list = news_l;
			} else {
				news_l.addAll(news_list);
				news_list = news_l;
			}
		}
	}

	/**
	 * Does not redraw; the footer shows the new state on its next bind.
	 */
	public void setMore(int b) {
		isMore = b;
	}

	public News getLastItem() {
		News news = null;
		if (news_list != null && news_list.size() > 0) {
			int size = news_list.size();
			news = news_list.get(size - 1);
		}
		return news;
	}

	public News getFirstItem() {
		News news = null;
		if (news_list != null && news_list.size() > 0) {
			news = news_list.get(0);
		}
		return news;
	}

	@Override
	public Object getItem(int position) {
		return news_list.get(position);
	}

	/**
	 * Replaces an item by id; the scan does not stop at the first match, so the last item with
	 * that id is the one replaced, and nothing changes if no id matches.
	 */
	public void updateData(News n) {
		if (news_list != null && news_list.size() > 0 && n != null) {
			int p = -1;
			String nid = n.getId();
			int size = news_list.size();
			for (int i = 0; i < size; i++) {
				News news = news_list.get(i);
				String newsId = news.getId();
				if (newsId != null && newsId.equals(nid)) {
					p = i;
				}
			}

			if (p >= 0) {
				news_list.set(p, n);
			}
		}
	}

	/**
	 * Returns the first item whose URL equals the given one exactly, or -1.
	 */
	public int getIndexByUrl(String url) {
		int position = -1;
		if (!TextUtils.isEmpty(url) && null != news_list
				&& news_list.size() > 0) {
			int len = news_list.size();
			for (int i = 0; i < len; i++) {
				News news = news_list.get(i);
				if (null != news && url.equals(news.getU())) {
					position = i;
					break;
				}

			}
		}
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Out-of-range positions and a null item are ignored without error.
	 */
	public void replaceItem(News news, int position) {
		if (null != news && null != news_list && news_list.size() > position
				&& position >= 0) {
			news_list.set(position, news);
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Binding the footer asks for more data each time it happens while the state is neither 1
		// nor -1.
		if (position == (getCount() - 1) && mOnMoreDataListener != null
				&& isMore != 1 && isMore != -1) {
			mOnMoreDataListener.onMore();
		}
		int type = getItemViewType(position);
		View view = null;
		switch (type) {
		case 0:
			view = getFooterView(position, convertView);
			break;
		case 1:
			view = getFunnyView(position, convertView, type);
			break;
		}

		return view;

	}

	public List<News> getNews_list() {
		return news_list;

	}

	/**
	 * Counts how many incoming items are new by URL: the list length minus the number of matching
	 * old/new pairs with a non-empty URL, floored at 0. Example: 5 incoming with 2 URL matches
	 * gives 3. With an empty adapter all of them count.
	 */
	public int getUpdateCount(List<News> newslist) {
		int count = 0;
		if (newslist != null) {
			int len = newslist.size();
			if (getCount() == 0) {
				count = len;
			} else {
				int l = 0;
				for (News news : newslist) {
					for (News old : news_list) {
						String url = old.getU();
						String newUrl = news.getU();
						if (!TextUtils.isEmpty(url) && url.equals(newUrl)) {
							l = l + 1;
						}
					}
				}
				count = len - l;
				if (count < 0) {
					count = 0;
				}
			}

		}

		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// Refreshed on every call so rows bound afterwards pick up network or setting changes.
		setNetState(activity);
		int type = 0;
		if (position == news_list.size()) {
			type = 0;

		} else {

			type = 1;
		}
		return type;

	}

	/**
	 * Removes every item whose URL contains the given text as a substring, not only exact matches.
	 */
	public void removePushUrl(String url) {
		if(!TextUtils.isEmpty(url) && news_list != null && news_list.size() > 0){
			int positionSize = news_list.size();
			List<Integer> pushIndex = new ArrayList<Integer>();
			for(int i = 0; i < positionSize;i++){
				News news = news_list.get(i);
				String keyUrl = news.getU();
				if(keyUrl != null && keyUrl.contains(url)){
					pushIndex.add(i);
				}
			}
			
			if(pushIndex != null && pushIndex.size() > 0){
				// 从后往前删除，避免下标错位
				for(int j = pushIndex.size() - 1; j >= 0; j--){
					// An int index selects List.remove(int), which removes by position rather than
					// by value.
					int index = pushIndex.get(j);
					news_list.remove(index);
				}
			}
		}
	
	}
	
	private void setNetState(Activity activity){
		this.isNetTypeMobile = NewsUtils.isMobileNet(activity);
		this.is2G3GnoImage = AppPrefs.isNoImage2G3G(activity);
		// Example: on a mobile network with the preference on, isLoadImage is false; on Wi-Fi it
		// stays true whatever the preference says.
		isLoadImage = !(isNetTypeMobile && is2G3GnoImage);
	}
	
	   /**
	    * Acts as a toggle: a tap while the popup is showing only dismisses it. Its favor and share
	    * entries get listeners for the same position, so their taps reach the matching onClick
	    * branches.
	    */
	   final void showMoreWindow(View v, int position) {
	        if (moreWindow != null && moreWindow.isShowing()) {
	            moreWindow.dismiss();
	        } else {
	            LayoutInflater inflater = LayoutInflater.from(activity);
	            View layout = inflater.inflate(R.layout.news_list_pop_more, null);
                if(AppPrefs.isShowCollectEntry(activity)){
                    layout.findViewById(R.id.news_list_pop_favor_collect_entry).setVisibility(View.VISIBLE);
                }else{
                    layout.findViewById(R.id.news_list_pop_favor_collect_entry).setVisibility(View.GONE);
                }
	            layout.findViewById(R.id.news_list_pop_favor_container)
	                    .setOnClickListener(new MyOnClickListener(position));
	            layout.findViewById(R.id.news_list_pop_share_container).setOnClickListener(
	                    new MyOnClickListener(position));
	            TextView favorText = (TextView) layout.findViewById(R.id.news_list_pop_favor_text);
	            // The favor label and icon follow the item's current isCollected flag, which
	            // MyOnNetRequestListener updates after a successful request.
	            if ("1".equals(news_list.get(position).getIsCollected())) {
	                favorText.setText("取消收藏");
	                favorText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.news_list_pop_favor_collected,
	                        0, 0, 0);
	            } else {
	                favorText.setText("收　藏　");
	                favorText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.news_list_pop_favor_blue, 0,
	                        0, 0);
	            }

	            moreWindow = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
	                    LayoutParams.WRAP_CONTENT);
	            moreWindow.setAnimationStyle(R.style.AnimFromCenter);
	            // A background drawable plus outside-touchable and focusable lets a touch outside
	            // the popup or the back key close it.
	            moreWindow.setBackgroundDrawable(new BitmapDrawable());
	            moreWindow.setOutsideTouchable(true);
	            moreWindow.setFocusable(true);
	            int h = v.getHeight();
	            int popH = (int) (NewsUtils.getDensity(activity) * 122);
	            // Shifts the popup above its anchor: with density 2.0 popH is 244 px, so a 40 px
	            // anchor gives a y offset of -284.
	            moreWindow.showAsDropDown(v, 0, -(h + popH));
	        }
	    }
	
	
	   /**
	    * Reports a favor request's outcome: status 0 shows success and updates isCollected, 103
	    * shows the login prompt, other statuses show a failure message, and a null result shows
	    * the generic request-failed message.
	    */
	   class MyOnNetRequestListener implements NetRequestListener<Result<Object>> {
	        private News news;
	        private boolean isFavor;

	        public MyOnNetRequestListener(News news, boolean isFavor) {
	            this.news = news;
	            this.isFavor = isFavor;
	        }

	        @Override
	        public void onNetRequest(Result<Object> result) {
	            if (result != null) {
	                if (isFavor) {
	                    if (result.getStatus() == 0) {
	                        ToastHelper.getInstance(activity).show(R.string.news_favor_add_succ, true);
	                        if (news != null) {
	                            news.setIsCollected("1");
	                        }
	                    } else if (result.getStatus() == 103) {
	                        NewsUtils.showLoginPrompt(activity);
	                    } else {
	                        ToastHelper.getInstance(activity).show(R.string.news_favor_add_fail, true);
	                    }
	                } else {
	                    if (result.getStatus() == 0) {
	                        ToastHelper.getInstance(activity).show(R.string.news_favor_delete_succ, true);
	                        if (news != null) {
	                            news.setIsCollected("0");
	                        }
	                    } else if (result.getStatus() == 103) {
	                        NewsUtils.showLoginPrompt(activity);
	                    } else {
	                        ToastHelper.getInstance(activity).show(R.string.news_favor_delete_fail, true);
	                    }
	                }
	            } else {
	                ToastHelper.getInstance(activity).show(R.string.news_request_fail, true);
	            }
	        }

	    }
	
}
