package com.so.news.util;

import com.so.news.activity.Application;
import com.so.news.kandian.BaseUtil;
import com.so.news.utils.Constants;

import java.io.File;

/**
 * Where the app keeps its files. The news cache lives in the hidden folder on external storage
 * ({@link Constants#SD_CACHE_DIR}); without external storage, pictures go to the app's own cache.
 */
public class StoragePaths {
	/** The hidden cache folder of news, details, comments and pictures. */
	public static final String CACHE_PATH = Constants.SD_CACHE_DIR;
	public static final String cacheDir = CACHE_PATH;
	public static final String hiddenNewsDir = CACHE_PATH;

	/** The folder of stored pictures, made on first use; null when none can be made. */
	public static File imageDir() {
		File dir = null;
		if (BaseUtil.isMounted()) {
			dir = new File(CACHE_PATH, "images");
		} else if (Application.getInstance() != null) {
			dir = new File(Application.getInstance().getCacheDir(), "images");
		}
		if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}
}
