package com.so.news.imageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;

import com.so.news.net.HttpHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures for views: from memory, then from the picture store ({@link ImageToSdcard}),
 * then, when allowed, from the network, which also fills the store. Network loads wait while a
 * list is being dragged ({@link #setScrolling(boolean)}). The memory cache is keyed by address plus
 * type, so a whole picture (type 0) and a thumbnail (type 1) are kept apart.
 */
public class ImageLoad {
	private static ImageLoad instance;

	private final LruCache<String, BitmapDrawable> memoryCache;
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Object scrollLock = new Object();
	private boolean scrolling;

	private ImageLoad() {
		int kilobytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE);
		memoryCache = new LruCache<String, BitmapDrawable>(kilobytes) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				Bitmap bitmap = value.getBitmap();
				return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public static synchronized ImageLoad getInstence() {
		if (instance == null) {
			instance = new ImageLoad();
		}
		return instance;
	}

	/** While true, network loads wait; setting it back to false lets them go on. */
	public void setScrolling(boolean scrolling) {
		synchronized (scrollLock) {
			this.scrolling = scrolling;
			if (!scrolling) {
				scrollLock.notifyAll();
			}
		}
	}

	/** A picture already in memory under its key (address plus type), or null. */
	public BitmapDrawable getBitmapFromCache(String key) {
		return key == null ? null : memoryCache.get(key);
	}

	public void loadBitmap(Context context, String url, ImageCallback callback, int type, boolean load) {
		loadBitmap(context, url, callback, type, load, false);
	}

	/**
	 * Shows the picture of url through the callback. Type 0 loads it whole, other types as a
	 * thumbnail; load false keeps to what is stored; round cuts it to a circle (head pictures).
	 */
	public void loadBitmap(Context context, final String url, final ImageCallback callback, final int type,
			final boolean load, final boolean round) {
		if (callback == null) {
			return;
		}
		if (TextUtils.isEmpty(url)) {
			callback.imageLoaded(null, url);
			return;
		}
		final String key = url + type + (round ? "r" : "");
		BitmapDrawable cached = memoryCache.get(key);
		if (cached != null && cached.getBitmap() != null && !cached.getBitmap().isRecycled()) {
			callback.imageLoaded(cached.getBitmap(), url);
			return;
		}
		final android.content.res.Resources resources = context.getResources();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = ImageToSdcard.getBitmap(url, type);
				if (bitmap == null && load) {
					waitWhileScrolling();
					byte[] bytes = HttpHelper.getBytes(url);
					if (bytes != null && ImageToSdcard.saveFile(url, bytes)) {
						bitmap = ImageToSdcard.getBitmap(url, type);
					}
				}
				if (bitmap != null && round) {
					bitmap = toCircle(bitmap);
				}
				if (bitmap != null) {
					memoryCache.put(key, new BitmapDrawable(resources, bitmap));
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(result, url);
					}
				});
			}
		});
	}

	public void loadBitmapOnContext(Context context, String url, ImageCallback callback, int type, boolean load,
			boolean round) {
		loadBitmap(context, url, callback, type, load, round);
	}

	private void waitWhileScrolling() {
		synchronized (scrollLock) {
			while (scrolling) {
				try {
					scrollLock.wait(500);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	static Bitmap toCircle(Bitmap source) {
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.translate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
		canvas.drawCircle(source.getWidth() / 2f, source.getHeight() / 2f, size / 2f, paint);
		return output;
	}
}
