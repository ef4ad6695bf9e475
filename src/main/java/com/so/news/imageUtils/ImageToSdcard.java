package com.so.news.imageUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.so.news.kandian.BaseUtil;
import com.so.news.util.StoragePaths;
import com.so.news.util.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The picture store: each downloaded picture is one file named after the MD5 of its address in
 * {@link StoragePaths#imageDir()}. Saved pictures for the user go to the public pictures folder.
 */
public class ImageToSdcard {
	private static final int THUMBNAIL_EDGE = 480;

	static File fileOf(String url) {
		File dir = StoragePaths.imageDir();
		return dir == null || TextUtils.isEmpty(url) ? null : new File(dir, BaseUtil.getMD5code(url));
	}

	public static boolean isExist(String url) {
		File file = fileOf(url);
		return file != null && file.isFile() && file.length() > 0;
	}

	/** Stores the bytes of a picture under its address; false when nothing could be written. */
	public static boolean saveFile(String url, byte[] bytes) {
		File file = fileOf(url);
		if (file == null || bytes == null || bytes.length == 0) {
			return false;
		}
		File part = new File(file.getPath() + "." + Thread.currentThread().getId() + ".part");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(part);
			out.write(bytes);
			out.close();
			out = null;
			return part.renameTo(file);
		} catch (IOException e) {
			e.printStackTrace();
			part.delete();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static InputStream getBitmapStream(String url) {
		File file = fileOf(url);
		try {
			return file == null || !file.isFile() ? null : new FileInputStream(file);
		} catch (FileNotFoundException e) {
			return null;
		}
	}

	/**
	 * The stored picture of an address, or null. Type 0 decodes it whole; any other type decodes a
	 * thumbnail whose longer edge is near {@value #THUMBNAIL_EDGE} pixels.
	 */
	public static Bitmap getBitmap(String url, int type) {
		byte[] bytes = readFile(url);
		if (bytes == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (type != 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
			int edge = Math.max(options.outWidth, options.outHeight);
			int sample = 1;
			while (edge / (sample * 2) >= THUMBNAIL_EDGE) {
				sample *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	}

	private static byte[] readFile(String url) {
		InputStream in = getBitmapStream(url);
		if (in == null) {
			return null;
		}
		try {
			return StreamUtils.readStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Saves a picture into the public pictures folder as a JPEG; false when that fails. */
	public static boolean saveBitmapToSD(String url, Bitmap bitmap) {
		if (bitmap == null || TextUtils.isEmpty(url)) {
			return false;
		}
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "news");
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return false;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, BaseUtil.getMD5code(url) + ".jpg"));
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
