/*
 * Shows a topic item with a title, source, formatted publish time and up to three images. The
 * item's |-separated image field is split, and each address goes to one of three image views.
 * onCreateViewHolder inflates the layout into Holder, and onBindViewHolder fills it. getUrl guards
 * the index, and loadImage resets each view to the placeholder before any load.
 */
package com.so.news.kandian.row;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.kandian.BaseUtil;
import com.so.news.kandian.model.ExtendInfo;

/**
 * 圈子中出现的三图
 */
public class RowTopicMutiImg {

	/**
	 * Returns null for a null array or an index outside it. For "a.jpg|b.jpg", index 2 gives null,
	 * so the third view shows only the placeholder.
	 */
	private static String getUrl(String[] urls, int index) {
		if (null != urls && index >= 0 && urls.length > index) {
			return urls[index];
		}
		return null;
	}

	/**
	 * The URL is loaded only when it is non-empty, so "a||c" leaves the second view on the
	 * placeholder.
	 */
	private static void loadImage(ImageView imageView, String url) {
		if (imageView != null) {
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageResource(R.drawable.default_img_holder);
			if (!TextUtils.isEmpty(url)) {
				ImageLoad.getInstence().loadBitmapOnContext(
						imageView.getContext(), url, new ImageCallback(
								imageView), 1, true, false);
			}
		}
	}

	/**
	 * Does nothing for other holder types or a null item, so those views keep their earlier
	 * contents.
	 */
	public static void onBindViewHolder(RecyclerView.ViewHolder holder, ExtendInfo extendInfo) {
		if (holder instanceof Holder) {
			if (extendInfo != null) {
				Holder contentHolder = (Holder) holder;
				contentHolder.title.setText(extendInfo.getTitle());
				contentHolder.src.setText(extendInfo.getSrc());
				String timeStr = BaseUtil.formatTime(extendInfo.getPdate());
				contentHolder.time.setText(timeStr);

				String imgUrls = extendInfo.getImgurl();
				// With an empty image field all three views are reset to the placeholder, so a
				// recycled row does not keep its earlier images.
				if (!TextUtils.isEmpty(imgUrls)) {
					String[] urls = imgUrls.split("\\|");
					loadImage(contentHolder.imageView1, getUrl(urls, 0));
					loadImage(contentHolder.imageView2, getUrl(urls, 1));
					loadImage(contentHolder.imageView3, getUrl(urls, 2));
				} else {
					loadImage(contentHolder.imageView1, null);
					loadImage(contentHolder.imageView2, null);
					loadImage(contentHolder.imageView3, null);
				}

			}
		}
	}

	/**
	 * The layout is inflated without a parent, so the root's layout_ attributes from the XML are
	 * not applied.
	 */
	public static Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_topic_more_img, null);
		Holder holder = new Holder(view);
		holder.title = (TextView) view.findViewById(R.id.title);
		holder.src = (TextView) view.findViewById(R.id.src);
		holder.time = (TextView) view.findViewById(R.id.time);
		holder.imageView1 = (ImageView) view.findViewById(R.id.image1);
		holder.imageView2 = (ImageView) view.findViewById(R.id.image2);
		holder.imageView3 = (ImageView) view.findViewById(R.id.image3);

		return holder;
	}

	public static class Holder extends RecyclerView.ViewHolder {
		TextView title;
		TextView src;
		TextView time;
		ImageView imageView1;
		ImageView imageView2;
		ImageView imageView3;

		public Holder(View view) {
			super(view);
		}
	}
}
