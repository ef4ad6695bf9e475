package com.so.news.imageUtils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a loaded picture into its ImageView. When the view carries a tag, the picture is shown only
 * if the tag is still the address it was loaded for, so a recycled row never shows another row's
 * picture. An optional loading view is hidden when the load ends.
 */
public class ImageCallback {
	private final ImageView imageView;
	private final View loadingView;
	private int failImageRes;

	public ImageCallback(ImageView imageView) {
		this(imageView, null);
	}

	public ImageCallback(ImageView imageView, View loadingView) {
		this.imageView = imageView;
		this.loadingView = loadingView;
	}

	/** The picture shown when the load fails; 0 leaves the view as it is. */
	public void setFailImageRes(int failImageRes) {
		this.failImageRes = failImageRes;
	}

	ImageView getImageView() {
		return imageView;
	}

	private boolean isStillWanted(String url) {
		Object tag = imageView == null ? null : imageView.getTag();
		return !(tag instanceof String) || tag.equals(url);
	}

	/** Called on the main thread with the picture, or null when it could not be had. */
	public void imageLoaded(Bitmap bitmap, String url) {
		if (imageView == null || !isStillWanted(url)) {
			return;
		}
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (failImageRes != 0) {
			imageView.setImageResource(failImageRes);
			imageView.setTag("NO");
		}
	}
}
