/*
 * Image view that plays a frame animation while it is attached to a window. Each constructor sets
 * the same drawable resource, attaching starts the animation and detaching stops it.
 */
package com.so.news.kandian;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressBarView extends ImageView {

	public ProgressBarView( Context context ) {
		super( context );
		setImageResource( 2130968584 );
	}

	public ProgressBarView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		setImageResource( 2130968584 );
	}

	public ProgressBarView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		setImageResource( 2130968584 );
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startLoading();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopLoading();
	}

	/**
	 * The current drawable is cast here, so the resource set in the constructors, or any image set
	 * later, must be an AnimationDrawable or this call throws.
	 */
	public void startLoading() {
		( ( AnimationDrawable )getDrawable() ).start();
	}

	public void stopLoading() {
		( ( AnimationDrawable )getDrawable() ).stop();
	}
}
