package com.so.news.imageUtils;

import android.graphics.BitmapFactory;

/**
 * Decoding options that shrink a picture.
 */
public class OptionsManager {

	/**
	 * Options that decode the picture in input at most 1/times of its width and height; the sample
	 * size is the power of two at or below times.
	 */
	public static BitmapFactory.Options getBitmapOptions(byte[] input, int times) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		int sample = 1;
		while (sample * 2 <= times) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		return options;
	}
}
