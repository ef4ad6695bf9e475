/*
 * Shows News grouped by day, with a pinned date header before each day's first item and an
 * optional footer row at the end. reSetData rebuilds news_list with synthetic header items tagged
 * "time" and records their indexes in sectionPositions, which the pinned-section list queries
 * through getSectionPosition and getNextSectionPosition. getItemViewType maps each position to
 * item (0), header (1) or footer (2), and getView builds the matching row. Positions refer to the
 * rebuilt list, so added items need to go through addDate to get headers.
 */
package com.so.news.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.util.NewsUtils;
import com.so.news.model.News;
import com.so.news.widget.PinnedSectionPullRefreshListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TongZhiListAdapter extends BaseAdapter implements
		PinnedSectionListAdapter {
	Context context;
	List<News> news_list;
	/**
	 * View type of header rows; isItemViewTypePinned reports only this type as pinned.
	 */
	private final int SECTION = 1;
	/**
	 * When true and the list is non-empty, getCount adds one position past the last item for the
	 * footer.
	 */
	private boolean hasfooter=true;
	private ArrayList<Integer> sectionPositions = new ArrayList<Integer>();

	public TongZhiListAdapter(Context context,
			List<News> news_list) {
		this.context = context;
		this.news_list = news_list;
		reSetData();
	}

	private View getFooterView(int position, View convertView) {
		if (convertView == null) {
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.lv_footer, null);
		}
		return convertView;
	}
	private View getItemView(final int position, View convertView,
			ViewGroup parentView, int type) {
		final TongZhiViewHolder holder;
		// A recycled view is inflated again when its holder belongs to another view type, because
		// item and header rows use different layouts and holder fields.
		if (convertView == null || convertView.getTag() == null
				|| ((TongZhiViewHolder) convertView.getTag()).viewType != type) {
			holder = new TongZhiViewHolder();
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.tongzhi_list_item, null);
			holder.viewType = type;
			holder.title = (TextView) convertView.findViewById(R.id.tongzhi_item_tv_title);
			holder.news_source = (TextView)convertView.findViewById(R.id.tongzhi_item_tv_source);
			holder.cmt_cnt = (TextView) convertView.findViewById(R.id.tongzhi_item_tv_cmtcnt);
			holder.time = (TextView)convertView.findViewById(R.id.tongzhi_item_tv_time);
			convertView.setTag(holder);
		} else {
			holder = (TongZhiViewHolder) convertView.getTag();
		}
		News news = news_list.get(position);
		String title = news.getT();
		holder.title.setText(title);
		String source = news.getF();
		// An empty source or the literal string "null" clears the text left by a recycled row.
		if (TextUtils.isEmpty(source) || "null".equals(source)) {
			holder.news_source.setText(null);
		} else {
			holder.news_source.setText(source);
		}
		String publishTime = news.getP();
		holder.time.setText(NewsUtils.formatDate(publishTime));
		// Items whose readType is not 0 show their title as selected; TongZhiClickListener sets
		// readType when an item is opened.
		if (news.getReadType() == 0) {
			holder.title.setSelected(false);
		} else {
			holder.title.setSelected(true);
		}
		String cmtcntString = news.getCmt_cnt();
		if (TextUtils.isEmpty(cmtcntString)||"null".equals(cmtcntString)) {
			holder.cmt_cnt.setVisibility(View.INVISIBLE);
		}else{ 
				holder.cmt_cnt.setVisibility(View.VISIBLE);
				holder.cmt_cnt.setText(cmtcntString);
		}
		convertView.setOnClickListener(new TongZhiClickListener(this,position));
		return convertView;
	}

	private View getPinnedItem(int position, View convertView,
			ViewGroup parentView, int type) {
		TongZhiViewHolder holder;
		if (convertView == null || convertView.getTag() == null
				|| ((TongZhiViewHolder) convertView.getTag()).viewType != type) {
			holder = new TongZhiViewHolder();
			LayoutInflater factory = LayoutInflater.from(context);
			convertView = factory.inflate(R.layout.tongzhi_pinnedview_item,
					null);
			holder.viewType = type;
			holder.tongzhi_item_day=(TextView)convertView.findViewById(R.id.tongzhi_item_tv_pinned_day);
			holder.tongzhi_item_month=(TextView)convertView.findViewById(R.id.tongzhi_item_tv_pinned_month);
			convertView.setTag(holder);
		} else {
			holder = (TongZhiViewHolder) convertView.getTag();
		}
		String publishTime = news_list.get(position).getP();
		long publishLong = NewsUtils.parsePublishTime(publishTime);
		// Today's day and month are read before the calendar moves to the publish time, and only
		// day and month are compared. Example: with today 5 March, an item from 5 March gets the
		// fixed today label and an empty month field, while 4 March gets "4" and the formatted
		// date.
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int month = calendar.get(Calendar.MONTH);
		calendar.setTimeInMillis(publishLong);
		int day_n = calendar.get(Calendar.DAY_OF_MONTH);
		int month_n = calendar.get(Calendar.MONTH);
		if(day==day_n&&month==month_n){
			holder.tongzhi_item_day.setText("今天");
			holder.tongzhi_item_month.setText(null);
		}else{
			holder.tongzhi_item_day.setText(day_n+"");
			String date=NewsUtils.formatDate(publishLong);
			holder.tongzhi_item_month.setText(date);
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// A null or empty list gives zero, so the footer never shows without data.
		int len = 0;
		if (news_list != null && news_list.size() > 0) {
			len = news_list.size();
			if(hasfooter){
				len++;
			}
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return news_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int item_type = 0;
		if (position == news_list.size()) {
			return 2;
		}
		if (news_list != null && news_list.size() > position) {
			News news = news_list.get(position);
			if (news != null) {
				if ("time".equals(news.getTag())) {
					return 1;
				}
			}
		}
		return item_type;
	}

	public long getLastItemTime() {
		if (news_list != null && news_list.size() > 0) {
			int count = news_list.size();
			News news = news_list.get(count - 1);
			if (news != null) {
				return NewsUtils.parsePublishTime(news.getP());
			}
		}
		return -1;
	}

	/**
	 * Returns the first section position after the given one, or -1 if none follows.
	 * sectionPositions is ascending because reSetData appends indexes as it walks the list.
	 */
	@Override
	public int getNextSectionPosition(int position) {
		if (sectionPositions != null && sectionPositions.size() > 0) {
			for (int i : sectionPositions) {
				if (position < i) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Scans from the end to return the last section position at or before position, or -1 if
	 * position comes before every header.
	 */
	@Override
	public int getSectionPosition(int position) {
		if (sectionPositions != null) {
			for (int i = sectionPositions.size() - 1; i >= 0; i--) {
				if (sectionPositions.get(i) <= position) {
					return sectionPositions.get(i);
				}
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		View value = null;
		switch (viewType) {
		case 0:
			value = getItemView(position, convertView, parent, viewType);
			break;
		case 1:
			value = getPinnedItem(position, convertView, parent, viewType);
			break;
		case 2:
			value = getFooterView(position, convertView);
			break;
		default:
			value = getItemView(position, convertView, parent, viewType);
			break;
		}
		return value;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return (viewType == SECTION);
	}

	// Rebuilds the list, inserting a "time" header item before the first item of each day
	private void reSetData() {
		sectionPositions.clear();
		List<News> tempList = new ArrayList<News>();
		// num counts positions in tempList, so each recorded section position is its header's
		// index. Example: items on days A, A, B give headers at 0 and 3 and items at 1, 2 and 4.
		int num = 0;
		String last_tag = "-1";
		if (news_list != null && news_list.size() > 0) {
			for (News item : news_list) {
				// Existing "time" items are skipped, so rebuilding an already rebuilt list after
				// addDate does not duplicate headers.
				if (!"time".equals(item.getTag())) {
					String tag = NewsUtils.getDayKey(item.getP());
					// An item with an empty day key gets no header and joins the current group.
					// Only a change of key starts a section, so items of one day share a header
					// only when they are adjacent.
					if (!TextUtils.isEmpty(tag) && !last_tag.equals(tag)) {
						last_tag = tag;
						News category = new News();
						category.setP(item.getP());
						category.setTag("time");
						tempList.add(category);

						sectionPositions.add(num);
						num++;
					}
					tempList.add(item);
					num++;
				}
			}
		}
		// After this, news_list references a new list and no longer shares items with the list the
		// caller passed.
		news_list = tempList;
	}

	/**
	 * Appends and rebuilds the headers, but does not notify the view itself.
	 */
	public void addDate(List<News> news_list) {
		if (news_list != null) {
			if (this.news_list == null) {
				this.news_list = news_list;
			} else {
				this.news_list.addAll(news_list);
			}
			reSetData();
		}
	}

	public void setHasFooter(boolean flag){
		hasfooter=flag;	
	}
}
