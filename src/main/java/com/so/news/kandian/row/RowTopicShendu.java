/*
 * Binds one news item (ExtendInfo) to a row showing a title, a source, a formatted date and one
 * image. onCreateViewHolder inflates the row layout and caches its four views in Holder.
 * onBindViewHolder then fills those cached views for each item, resetting the image to a
 * placeholder before it starts an asynchronous load.
 */
package com.so.news.kandian.row;

import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.ExtendInfo;

/**
 * 大图列
 *
 */
public class RowTopicShendu {
	public static void onBindViewHolder(ViewHolder holder, ExtendInfo item){
		// A holder of another type or a null item is left untouched, so a mismatched row does not
		// throw here.
		if(holder instanceof Holder && item != null){
			Holder viewHolder = (Holder)holder;
			viewHolder.title.setText(item.getTitle());
			viewHolder.src.setText(item.getSrc());
			String time = BaseUtil.formatTime(item.getPdate());
			viewHolder.time.setText(time);
			// The placeholder is set before the load starts so that a recycled row does not keep
			// showing the previous item's picture while the new one arrives.
			viewHolder.imageView.setScaleType(ScaleType.CENTER);
			viewHolder.imageView.setImageResource(R.drawable.placeholder_bg2);
			String imgurl = item.getImgurl();
			if (!TextUtils.isEmpty(imgurl)) {
				// only the first of several '|'-separated urls is loaded
				String iconUrl = imgurl;
				// For example "a.jpg|b.jpg" is cut to "a.jpg", and a url with no bar is used
				// whole.
				if(imgurl.contains("|")){
					iconUrl = imgurl.substring(0, imgurl.indexOf("|"));
				}				
				ImageLoad.getInstence().loadBitmapOnContext(viewHolder.imageView.getContext(), iconUrl,
						new ImageCallback(viewHolder.imageView), 1, true, false);
			}
		}
	}
	
	public static Holder onCreateViewHolder(ViewGroup parent, int style){
		// The row is inflated without a parent, so the view is not attached here.
		View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_topic_shendu, null);
	    Holder itemHolder = new Holder(item);
	    itemHolder.title = (TextView) item.findViewById(R.id.tt_title);
	    itemHolder.src = (TextView) item.findViewById(R.id.tt_src);
	    itemHolder.time = (TextView) item.findViewById(R.id.tt_date);
	    itemHolder.imageView = (ImageView) item.findViewById(R.id.iv_shendu);
	    return itemHolder;
	}

	public static class Holder extends ViewHolder {
		
		TextView title;
		TextView src;
		TextView time;
		ImageView imageView;

		public Holder(View itemview) {
			super(itemview);
		}

	}

}
