/*
 * An ImageView that shows and starts a frame animation as soon as it is built, whatever
 * constructor is used.
 */
package com.so.news.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.so.news.R;
import com.so.news.imageUtils.Utils;

public class ProgressBarView extends ImageView {

	public ProgressBarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		start_animation(R.anim.lodingdraw);
	}

	public ProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		start_animation(R.anim.lodingdraw);
	}

	public ProgressBarView(Context context) {
		super(context);
		start_animation(R.anim.lodingdraw);
	}

	/**
	 * The resource must be an animation-list so the cast works; when Utils.hasHoneycomb is false,
	 * start is delayed 200 ms on a Handler, which needs a thread with a Looper.
	 */
	private void start_animation(int res) {
		setImageResource(res);
		final AnimationDrawable drawable = (AnimationDrawable) this
				.getDrawable();
		if (Utils.hasHoneycomb()) {
			drawable.start();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					drawable.start();
				}
			}, 200);
		}
	}
}
