/*
 * Shows a list of ExtendInfo items plus one footer row in a RecyclerView, and opens a page when a
 * row is tapped. Each item's v_t picks the row class that creates and binds its view and, for 11,
 * where a tap leads; the footer's type comes from hasMore and isLoadFail. Paging runs through the
 * footer: binding the loading footer asks the listener for more, passing the last item's c_pos,
 * and the caller then adds the result with addData and updates the footer with setHasMore or
 * setLoadFail. The list given to the constructor is kept and appended to in place.
 */
package com.so.news.kandian.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.view.ViewGroup;

import com.so.news.activity.MobileWebActivity;
import com.so.news.activity.Web_Activity;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.activity.NewsDetailActivity;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.row.RowTopicMutiImg;
import com.so.news.kandian.row.RowTopicNoImg;
import com.so.news.kandian.row.RowTopicOneImg;
import com.so.news.kandian.row.RowTopicShendu;

import java.util.List;

public class TopicNewsAdapter extends Adapter<ViewHolder> {
	/**
	 * Called each time the loading footer is bound and when the failure footer is tapped; if it is
	 * null, nothing is loaded.
	 */
	OnLoadMoreDataListener mOnLoadMoreListener;
	private boolean isLoadFail;
	/**
	 * Starts true, so the first bind of a non-empty list shows the loading footer and at once
	 * requests the next page; isLoadFail only changes the footer while this is true.
	 */
	private boolean hasMore = true;
	Context mContext;
	/**
	 * Search keyword for the no-more footer; its tap strips '#' and writes the result back here.
	 */
	String tag;

	public static interface OnLoadMoreDataListener {
		void OnLoadMore(String lastMinCtime);
	}

	/**
	 * A full refresh is needed so the footer row is rebound with its new type.
	 */
	public void setHasMore(boolean yesOrNo) {
		hasMore = yesOrNo;
		notifyDataSetChanged();
	}

	public void setLoadFail(boolean yesOrNo) {
		isLoadFail = yesOrNo;
		notifyDataSetChanged();
	}

	private List<ExtendInfo> infos;

	/**
	 * Gives the paging cursor: the last item's c_pos, or null when the list is null, empty or ends
	 * with a null entry.
	 */
	final String getC_Pos() {
		if (infos != null && infos.size() > 0) {
			ExtendInfo info = infos.get(infos.size() - 1);
			if (info != null) {
				return info.getC_pos();
			}
		}
		return null;
	}

	public TopicNewsAdapter(Context context, List<ExtendInfo> infos,
			OnLoadMoreDataListener onLoadMoreListener, String tag) {
		mContext = context;
		this.infos = infos;
		mOnLoadMoreListener = onLoadMoreListener;
		this.tag = tag;
	}

	/**
	 * Null or empty input is ignored with no refresh; otherwise items are appended to the held
	 * list, or the new list is adopted when none is held.
	 */
	public void addData(List<ExtendInfo> infos) {
		if (infos == null || infos.size() == 0) {
			return;
		} else {
			if (this.infos != null) {
				this.infos.addAll(infos);
			} else {
				this.infos = infos;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// One extra row for the footer: 10 items give 11 rows, with the footer at position 10; an
		// empty list gives 0 rows, so no footer is shown and no load is triggered.
		return (infos != null && infos.size() > 0) ? infos.size() + 1 : 0;
	}

	// footer types: -1 loading, -2 load failed, -3 no more data
	@Override
	public int getItemViewType(int position) {
		// The footer sits at position size; with hasMore true and isLoadFail false it is -1, the
		// loading footer.
		if (position == infos.size()) {
			return hasMore ? (isLoadFail ? -2
					: -1)
					: -3;
		} else {
			// Item types come straight from v_t, so item values must stay clear of -1, -2 and -3,
			// which the footers use.
			return infos.get(position).getV_t();
		}
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
		case -1:
			if (mOnLoadMoreListener != null) {
				mOnLoadMoreListener.OnLoadMore(getC_Pos());
			}
			// Footers return before the click step, because infos.get(position) would be past the
			// end at the footer position.
			return;
		case -2:
			return;
		case -3:
			return;
		case 2:
		case 11:
			// Type 11 uses the same row layout as 2 but opens a web page on tap.
			RowTopicOneImg.onBindViewHolder(holder, infos.get(position));
			break;
		case 3:
			RowTopicMutiImg.onBindViewHolder(holder, infos.get(position));
			break;
		case 17:
			RowTopicShendu.onBindViewHolder(holder, infos.get(position));
			break;
		default:
			RowTopicNoImg.onBindViewHolder(holder, infos.get(position));
			break;
		}
		// A new listener is set on every bind, so after data changes a tap goes to the item now at
		// this position.
		holder.itemView.setOnClickListener(new MyOnClickListener(this, infos
				.get(position)));
	}

	static class MyOnClickListener implements View.OnClickListener {
		final TopicNewsAdapter adapter;
		private ExtendInfo info;

		public MyOnClickListener(TopicNewsAdapter adapter, ExtendInfo info) {
			this.adapter = adapter;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			if (info != null) {
				// Type 11 passes only its url to Web_Activity; all other types pass the whole
				// Parcelable item under "Info" to a detail screen picked by isDailyInfo.
				if (info.getV_t() == 11) {
					Intent intent = new Intent(adapter.mContext,
							Web_Activity.class);
					intent.putExtra("url", info.getUrl());
					adapter.mContext.startActivity(intent);
				} else {
					Intent intent;
					if (info.isDailyInfo()) {
						intent = new Intent(adapter.mContext,
								DailyDetailActivity.class);
					} else {
						intent = new Intent(adapter.mContext,
								NewsDetailActivity.class);
					}
					// If the target activity is already in the task, the activities above it are
					// cleared and it is brought to the front.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("Info", info);
					intent.putExtra("from", "topic_list");
					adapter.mContext.startActivity(intent);
				}
			}
		}
	};

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		switch (viewType) {
		case -1:
			// Footer views are inflated without a parent and wrapped in anonymous subclasses
			// because ViewHolder is abstract.
			View view = View.inflate(mContext, 2130903196, null);
			return new ViewHolder(view) {
			};
		case -2:
			view = View.inflate(mContext, 2130903197, null);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mOnLoadMoreListener != null) {
						mOnLoadMoreListener.OnLoadMore(getC_Pos());
					}
					// Clearing the failure flag turns this footer back into the loading footer on
					// the next refresh.
					setLoadFail(false);
				}
			});
			return new ViewHolder(view) {
			};
		case -3:
			view = View.inflate(mContext, 2130903198, null);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							MobileWebActivity.class);
					// The stripped tag is stored back, so later taps reuse the value without '#'.
					tag = tag.replaceAll("#", "");
					intent.putExtra("keywords", tag);
					intent.putExtra("from", "newsapp_topiclist");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				}
			});
			return new ViewHolder(view) {
			};
		case 2:
		case 11:
			// Types 2 and 11 share one holder kind; viewType is passed through so the row class
			// can tell them apart.
			return RowTopicOneImg.onCreateViewHolder(viewGroup, viewType);
		case 3:
			return RowTopicMutiImg.onCreateViewHolder(viewGroup, viewType);
		case 17:
			return RowTopicShendu.onCreateViewHolder(viewGroup, viewType);
		default:
			return RowTopicNoImg.onCreateViewHolder(viewGroup, viewType);
		}
	}
}
