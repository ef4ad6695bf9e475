/*
 * Pages through a list of image URLs as zoomable views and, when the related list is non-null and
 * non-empty, adds one extra final page listing up to seven related items. Image page views are
 * recycled: destroyItem clears a removed view and puts it in a pool, and instantiateItem takes a
 * view from that pool before it inflates a new one, then starts an async load through the shared
 * ImageLoad instance. The related page is one view kept for the adapter's life. initRelated
 * refills it both when the pager creates that page and when setRelated supplies new data. Taps on
 * an image either reload it or go to the registered item listener, and taps on a related title
 * open another AtlasActivity for a result.
 */
package com.so.news.adpter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.so.news.R;
import com.so.news.activity.AtlasActivity;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;
import com.so.news.imageUtils.ImageCallback;
import com.so.news.imageUtils.ImageLoad;
import com.so.news.model.News;
import com.so.news.model.Related;
import com.so.news.widget.image.TouchImagePager;
import com.so.news.widget.image.TouchImageView;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

	/**
	 * Holds one page per entry. Its size is also the index of the related page.
	 */
	ArrayList<String> urls;
	Activity activity;
	TouchImagePager.OnItemClickListener mOnItemClickListener;
	/**
	 * The single related-page view, inflated once, so every instantiation of that page returns the
	 * same object.
	 */
	private View recView;
	/**
	 * Pool of detached image-page views. Every access synchronizes on the list itself.
	 */
	private ArrayList<View> imgViews = new ArrayList<View>();
	ImageLoad imageLoad = ImageLoad.getInstence();
	View related_progress_bar;
	/**
	 * Stays null until the first initRelated, which is the only time its click listener is
	 * attached.
	 */
	private View atlas_related_view;
	ArrayList<Related> related;
	RotateAnimation rotateAnimation;
	/**
	 * Keeps repeated taps on the related area from starting a second spin. setRelated clears it.
	 */
	boolean isAnimation = false;

	public ImagePagerAdapter(Activity activity, ArrayList<String> urls,
			ArrayList<Related> relateds) {
		this.urls = urls;
		this.activity = activity;
		this.related = relateds;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View v = (View) object;
		container.removeView(v);
		// The related page is the shared recView and is never pooled. Image pages lose their
		// bitmap and show their spinner again, so a reused view does not flash the old picture.
		if (position != urls.size())
			synchronized (imgViews) {
				imgViews.add(v);
				TouchImageView imgProduct = (TouchImageView) v
						.findViewById(R.id.img_product);
				imgProduct.setImageBitmap(null);
				v.findViewById(R.id.product_progress_bar).setVisibility(
						View.VISIBLE);
			}

	}

	@Override
	public int getCount() {
		if (urls == null) {
			return 0;
		} else {
			// For example, 5 URLs and 3 related items give 6 pages, the last being the related
			// page. With a null or empty related list the count is 5, so position urls.size() is
			// never requested.
			if (related != null && related.size() > 0) {
				return urls.size() + 1;
			} else {
				return urls.size();
			}
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View v = null;
		// isViewFromObject compares identity, so the returned view is itself the key the pager
		// hands back to destroyItem.
		if (position == urls.size()) {
			v = initRelated();
			container.addView(v, 0);
		} else {
			synchronized (imgViews) {
				final String url = urls.get(position);
				if (imgViews.size() > 0) {
					v = imgViews.remove(0);
				}
				if (v == null) {
					LayoutInflater inflater = LayoutInflater.from(activity);
					v = inflater.inflate(R.layout.image_pager_item, null);
				}

				v.setTag(Integer.valueOf(position));

				TouchImageView imageView = (TouchImageView) v
						.findViewById(R.id.img_product);
				imageView.setOnSingleClickListener(new MyOnClickLisener(
						position));
				// The URL replaces any tag left on a pooled view, including the "NO" value that
				// MyOnClickLisener checks for.
				imageView.setTag(url);
				final View loading_view = v
						.findViewById(R.id.product_progress_bar);
				ImageCallback imageCallback = new ImageCallback(imageView,
						loading_view);
				imageCallback.setFailImageRes(R.drawable.default_image_load_failed2);
				imageLoad.loadBitmap(activity, url, imageCallback,
						0, true);
				container.addView(v, 0);
			}
		}
		return v;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Single-tap handler bound to one page index.
	 */
	class MyOnClickLisener implements TouchImageView.OnSingleClickListener {

		private int position;

		public MyOnClickLisener(int position) {
			this.position = position;
		}

		@Override
		public void onSingleClick(View view) {

			final String NO = "NO";
			Object o = view.getTag();
			ImageView imageView = (ImageView) view;
			// On a "NO" tag it reloads the page's URL in place. It shows the parent's first child
			// as the loading indicator, so that indicator must stay the first child of the image's
			// parent in the layout.
			if (NO.equals(o)) {
				final String url = urls.get(position);
				imageView.setTag(url);
				imageView.setImageResource(0);
				View loading_view = null;
				ViewGroup parent = (ViewGroup) imageView.getParent();
				if (parent != null) {
					loading_view = parent.getChildAt(0);
					loading_view.setVisibility(View.VISIBLE);
				}
				ImageCallback imageCallback = new ImageCallback(
						(ImageView) view, loading_view);
				imageCallback
						.setFailImageRes(R.drawable.default_image_load_failed2);
				imageLoad.loadBitmap(activity, url, imageCallback,
						0, true);
			} else {
				// The listener receives a null parent, the tapped view, the page index and the
				// view id as its id.
				if (mOnItemClickListener != null)
					mOnItemClickListener.onItemClick(null, view, position,
							view.getId());
			}
		}

	}

	/**
	 * Only one listener is kept, so a later call replaces it. Null turns forwarding off.
	 */
	public void registerOnItemClickListener(TouchImagePager.OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	private View initRelated() {
		LayoutInflater mInflater = LayoutInflater.from(activity);
		if (recView == null) {
			recView = mInflater.inflate(R.layout.image_pager_item_related, null);
		}
		OnClickListener onClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		};
		// Back finishes without setting a result. The right button first sets
		// ATLAS_REC_RESULT_HOME so the caller can tell the two exits apart.
		recView.findViewById(R.id.back).setOnClickListener(onClick);
		recView.findViewById(R.id.right).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.setResult(AtlasActivity.ATLAS_REC_RESULT_HOME);
						activity.finish();
					}
				});
		if (related_progress_bar == null) {
			related_progress_bar = recView.findViewById(R.id.progress_bar_img);
		}
		if (atlas_related_view == null) {
			atlas_related_view = recView.findViewById(R.id.ll_related);
			// Asks AtlasActivity to fetch related items for its current page number and spins the
			// progress bar around its centre, one linear turn per second, until setRelated cancels
			// it.
			atlas_related_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (activity instanceof AtlasActivity) {
						((AtlasActivity) activity)
								.getRelated(((AtlasActivity) activity)
										.getPageNumber());
						if (!isAnimation) {
							rotateAnimation = new RotateAnimation(0, 360,
									RotateAnimation.RELATIVE_TO_SELF, 0.5f,
									RotateAnimation.RELATIVE_TO_SELF, 0.5f);
							rotateAnimation
									.setRepeatCount(RotateAnimation.INFINITE);
							rotateAnimation
									.setRepeatMode(RotateAnimation.RESTART);
							rotateAnimation
									.setInterpolator(new LinearInterpolator());
							rotateAnimation.setDuration(1000);
							related_progress_bar.startAnimation(rotateAnimation);
							isAnimation = true;
						}
					}
				}
			});
		}
		View box1 = recView.findViewById(R.id.box1);

		View box2 = recView.findViewById(R.id.box2);

		View box3 = recView.findViewById(R.id.box3);
		View box4 = recView.findViewById(R.id.box4);
		View box5 = recView.findViewById(R.id.box5);
		View box6 = recView.findViewById(R.id.box6);

		// Maps the seven titles to related indices 0 to 6. The bounds check happens at click time,
		// so a title without an item does nothing.
		recView.findViewById(R.id.box1_title).setOnClickListener(
				new RecOnClickLisener(0));
		recView.findViewById(R.id.box2_title).setOnClickListener(
				new RecOnClickLisener(1));

		recView.findViewById(R.id.box3_title).setOnClickListener(
				new RecOnClickLisener(2));
		recView.findViewById(R.id.box4_title).setOnClickListener(
				new RecOnClickLisener(3));
		recView.findViewById(R.id.box5_title).setOnClickListener(
				new RecOnClickLisener(4));
		recView.findViewById(R.id.box6_title).setOnClickListener(
				new RecOnClickLisener(5));
		recView.findViewById(R.id.box7_title).setOnClickListener(
				new RecOnClickLisener(6));

		ImageView image1 = ((ImageView) recView.findViewById(R.id.image1));
		ImageView image2 = ((ImageView) recView.findViewById(R.id.image2));
		ImageView image3 = ((ImageView) recView.findViewById(R.id.image3));
		ImageView image4 = ((ImageView) recView.findViewById(R.id.image4));
		ImageView image5 = ((ImageView) recView.findViewById(R.id.image5));
		ImageView image6 = ((ImageView) recView.findViewById(R.id.image6));
		ImageView image7 = ((ImageView) recView.findViewById(R.id.image7));

		TextView title1 = (TextView) recView.findViewById(R.id.title1);
		TextView title2 = (TextView) recView.findViewById(R.id.title2);
		TextView title3 = (TextView) recView.findViewById(R.id.title3);
		TextView title4 = (TextView) recView.findViewById(R.id.title4);
		TextView title5 = (TextView) recView.findViewById(R.id.title5);
		TextView title6 = (TextView) recView.findViewById(R.id.title6);
		TextView title7 = (TextView) recView.findViewById(R.id.title7);

		// With null or empty data nothing is refilled and the boxes keep their previous
		// visibility.
		if (related != null && related.size() > 0) {
			int size = related.size();
			// Only seven slots exist, so extra items are ignored.
			if (size > 7) {
				size = 7;
			}
			// The cases fall through, so 7 fills all seven slots, 4, 5 and 6 fill slots 1 to 4, 3
			// fills slots 1 to 3, and 1 and 2 fill slot 1.
			switch (size) {
			case 7:
				setImage(image7, 6, 0);
				setImage(image6, 5, 0);
				setImage(image5, 4, 0);

				setText(title7, 6);
				setText(title6, 5);
				setText(title5, 4);

			case 6:
			case 5:
			case 4:
				// The last setImage argument picks the slot width: 0 is a third of the screen, 1
				// two thirds, 2 the full width.
				setImage(image4, 3, 2);

				setText(title4, 3);
			case 3:
				setImage(image3, 2, 0);
				setImage(image2, 1, 1);

				setText(title3, 2);

				setText(title2, 1);
			case 2:
			case 1:
				setImage(image1, 0, 1);

				setText(title1, 0);
			default:

				break;
			}

			// Shows all six boxes first, then hides some by size. Size 2 falls into case 3 and
			// hides boxes 1 to 6, size 3 hides 3 to 6, sizes 4 to 6 hide 4 to 6, and sizes 1 and 7
			// match no case, so all six stay visible.
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.VISIBLE);
			box3.setVisibility(View.VISIBLE);
			box4.setVisibility(View.VISIBLE);
			box5.setVisibility(View.VISIBLE);
			box6.setVisibility(View.VISIBLE);
			switch (size) {

			case 2:
				box1.setVisibility(View.GONE);
				box2.setVisibility(View.GONE);
			case 3:
				box3.setVisibility(View.GONE);
				box6.setVisibility(View.GONE);
				box5.setVisibility(View.GONE);
				box4.setVisibility(View.GONE);
				break;
			case 4:
			case 5:
			case 6:
				box6.setVisibility(View.GONE);
				box5.setVisibility(View.GONE);
				box4.setVisibility(View.GONE);
				break;

			}

		}
		return recView;
	}

	/**
	 * Works out a target size for the slot, then asks for that size through the URL path. For
	 * example, a 1080px screen with flag 1 gives 360 * 2 = 720px wide.
	 */
	private void setImage(ImageView image, int index, int flag) {
		if (related != null && related.size() > index) {
			String url = getUrlFromRelated(related.get(index));
			if (!TextUtils.isEmpty(url)) {
				int screen_width = AppPrefs.getScreenWidth(activity);
				int imageView_width = screen_width / 3;
				switch (flag) {
				case 1:
					imageView_width = imageView_width * 2;
					break;
				case 2:
					imageView_width = imageView_width * 3;
					break;
				}
				int imageView_height = activity.getResources()
						.getDimensionPixelSize(
								R.dimen.relation_news_img_height);
				int image_width = getImageWidth(url);
				if (image_width > 0 && image_width < imageView_width
						&& imageView_height > 0) {
					// The height keeps the slot ratio. For a 720x240 slot, a 480px-wide source
					// gives 480x160.
					imageView_height = (int) ((float) image_width * imageView_height / imageView_width);
					imageView_width = image_width;
				}
				// replaceFirst takes a regular expression, so the dot in ".com/" matches any
				// character. The size and the fixed 70 go into a path segment right after the
				// first match.
				url = url.replaceFirst(".com/", ".com/dmfd/" + imageView_width
						+ "_" + imageView_height + "_70/");
				image.setScaleType(ScaleType.CENTER_INSIDE);
				// The placeholder shows until the load finishes. The tag carries the rewritten URL
				// being loaded.
				image.setImageResource(R.drawable.live_scene_default);
				image.setTag(url);
				ImageCallback imageCallback = new ImageCallback(image);
				imageLoad.loadBitmap(activity, url, imageCallback,
						0, true);
			}

		}
	}

	/**
	 * Opens a tapped related item as a new News in AtlasActivity. The source is derived from the
	 * item's URL, and the request code is ATLAS_REC_REQUEST.
	 */
	class RecOnClickLisener implements OnClickListener {

		private int position;

		public RecOnClickLisener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (related != null && related.size() > position) {
				Related r = related.get(position);
				String mUrl = r.getUrl();
				String mSource = NewsUtils.getSource(mUrl);
				String mTitle = r.getTitle();
				String mNid = r.getNid();
				String muti_img = r.getMuti_img();

				News news = new News();
				news.setM(mSource);
				news.setU(mUrl);
				news.setT(mTitle);
				news.setNid(mNid);
				news.setN_t(r.getN_t());
				news.setMuti_img(muti_img);
				Intent intent = new Intent(activity, AtlasActivity.class);
				intent.putExtra("news", news);
				intent.putExtra("from", "imgxiangguan");
				activity.startActivityForResult(intent, AtlasActivity.ATLAS_REC_REQUEST);
			}
		}
	}

	/**
	 * initRelated changes the shared recView in place, so the related page updates even if it is
	 * already on screen. Cancelling the spin lets the next tap start one again.
	 */
	public void setRelated(ArrayList<Related> related) {
		this.related = related;
		initRelated();
		if (rotateAnimation != null) {
			rotateAnimation.cancel();
			isAnimation = false;
		}
	}

	/**
	 * Reads the width from a "?size=WxH" suffix, taking the text after the last '=' and the part
	 * before the first 'x'. For example, "a.jpg?size=480x320" gives 480. Returns -1 when the
	 * suffix is missing or the number fails to parse.
	 */
	private int getImageWidth(String url) {
		int width = -1;
		if (url != null) {
			int length = url.length();
			if (url.contains("?size=")) {
				try {
					int start = url.lastIndexOf("=") + 1;
					if (start < length) {
						String imageSize = url.substring(start);
						String imageUrl = url.substring(0, start);

						if (imageSize.contains("x")) {
							String[] widthAndHeight = imageSize.split("x");
							if (widthAndHeight != null
									&& widthAndHeight.length >= 2) {
								width = Integer.valueOf(widthAndHeight[0]);
							}

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return width;
	}

	/**
	 * Indices past the end of the list leave the title unchanged.
	 */
	private void setText(TextView title, int index) {
		if (related != null && related.size() > index) {
			title.setText(related.get(index).getTitle());
		}
	}

	/**
	 * image_url may hold several URLs separated by '|', and only the first is used. A null Related
	 * gives null, and an empty URL is returned as it is.
	 */
	private String getUrlFromRelated(Related related) {
		String url = null;
		if (related != null) {
			url = related.getImage_url();
			if (!TextUtils.isEmpty(url)) {
				if (url.contains("|")) {
					url = url.substring(0, url.indexOf("|"));
				}
			}

		}
		return url;
	}
}
