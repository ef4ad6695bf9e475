package com.so.news.widget.image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A picture that fits the screen and can be zoomed (pinch, or a double tap that animates with
 * {@link TouchImageViewAnimation}) and panned while zoomed. A single tap goes to the
 * {@link OnSingleClickListener}.
 */
public class TouchImageView extends ImageView {

	public interface OnSingleClickListener {
		void onSingleClick(android.view.View view);
	}

	static final float MAX_SCALE = 4f;
	static final float DOUBLE_TAP_SCALE = 2f;

	private final Matrix matrix = new Matrix();
	/** Zoom over the fitted picture: 1 is fitted. */
	private float zoom = 1f;
	private float fitScale = 1f;
	private TouchImageViewAnimation animation;
	private OnSingleClickListener onSingleClickListener;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float target = zoom > 1f ? 1f : DOUBLE_TAP_SCALE;
				animation = new TouchImageViewAnimation(zoom, target, TouchImageViewAnimation.SCALE);
				invalidate();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (zoom > 1f) {
					matrix.postTranslate(-dx, -dy);
					keepInside();
				}
				return true;
			}
		});
	}

	public void setOnSingleClickListener(OnSingleClickListener listener) {
		onSingleClickListener = listener;
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (onSingleClickListener != null) {
			onSingleClickListener.onSingleClick(this);
			return true;
		}
		return false;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fitImageWithScreen();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitImageWithScreen();
	}

	/** Shows the whole picture, centred, as large as the view allows. */
	public void fitImageWithScreen() {
		animation = null;
		zoom = 1f;
		Drawable drawable = getDrawable();
		matrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& getWidth() > 0 && getHeight() > 0) {
			fitScale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
					(float) getHeight() / drawable.getIntrinsicHeight());
			matrix.postScale(fitScale, fitScale);
			matrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * fitScale) / 2,
					(getHeight() - drawable.getIntrinsicHeight() * fitScale) / 2);
		}
		setImageMatrix(matrix);
	}

	/** How much the picture is zoomed over its fitted size (1 when fitted). */
	public float getZoom() {
		return zoom;
	}

	void zoomBy(float factor, float focusX, float focusY) {
		float next = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
		factor = next / zoom;
		zoom = next;
		matrix.postScale(factor, factor, focusX, focusY);
		keepInside();
	}

	private RectF pictureBounds() {
		Drawable drawable = getDrawable();
		RectF bounds = new RectF(0, 0, drawable == null ? 0 : drawable.getIntrinsicWidth(),
				drawable == null ? 0 : drawable.getIntrinsicHeight());
		matrix.mapRect(bounds);
		return bounds;
	}

	/** Centres a picture smaller than the view and keeps a larger one from leaving an edge free. */
	private void keepInside() {
		RectF bounds = pictureBounds();
		float dx = 0;
		float dy = 0;
		if (bounds.width() <= getWidth()) {
			dx = (getWidth() - bounds.width()) / 2 - bounds.left;
		} else if (bounds.left > 0) {
			dx = -bounds.left;
		} else if (bounds.right < getWidth()) {
			dx = getWidth() - bounds.right;
		}
		if (bounds.height() <= getHeight()) {
			dy = (getHeight() - bounds.height()) / 2 - bounds.top;
		} else if (bounds.top > 0) {
			dy = -bounds.top;
		} else if (bounds.bottom < getHeight()) {
			dy = getHeight() - bounds.bottom;
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		if (animation != null) {
			if (animation.canScaleAnimate()) {
				zoomBy(animation.getCurScale() / zoom, getWidth() / 2f, getHeight() / 2f);
				postInvalidateOnAnimation();
			} else {
				zoomBy(animation.getDstScale() / zoom, getWidth() / 2f, getHeight() / 2f);
				animation = null;
			}
		}
		super.onDraw(canvas);
	}

	/** A zoomed picture takes horizontal drags until its edge is reached, so the pager does not page. */
	@Override
	public boolean canScrollHorizontally(int direction) {
		if (zoom <= 1f) {
			return false;
		}
		RectF bounds = pictureBounds();
		return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
