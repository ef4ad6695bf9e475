/*
 * Refreshes the splash image in the background. It asks the server for the current image URL, then
 * records that URL in preferences once the image is on the SD card, downloading it first when it
 * is missing and downloads are allowed. The listener is then called with null, whatever happened.
 */
package com.so.news.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.so.news.imageUtils.ImageToSdcard;
import com.so.news.net.HttpHelper;
import com.so.news.net.NetRequestListener;
import com.so.news.prefs.AppPrefs;
import com.so.news.util.NewsUtils;

public class Splash_Image_Task extends BaseTask<Void, Void, Void> {
	private Context context;
	private NetRequestListener<Void> onNetRequestListener;

	public Splash_Image_Task(Context context,
			NetRequestListener<Void> onNetRequestListener) {
		this.context = context;
		this.onNetRequestListener = onNetRequestListener;
	}

	@Override
	protected Void doInBackground(Void... params) {

		// get url from server
		String url = HttpHelper.getStringFromUrl("http://api.news.example/api/app_cover1.api");
		// A null reply leaves preferences unchanged, while an empty reply clears the stored URL.
		if (url != null) {
			if (TextUtils.isEmpty(url)) {
				AppPrefs.setSplashImageUrl(context, null);
			} else if (NewsUtils.isSdcardAvailable()) {

				// The bitmap is loaded only to test whether the image is already saved, and it is
				// recycled at the end.
				Bitmap bm = ImageToSdcard.getBitmap(url, 0);
				String url0 = AppPrefs.getSplashImageUrl(context);
				if (bm != null && !url.equals(url0)) {
					AppPrefs.setSplashImageUrl(context, url);
				}
				boolean state = NewsUtils.isDownloadRestricted(context);
				if (bm == null && !state) {

					// fetch photo
					byte[] bytes = HttpHelper.getBytes(url);
					if (bytes != null) {
						if (ImageToSdcard.saveFile(url, bytes)) {
							AppPrefs.setSplashImageUrl(context, url);
						}
					}
				}

				if (bm != null)
					bm.recycle();
			}

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (onNetRequestListener != null)
			onNetRequestListener.onNetRequest(result);
	}

}
