/*
 * Backs a ranked news list that keeps up to three separate lists, one per ranking type, and shows
 * whichever one the current type selects. setCurrentList stores incoming data in the slot for its
 * type and makes that type current, while setType only switches between slots and redraws. Each
 * row picks one of three layouts from how many image URLs the item carries and loads resized
 * thumbnails into it. The title is prefixed with an icon that shows the type's count: comments for
 * 0, diggs for 1, buries for 2. Clicking a row marks it read and opens a web activity for it.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.utils.Constants;
import com.so.news.activity.News_Web_Activity;
import com.so.news.activity.SpecificTopicWebActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.imageUtils.CanvasDrawable;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.model.News;
import com.so.news.util.NewsUtils;

import java.util.List;

public class RankAdapter extends BaseAdapter{
	/**
	 * Held as an Activity rather than a plain Context because rows start their detail screen with
	 * startActivityForResult.
	 */
	Activity context;
	/**
	 * Slot per type: news_list1 serves type 1 and any type other than 0 or 2, news_list2 serves
	 * type 2, news_list3 serves type 0.
	 */
	private List<News> news_list1;
	private List<News> news_list2;
	private List<News> news_list3;
	
	private ImageLoad imageLoad = ImageLoad.getInstence();
	/**
	 * Current type; it picks both the list shown and which count and icon each row displays.
	 */
	private int type = 1;
	
	public RankAdapter(Activity context,List<News> data,int type){
		this.context = context;
		setCurrentList(data,type);
	}

	@Override
	public int getCount() {
		List<News> list = getCurrentList();
		return list != null ? list.size() : 0;
	}
	
	public List<News> getCurrentList() {
		List<News> list = null;
		switch (type) {
			case 0:
				list = news_list3;
				break;
			case 2:
				list = news_list2;
				break;
			default:
				list = news_list1;
				break;
		}
		return list;
	}
	
	/**
	 * Linear search of the current list by getU; the first match wins when URLs repeat, and -1 is
	 * returned for an empty URL, a missing or empty list, or no match.
	 */
	public int getIndexByUrl(String url) {
		List<News> list = getCurrentList();
		if(!TextUtils.isEmpty(url) && list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				News n = list.get(i);
				if(n != null && url.equals(n.getU())) {
					return i;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Out-of-range indexes and null items are ignored silently; the view is not refreshed here, so
	 * callers must call notifyDataSetChanged.
	 */
	public void replaceItem(News news, int index) {
		List<News> list = getCurrentList();
		if(null != news && null != list && list.size() > index && index >= 0) {
			list.set(index, news);
		}
	}
	@Override
	public Object getItem(int position) {
		return getCurrentList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Must stay 3 because getItemViewType returns only 0, 1 or 2, and the list keeps one recycle
	 * pool per value.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Example: "a|b" gives 2 parts and type 1, "a|b|c|d" gives 4 parts and type 2, and an
		// empty field stays 0.
		int type = 0;
		News news = getCurrentList().get(position);
		if (news != null) {
			String url = news.getI();
			if (!TextUtils.isEmpty(url)) {
				String[] arr = url.split("\\|");
				if (null != arr && arr.length != 0) {
					int length = arr.length;
					if (length >= 1 && length <= 2) {
						type = 1;
					} else if (length >= 3) {
						type = 2;
					}
				}
			}
		}
		// With no network or image loading switched off in prefs, every row uses the text-only
		// layout, so no image requests are made.
		return (NewsUtils.isNetworkAvailable(context) && AppPrefs.isLoadImage(context)) ? type : 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		// The same type is handed to the builders so they can compare it with the recycled view's
		// stored type.
		int viewtype = getItemViewType(position);
		switch (viewtype) {
		case 0:
			v = getNoImageView(position, convertView, parent,viewtype);
			break;
		case 1:
			v = getOneImageView(position, convertView, parent,viewtype);
			break;
		case 2:
			v = getThreeImageView(position, convertView, parent,viewtype);
			break;
		default:
			v = getNoImageView(position, convertView, parent,viewtype);
			break;
		}
		return v;
	}
	
	/**
	 * Reassigned on every bind, so it refers only to the row currently being built.
	 */
	private ViewHolder holder ;
	private View getNoImageView(int position, View convertView, ViewGroup parent,int viewtype) {
		// A recycled view is reused only when its holder was built for this layout; otherwise a
		// fresh one is inflated, because the other layouts lack these views.
		if (convertView == null || convertView.getTag() == null || ((ViewHolder)convertView.getTag()).viewType!=viewtype) {
			holder = new ViewHolder();
			holder.viewType=viewtype;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank, null);
			holder.rank_news_title = (TextView) convertView.findViewById(R.id.rank_news_title);
			holder.rank_news_source = (TextView) convertView.findViewById(R.id.rank_news_source);
			holder.rank_news_cmt = (TextView) convertView.findViewById(R.id.rank_news_cmt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setBasicData(position, convertView, parent, holder);
		return convertView;
	}
	
	private View getOneImageView(int position, View convertView, ViewGroup parent,int viewtype) {
		if (convertView == null || convertView.getTag() == null || ((ViewHolder)convertView.getTag()).viewType!=viewtype) {
			holder = new ViewHolder();
			holder.viewType=viewtype;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_image, null);
			holder.rank_news_title = (TextView) convertView.findViewById(R.id.rank_news_title);
			holder.rank_img0 = (ImageView) convertView.findViewById(R.id.rank_img0);
			holder.rank_news_source = (TextView) convertView.findViewById(R.id.rank_news_source);
			holder.rank_news_cmt = (TextView) convertView.findViewById(R.id.rank_news_cmt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Placeholder is set before the asynchronous load so a recycled row does not keep showing
		// the previous item's picture.
		holder.rank_img0.setScaleType(ScaleType.CENTER_INSIDE);
		holder.rank_img0.setImageResource(R.drawable.topic_default_img_big_small);
		News news = getCurrentList().get(position);
		String url = news.getI();
		if (!TextUtils.isEmpty(url)) {
			String[] arr = url.split("\\|");
			if (null != arr && arr.length > 0) {
				// Only the first URL is loaded, even when two are present.
				String loadurl = getMatchUrl(arr[0]);
				imageLoad.loadBitmap(context, loadurl, new ImageCallback(holder.rank_img0),1,true);
			}
		}

		setBasicData(position, convertView, parent, holder);
		return convertView;
	}
	
	private View getThreeImageView(int position, View convertView, ViewGroup parent,int viewtype) {
		if (convertView == null || convertView.getTag() == null || ((ViewHolder)convertView.getTag()).viewType!=viewtype) {
			holder = new ViewHolder();
			holder.viewType=viewtype;
			convertView = LayoutInflater.from(context).inflate(R.layout.item_rank_images, null);
			holder.rank_news_title = (TextView) convertView.findViewById(R.id.rank_news_title);
			holder.rank_img0 = (ImageView) convertView.findViewById(R.id.rank_img0);
			holder.rank_img1 = (ImageView) convertView.findViewById(R.id.rank_img1);
			holder.rank_img2 = (ImageView) convertView.findViewById(R.id.rank_img2);
			holder.rank_news_source = (TextView) convertView.findViewById(R.id.rank_news_source);
			holder.rank_news_cmt = (TextView) convertView.findViewById(R.id.rank_news_cmt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rank_img0.setScaleType(ScaleType.CENTER_INSIDE);
		holder.rank_img0.setImageResource(R.drawable.topic_default_img_big_small);
		holder.rank_img1.setScaleType(ScaleType.CENTER_INSIDE);
		holder.rank_img1.setImageResource(R.drawable.topic_default_img_big_small);
		holder.rank_img2.setScaleType(ScaleType.CENTER_INSIDE);
		holder.rank_img2.setImageResource(R.drawable.topic_default_img_big_small);
		News news = getCurrentList().get(position);
		String url = news.getI();
		if (!TextUtils.isEmpty(url)) {
			String[] arr = url.split("\\|");
			// With fewer than three parts all three views keep the placeholder.
			if (null != arr && arr.length >= 3) {
				String loadurl0 = getMatchUrl(arr[0]);
				String loadurl1 = getMatchUrl(arr[1]);
				String loadurl2 = getMatchUrl(arr[2]);
				imageLoad.loadBitmap(context, loadurl0, new ImageCallback(holder.rank_img0),1,true);
				imageLoad.loadBitmap(context, loadurl1, new ImageCallback(holder.rank_img1),1,true);
				imageLoad.loadBitmap(context, loadurl2, new ImageCallback(holder.rank_img2),1,true);
			}
		}

		setBasicData(position, convertView, parent, holder);
		return convertView;
	}
	
	private void setBasicData(final int position, View convertView, ViewGroup parent, ViewHolder holder) {
		int iconid = R.drawable.tc_icon_comment;
		News news = getCurrentList().get(position);
		String title = news.getT();
		String cmt_cnt = news.getCmt_cnt();
		// Stays "0" for any type other than 0, 1 or 2, and the comment icon is used.
		String targetCnt = "0";
		switch (type) {
		case 0:
			targetCnt  = cmt_cnt;
			// Rows 0 to 2 get the highlighted icon and every later row gets the "02" variant.
			iconid = position > 2 ? R.drawable.tc_icon_comment02 : R.drawable.tc_icon_comment;
			break;
		case 1:
			targetCnt  = news.getDigg();
			iconid = position > 2 ? R.drawable.tc_icon_good02 : R.drawable.tc_icon_good;
			break;
		case 2:
			targetCnt  = news.getBury();
			iconid = position > 2 ? R.drawable.tc_icon_bury02 : R.drawable.tc_icon_bury;
			break;
		default:
			break;
		}
		try {
			// Example: 25000 becomes "2W+", 1500 becomes "1K+", and exactly 10000 is not above
			// 10000, so it becomes "10K+".
			int digg = Integer.valueOf(targetCnt);
			if (digg > 10000) {
				targetCnt = digg / 10000 + "W+";
			} else if (digg > 1000) {
				targetCnt = digg / 1000 + "K+";
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 标题前的占位文字替换为带计数的图标
		holder.rank_news_title.setText("muti_img "+title);
		CharSequence cs = holder.rank_news_title.getText();
		SpannableStringBuilder spd = new SpannableStringBuilder(cs);
		Bitmap mIcon = BitmapFactory.decodeResource(context.getResources(), iconid);
		CanvasDrawable cd = new CanvasDrawable(context.getResources(), mIcon, targetCnt);
		// ImageSpan sizes itself from the drawable's bounds, so they are set to the intrinsic size
		// before wrapping.
		cd.setBounds(0, 0, cd.getIntrinsicWidth(), cd.getIntrinsicHeight());
		ImageSpan ispan = new ImageSpan(cd, ImageSpan.ALIGN_BASELINE);
		spd.setSpan(ispan, 0, "muti_img".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		holder.rank_news_title.setText(spd);
		
		String source = news.getF();
		if (!TextUtils.isEmpty(source)) {
			holder.rank_news_source.setVisibility(View.VISIBLE);
			holder.rank_news_source.setText(source);
		} else {
			holder.rank_news_source.setVisibility(View.GONE);
		}
		// Shows the raw comment count, unformatted and whatever the current type.
		if (!TextUtils.isEmpty(cmt_cnt)) {
			holder.rank_news_cmt.setVisibility(View.VISIBLE);
			holder.rank_news_cmt.setText(cmt_cnt);
		} else {
			holder.rank_news_cmt.setVisibility(View.GONE);
		}
		// A read item is drawn in the title's selected state; the click handler sets this flag.
		if (news.getReadType() == 0) {
			holder.rank_news_title.setSelected(false);
		} else {
			holder.rank_news_title.setSelected(true);
		}

		// A new listener is attached on every bind so it carries the row's current position.
		convertView.setOnClickListener(new MyOnClickListener(position));
	}
	
	/**
	 * 在图片地址中加入缩放尺寸参数
	 */
	private String getMatchUrl(String url) {
		int screenWidth = AppPrefs.getScreenWidth(context);
		int ww = screenWidth / 4;
		if(ww > 0 && url != null) {
			// Example: a 1080 px screen gives ww 270 and wh 200, inserting "dmfd/270_200_70/"
			// after the first ".com/"; a width below 4 leaves the URL unchanged.
			int wh = (int) (ww / 1.35);
			String para = ww + "_" + wh + "_70";
			String tag = ".com/";
			String replacement = tag + "dmfd/" + para + "/";
			return url.replaceFirst(tag, replacement);
		}
		return url;
	}
	
	/**
	 * Switches type as a side effect, but does not refresh the view.
	 */
	private void setCurrentList(List<News> data, int type) {
		this.type = type;
		switch (type) {
		case 2:
			news_list2 = data;
			break;
		case 0:
			news_list3 = data;
			break;
		default:
			news_list1 = data;
			break;
		}
	}
	
	/**
	 * Callers must call notifyDataSetChanged afterwards.
	 */
	public void setNews_list(List<News> data,int type) {
		setCurrentList(data, type);
	}
	
	public void setType(int type) {
		this.type = type;
		notifyDataSetChanged();
	}
	
	public int getType() {
		return type;
	}
	
	public boolean hasData() {
		List<News> list = getCurrentList();
		return list != null && list.size() > 0;
	}
	
	class MyOnClickListener implements OnClickListener {

		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int id = v.getId();

			// The item is fetched at click time from whichever list is then current.
			News news = getCurrentList().get(position);
			Intent intent = null;
			if (!TextUtils.isEmpty(news.getU()) && news.getU().contains(Constants.TOPIC_HOST)) {
				intent = new Intent(context, SpecificTopicWebActivity.class);
			} else {
				intent = new Intent(context, News_Web_Activity.class);
			}
			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//如果已有 实体需先销毁

			// Marked read before being put into the intent, so the extra carries the read state
			// and the refresh at 373 draws the row as selected.
			news.setReadType(1);
			intent.putExtra("news", news);
			intent.putExtra("from", "rank");
			// Request code 9 identifies this screen's result to the hosting activity.
			context.startActivityForResult(intent, 9);
			notifyDataSetChanged();
			BaseUtil.umengEventAnalytic(context, "Top_channel_onClick");
		}
	}

	/**
	 * Stored as the row view's tag so rebinding skips findViewById; viewType records which layout
	 * it was built for.
	 */
	static class ViewHolder{
		ImageView rank_img0;
		ImageView rank_img1;
		ImageView rank_img2;
		TextView rank_news_title;
		TextView rank_news_source;
		TextView rank_news_cmt;
		int viewType;//1:1张图  2:三张图  其他:无图
	}
}
