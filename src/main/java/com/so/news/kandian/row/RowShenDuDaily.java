/*
 * Binds one in-depth daily row. createViewHolder inflates the layout into Holder. bindViewHolder
 * fills the title, topic, summary and a fitted first image from an ExtendInfo, applies the read
 * style to the title, and wires a row click and a topic click. The row click goes through
 * gotoDtail, which marks the item read, counts a view, restyles the title at once and opens a
 * detail screen. The topic click opens the topic list for a result and removes the item's id from
 * the application's push queue, whose contents decide whether the update marker shows.
 */
package com.so.news.kandian.row;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.Application;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.AppUtil;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.ItemExtNews;
import com.so.news.kandian.SharePreferenceUtil;
import com.so.news.kandian.activity.DailyDetailActivity;
import com.so.news.kandian.activity.NewsDetailActivity;
import com.so.news.kandian.activity.TopicNewsListActivity;
import com.so.news.kandian.adapter.BaseViewHolder;
import com.so.news.kandian.model.ExtendInfo;
import com.so.news.kandian.model.Info;

import java.util.Queue;

public class RowShenDuDaily {

	public static void bindViewHolder(final Activity activity, BaseViewHolder viewHolder, final int position, final ExtendInfo info, final String from, final int requestCode) {
		final Holder dailyHolder = (Holder) viewHolder;
		viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseUtil.umengEventAnalytic(activity, "daily_channel_onClick");
				gotoDtail(info, dailyHolder, position, from, -1, requestCode, activity);
			}
		});

		// Empty or null text fields are cleared to "" so a recycled holder shows nothing from its
		// previous item.
		String title = info.getTitle();
		if (!TextUtils.isEmpty(title)) {
			dailyHolder.title.setText(title);
		} else {
			dailyHolder.title.setText("");
		}

		String topic = info.getConhotwords();
		if (!TextUtils.isEmpty(topic)) {
			dailyHolder.topic.setText(topic);
			dailyHolder.topic.setText(topic);
		} else {
			dailyHolder.topic.setText("");
		}

		String summary = info.getSummary();
		if (!TextUtils.isEmpty(summary)) {
			dailyHolder.summary.setText(summary);
		} else {
			dailyHolder.summary.setText("");
		}

		// Only the first |-separated address is loaded, fitted to the screen width. The
		// placeholder goes in first so an old bitmap is not shown during the load.
		String url = info.getImgurl();
		String imgUrl = null;
		if (!TextUtils.isEmpty(url)) {
			String[] urls = url.split("\\|");
			if (urls != null && urls.length > 0) {
				imgUrl = urls[0];
				imgUrl = NewsUtils.getFitImageUrl(imgUrl, 2.0f, 1, AppUtil.getDisplayWidth(activity));// 按屏幕宽度适配图片地址
				dailyHolder.image.setScaleType(ImageView.ScaleType.CENTER);
				dailyHolder.image.setImageResource(R.drawable.default_img_holder);
				ImageLoad.getInstence().loadBitmap(activity, imgUrl, new ImageCallback(dailyHolder.image), 1, true);
			}

		} else {
			dailyHolder.image.setScaleType(ImageView.ScaleType.CENTER);
			dailyHolder.image.setImageResource(R.drawable.default_img_holder);
		}

		// 阅读样式
		Row.setInfoRead(info, dailyHolder.title);
		dailyHolder.itemExtNews.bindExtNews(info, activity, requestCode);
		// Row.getOnClickListener is called only when favor edit mode is off, as read from
		// SharePreferenceUtil.
		if (!SharePreferenceUtil.isInFavorEditMode(activity)) {
			Row.getOnClickListener(activity, dailyHolder, info, null);
		}
		ViewGroup.LayoutParams params = dailyHolder.divider.getLayoutParams();
		// The first row gets a zero-height divider; all others get 11 dp.
		params.height = position == 0 ? (int) AppUtil.dpToPx(activity, 0) : (int) AppUtil.dpToPx(activity, 11);
		dailyHolder.divider.setLayoutParams(params);

		// This application-wide id queue is shared with other rows; an id here shows the update
		// marker.
		final Queue<String> queue = ((Application) activity.getApplicationContext()).getNidPushQueue();

		//圈子
		dailyHolder.layout_topic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dropping the id first keeps the marker hidden on later binds.
				queue.remove(info.getNid());
				dailyHolder.iv_has_update.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(activity, TopicNewsListActivity.class);
				intent.putExtra("Info", info);
				activity.startActivityForResult(intent, requestCode);

				BaseUtil.umengEventAnalytic(v.getContext(), "Go_detail_topic");
			}
		});

		// This is set on each bind so a recycled holder does not keep another item's marker.
		dailyHolder.iv_has_update.setVisibility(queue.contains(info.getNid()) ? View.VISIBLE : View.INVISIBLE);
	}

	public static BaseViewHolder createViewHolder(Context context) {
		View view = View.inflate(context, R.layout.row_shendu_daily, null);
		view.setBackgroundResource(R.drawable.item_background);
		Holder holder = new Holder(view);
		holder.image = (ImageView) view.findViewById(R.id.image);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.summary = (TextView) view.findViewById(R.id.summary);
		holder.topic = (TextView) view.findViewById(R.id.tv_topic_title);
		holder.itemExtNews = (ItemExtNews) view.findViewById(R.id.ll_extnews);
		holder.divider = view.findViewById(R.id.divider);
		holder.layout_topic = view.findViewById(R.id.layout_topic);
		holder.iv_has_update = view.findViewById(R.id.iv_has_update);
		return holder;
	}

	static class Holder extends Row.RowHolder {
		ImageView image;
		TextView title;
		TextView summary;
		TextView topic;
		ItemExtNews itemExtNews;
		View divider;
		View layout_topic;
		View iv_has_update;

		public Holder(View view) {
			super(view);
		}
	}

	/**
	 * The title is restyled right after the read flag is set, so the row shows as read without
	 * waiting for a rebind. There is no external-link case here: an item opens DailyDetailActivity
	 * when isDailyInfo is true and NewsDetailActivity otherwise.
	 */
	static void gotoDtail(Info info, Holder holder, int position, String from, int reflashCount, int requestCode, Activity activity) {

		info.setView(info.getView() + 1);// 阅读数自增
		info.setRead(1);// 标记为已读
		// 阅读样式
		Row.setInfoRead(info, holder.title);

		Intent intent = null;
		if (info.isDailyInfo()) {
			BaseUtil.umengEventAnalytic(activity, "Go_detail_kandian");
			intent = new Intent(activity, DailyDetailActivity.class);
		} else {
			BaseUtil.umengEventAnalytic(activity, "Go_detail_common");
			intent = new Intent(activity, NewsDetailActivity.class);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Info", info);
		intent.putExtra("position", position);
		intent.putExtra("from", from);

		activity.startActivity(intent);

	}

}
