package com.so.news.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The inline player of a video row: a {@link DetailVideoView} that tells its row when it starts
 * playing. The row's length of the video is not needed: the player reports its own.
 */
public class QHVideoController extends DetailVideoView {

	/** Told when the video starts, so the list can stop the one that played before. */
	public interface OnStartPlayListener {
		void onStart();
	}

	public QHVideoController(Context context) {
		super(context);
	}

	public QHVideoController(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(String title, String url, String pics, String duration) {
		init(title, url, pics);
	}

	public void setOnStartPlayListener(final OnStartPlayListener listener) {
		setOnPlayListener(listener == null ? null : new DetailVideoView.OnStartPlayListener() {
			@Override
			public void onPlay() {
				listener.onStart();
			}
		});
	}
}
