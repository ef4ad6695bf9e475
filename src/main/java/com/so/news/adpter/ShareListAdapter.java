/*
 * Binds a list of shared News items into rows that show the sharer's avatar and nickname, the
 * title, source, time and a thumbnail, and keeps a multi-selection of items keyed by their U
 * value. The selection lives in checkedSet. The row checkbox, clicks while isManage is true, long
 * clicks, switchEdit and clearCheckedSet all change it, and each of them reports the total and
 * checked counts through OnEditListener. Outside manage mode a click opens a detail activity
 * chosen from the item's fields. setManage and setStartAnim control checkbox visibility and its
 * slide animation on the next getView pass.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.utils.Constants;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.News;
import com.so.news.activity.AtlasActivity;
import com.so.news.activity.Joke_Web_Activity;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.activity.MyShareActivity;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.activity.DailyDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ShareListAdapter extends BaseAdapter {

	/**
	 * Selected items are stored by U value, not by position, so the selection survives appends to
	 * news_list and two items sharing one U share one entry.
	 */
	HashSet<String> checkedSet = new HashSet<String>();
	List<News> news_list;
	Activity activity;
	/**
	 * Filled from resources on the first getView and reused after that.
	 */
	private String personaleShareText;
	private ImageLoad imageLoad = ImageLoad.getInstence();
	/**
	 * When true, rows show checkboxes and taps toggle selection instead of opening an activity.
	 */
	boolean isManage;
	OnEditListener mOnEditListener;

	private String head_photo;

	private String nick_name;

	/**
	 * When true, every getView plays the checkbox slide-in or slide-out animation; nothing here
	 * resets it, so the caller must turn it off again.
	 */
	private boolean isStartAnim;

	public ShareListAdapter(Activity activity, ArrayList<News> newses, String head_photo, String uname) {
		this.head_photo = head_photo;
		this.nick_name = uname;
		this.activity = activity;
		this.news_list = newses;
	}

	/**
	 * Appends in place when a list exists, so the list passed to the constructor grows too;
	 * nothing is redrawn until the caller calls notifyDataSetChanged.
	 */
	public void addData(List<News> dataSource) {
		if (news_list == null) {
			news_list = dataSource;
		} else {
			news_list.addAll(dataSource);
		}
	}

	public void clearCheckedSet() {
		this.checkedSet.clear();

		if (mOnEditListener != null) {
			mOnEditListener.checkChanged(getCount(), checkedSet.size());
		}
	}

	@Override
	public int getCount() {
		if (news_list != null)
			return news_list.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return news_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the getTimeOder value of the last item, or -1 when the list is null or empty.
	 */
	public long getLastItemTime() {
		long last_item_id = -1;
		if (news_list != null && news_list.size() > 0) {
			int count = news_list.size();
			News news = news_list.get(count - 1);
			last_item_id = news.getTimeOder();
		}
		return last_item_id;
	}

	public List<News> getShareList() {
		return news_list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Child views are looked up only for a freshly inflated row; recycled rows get their
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.news_me_share_item, null);
			holder.news_list_item = convertView.findViewById(R.id.news_list_item);
			holder.title = (TextView) convertView.findViewById(R.id.tv_news_list_item_title);
			holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
			holder.name = (TextView) convertView.findViewById(R.id.tv_shucang_per_name);
			holder.dowhat = (TextView) convertView.findViewById(R.id.tv_shucang_per_do_what);
			holder.from = (TextView) convertView.findViewById(R.id.tv_news_list_item_from);
			holder.comment_cnt = (TextView) convertView.findViewById(R.id.tv_news_list_item_cmt);
			holder.time = (TextView) convertView.findViewById(R.id.news_list_item_time);
			holder.date = (TextView) convertView.findViewById(R.id.news_list_item_date);
			holder.image0 = (ImageView) convertView.findViewById(R.id.news_list_item_image0);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.shoucang_edit_ck);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		final News news = news_list.get(position);

		// 填充数据

		holder.name.setText(nick_name);
		if (TextUtils.isEmpty(personaleShareText)) {
			personaleShareText = activity.getResources().getString(R.string.personaleShareText);
		}
		holder.dowhat.setText(personaleShareText);

		String ns_title = news.getT();

		if (!TextUtils.isEmpty(ns_title) && ns_title != null) {
			holder.title.setText(ns_title);
		} else {
			holder.title.setText("");
		}

		String ns_source = news.getF();
		// Blanks the source when it is empty or when it ends in the literal text "null".
		if (!TextUtils.isEmpty(ns_source) && ns_source != null && !ns_source.endsWith("null")) {
			holder.from.setText(ns_source);
		} else {
			holder.from.setText("");
		}

		// Characters 11 to 15 of the formatted string fill the time view and characters 5 to 9
		// fill the date view; a non-positive time or a string shorter than 16 characters sets
		// neither view.
		if (news.getTimeOder() > 0) {
			String date_str = NewsUtils.formatDateTime(news.getTimeOder());
			if (!TextUtils.isEmpty(date_str) && date_str != null && date_str.length() >= 16) {
				holder.time.setText(date_str.substring(11, 16));
				holder.date.setText(date_str.substring(5, 10));
			}
		}

		// -------------------- 图片类新闻，多图或者单图 begin
		// --------------------------
		// 初始化view

		holder.image0.setVisibility(View.GONE);
		holder.image0.setTag(null);
		holder.image0.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		holder.image0.setImageResource(R.drawable.news_bg_e2e2e2);

		// 根据是否加载图片设置新闻图片

		boolean loadImage = true;

		// On a mobile network with the no-image preference set, loadImage turns false: the
		// thumbnail is skipped and the avatar request gets false as well.
		if (NewsUtils.isMobileNetwork(activity)) {
			boolean is2G3GnoImage = AppPrefs.isNoImageNetwork(activity);
			loadImage = is2G3GnoImage ? false : true;
		}

		String str_img = news.getI();

		if (!loadImage) {
			str_img = null;
		}

		// The default avatar stays when head_photo is empty.
		holder.img_head.setImageResource(R.drawable.share_head);

		if (!TextUtils.isEmpty(head_photo)) {
			imageLoad.loadBitmap(activity, head_photo, new ImageCallback(holder.img_head), 1, loadImage, true);
		}

		if (!TextUtils.isEmpty(str_img)) {

			// A single URL is resized through getMatchUrl; with a "|"-separated list only the
			// first URL is shown, and it is not resized.
			if (!str_img.contains("|")) {

				str_img = getMatchUrl(str_img);
				holder.image0.setTag(str_img);
				holder.image0.setVisibility(View.VISIBLE);
				imageLoad.loadBitmap(activity, str_img, new ImageCallback(holder.image0), 1, loadImage);
			} else {
				// split takes a regex, so the pipe has to be escaped.
				String[] urls = str_img.split("\\|");

				if (urls != null && urls.length > 0) {
					int url_num = urls.length;
					String image0_url = urls[0];
					holder.image0.setTag(image0_url);
					holder.image0.setVisibility(View.VISIBLE);
					imageLoad.loadBitmap(activity, image0_url, new ImageCallback(holder.image0), 1, loadImage);
				}
			}

		}

		// -------------------- 图片类新闻，多图或者单图 end ----------------------

		/** listview item 的点击监听器 ****************** */
		holder.news_list_item.setOnClickListener(new MyOnClickListener(this, position));
		holder.news_list_item.setOnLongClickListener(new MyLongClickListener(this, position));

		// It is attached before setChecked below, so syncing the box may fire it; it then adds or
		// removes the same U the set already holds or lacks, which leaves the set unchanged.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					checkedSet.add(news.getU());
				} else {
					checkedSet.remove(news.getU());
				}

				if (mOnEditListener != null) {
					mOnEditListener.checkChanged(getCount(), checkedSet.size());
				}
			}
		});

		if (isManage) {
			holder.checkBox.setVisibility(View.VISIBLE);

			if (isStartAnim) {
				holder.checkBox.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.in_right_to_left));
			}

			if (isContain(news.getU())) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);

			if (isStartAnim) {
				holder.checkBox.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.out_left_to_right));
			}

		}

		return convertView;
	}

	/**
	 * Clamps the screen width to 480..720 and takes a quarter of it. For example, 1080 gives 720,
	 * then 180 wide by (int)(180/1.35) = 133 high; 320 gives 480, then 120 by 88.
	 */
	private String getMatchUrl(String url) {
		int DEFAULT_SCREEN_WIDTH = 720;
		int MIN_SCREEN_WIDTH = 480;
		int loadWidth = DEFAULT_SCREEN_WIDTH;

		int screenWidth = AppPrefs.getScreenWidth(activity);

		loadWidth = screenWidth > loadWidth ? loadWidth : screenWidth;

		loadWidth = loadWidth < MIN_SCREEN_WIDTH ? MIN_SCREEN_WIDTH : loadWidth;
		loadWidth = loadWidth / 4;

		if (loadWidth > 0 && url != null) {
			// replaceFirst treats its first argument as a regex, so the leading dot matches any
			// character and only the first match is rewritten.
			url = url.replaceFirst(".com/", ".com/dmfd/" + loadWidth + "_" + (int) (loadWidth / 1.35) + "_70/");
		}
		return url;
	}

	/**
	 * Same as getMatchUrl but uses a third of the clamped width, so 720 gives 240 by 177.
	 */
	private String getTwoMatchUrl(String url) {
		int DEFAULT_SCREEN_WIDTH = 720;
		int MIN_SCREEN_WIDTH = 480;
		int loadWidth = DEFAULT_SCREEN_WIDTH;

		int screenWidth = AppPrefs.getScreenWidth(activity);

		loadWidth = screenWidth > loadWidth ? loadWidth : screenWidth;

		loadWidth = loadWidth < MIN_SCREEN_WIDTH ? MIN_SCREEN_WIDTH : loadWidth;
		loadWidth = loadWidth / 3;

		if (loadWidth > 0 && url != null) {
			url = url.replaceFirst(".com/", ".com/dmfd/" + loadWidth + "_" + (int) (loadWidth / 1.35) + "_70/");
		}

		return url;
	}

	private void selectAll() {
		if (news_list != null) {
			for (News news : news_list) {
				checkedSet.add(news.getU());
			}

			if (mOnEditListener != null) {
				mOnEditListener.checkChanged(getCount(), checkedSet.size());
			}
		}
	}

	/**
	 * Returns true for a null or empty list, so switchEdit then clears instead of selecting.
	 */
	private boolean isAllChecked() {
		if (news_list != null) {
			for (News news : news_list) {
				if (!checkedSet.contains(news.getU())) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Selects every item unless all are already selected, in which case it clears them. Neither
	 * path calls notifyDataSetChanged, so the caller must refresh the rows.
	 */
	public void switchEdit() {

		if (!isAllChecked()) {
			this.selectAll();
		} else {
			this.clearCheckedSet();
		}
	}

	public void setManage(boolean isManage) {
		this.isManage = isManage;
	}

	public boolean isManage() {
		return isManage;
	}

	public void setOnEditListener(OnEditListener onEditListener) {
		this.mOnEditListener = onEditListener;
	}

	public boolean isContain(String url) {
		return checkedSet.contains(url);
	}

	public void setStartAnim(boolean isStartAnim) {
		this.isStartAnim = isStartAnim;
	}

	/**
	 * Swaps the list reference without notifying the view.
	 */
	public void setData(List<News> news) {
		this.news_list = news;
	}

	static class ViewHolder {
		TextView title, from, comment_cnt, time, date, dowhat, name;
		ImageView image0, img_head;
		CheckBox checkBox;
		View news_list_item;
	}

	/** listview 点击监听类 ********************* */
	static class MyOnClickListener implements View.OnClickListener {

		final ShareListAdapter adapter;
		private int position;

		public MyOnClickListener(final ShareListAdapter adapter,
				int position) {
			this.adapter = adapter;
			this.position = position;
		}

		// 在listview item中的 特定UI被点击时的回调方法
		@Override
		public void onClick(View v) {

			// Only the item root id reacts; position was fixed at bind time, and a stale index is
			// caught by the catch below.
			switch (v.getId()) {
			case R.id.news_list_item:
				try {
					News news = this.adapter.news_list.get(position);
					// In manage mode a tap toggles selection and calls notifyDataSetChanged so the
					// checkbox redraws.
					if (this.adapter.isManage) {
						String url = news.getU();
						if (!this.adapter.isContain(url)) {
							this.adapter.checkedSet.add(url);
						} else {
							this.adapter.checkedSet.remove(url);
						}

						if (this.adapter.mOnEditListener != null) {
							this.adapter.mOnEditListener.checkChanged(this.adapter.getCount(), this.adapter.checkedSet.size());
						}

						this.adapter.notifyDataSetChanged();
					} else {

						String is_multi_image = news.getMuti_img();
						int n_type = news.getN_t();

						// The order of the checks decides the activity: multi-image, then n_t 6,
						// daily info, n_t 32, a U containing TOPIC_HOST, and finally
						// News_Web_Activity. For example, Muti_img "1" with n_t 32 opens
						// AtlasActivity.
						Intent i = null;
						// 多图
						if ("1".equals(is_multi_image)) {
							i = new Intent(this.adapter.activity, AtlasActivity.class);
							i.putExtra("news", news);
						} else if (n_type == 6) {
							i = new Intent(this.adapter.activity, Joke_Web_Activity.class);
							i.putExtra("news", news);
						} else if (news.isDailyInfo()) {
							i = new Intent(this.adapter.activity, DailyDetailActivity.class);
							i.putExtra("Info", BaseUtil.getInfoFromNews(news));
						} else if (n_type == 32) {
							// web新闻
							i = new Intent(this.adapter.activity, Web_Activity.class);
							i.putExtra("title", news.getT());
							i.putExtra("url", news.getU());
						} else {
							if (!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)) {

								i = new Intent(this.adapter.activity, SpecificTopicWebActivity.class);
								i.putExtra("news", news);
							} else {
								i = new Intent(this.adapter.activity, News_Web_Activity.class);
								i.putExtra("news", news);
							}
						}

						// Every branch above sets i, and every intent gets the "from" extra and
						// CLEAR_TOP.
						i.putExtra("from", "shoucang");
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						this.adapter.activity.startActivity(i);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * listview 长按监听类
	 * 
	 */
	static class MyLongClickListener implements View.OnLongClickListener {

		final ShareListAdapter adapter;
		private int position;

		public MyLongClickListener(final ShareListAdapter adapter,
				int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// The cast needs the host activity to be a MyShareActivity, and it sits outside the
			// try.
			if (!this.adapter.isManage) {
				if (this.adapter.activity != null) {
					((MyShareActivity) this.adapter.activity).startInAnim();
				}
			}

			// A long press toggles the pressed item in either mode.
			try {
				News news = this.adapter.news_list.get(position);

				String url = news.getU();
				if (!this.adapter.isContain(url)) {
					this.adapter.checkedSet.add(url);
				} else {
					this.adapter.checkedSet.remove(url);
				}

				if (this.adapter.mOnEditListener != null) {
					this.adapter.mOnEditListener.checkChanged(this.adapter.getCount(), this.adapter.checkedSet.size());
				}

				this.adapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returning true consumes the event, so no click follows the long press.
			return true;
		}

	}

	/**
	 * Called after every selection change with the item count and the selected count.
	 */
	public interface OnEditListener {
		public void checkChanged(int allCount, int checkedCount);
	}
}
