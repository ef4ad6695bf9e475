/*
 * Image view that sizes itself to a fixed width-to-height ratio. In onMeasure one side comes from
 * the measure spec, or from setWidth, and the other side is derived from it. The measured bounds
 * are kept in rect so onDraw can stretch an optional bitmap from a layout attribute over the whole
 * view.
 */
package com.so.news.kandian;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.so.news.activity.R;

@RemoteViews.RemoteView
public class RatioImageView extends ImageView {

	public static final int ADJUST_SIZE_BY_WIDTH = 1;
	public static final int ADJUST_SIZE_BY_HEIGHT = 2;

	/**
	 * Width divided by height, and the default when the attribute is absent.
	 */
	private float ratio = 1.35f;
	private int limit = ADJUST_SIZE_BY_WIDTH;
	private Bitmap bitmap;
	private Rect rect = new Rect();
	private int width;

	public RatioImageView( Context context ) {
		super( context );
	}

	public RatioImageView( Context context, AttributeSet attrs ) {
		super( context, attrs );
		// Styleable indices 0, 1 and 2 are read as limit, ratio and a bitmap resource id, where -1
		// means there is no bitmap.
		TypedArray typedArray = context.obtainStyledAttributes( attrs, R.styleable.RatioImageView );
		ratio = typedArray.getFloat( 1, 1.35f );
		limit = typedArray.getInt( 0, 1 );
		int resid = typedArray.getResourceId( 2, -1 );
		if ( resid != -1 ) {
			bitmap = BitmapFactory.decodeResource( getResources(), resid );
		}
		typedArray.recycle();
	}

	public RatioImageView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
	}

	@Override
	protected void onDraw( Canvas canvas ) {
		super.onDraw( canvas );
		if ( bitmap != null ) {
			canvas.drawBitmap( bitmap, null, rect, null );
		}
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {

		if ( limit == ADJUST_SIZE_BY_WIDTH ) {
			if ( width > 0 ) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec( width, MeasureSpec.EXACTLY );
			}
			// Height is the width less horizontal padding, divided by ratio, plus vertical
			// padding. For example, width 270 with no padding and ratio 1.35 gives a height of
			// 200.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					( int )( ( MeasureSpec.getSize( widthMeasureSpec ) - getPaddingLeft() - getPaddingRight() ) / ratio )
							+ getPaddingTop()
							+ getPaddingBottom(),
					MeasureSpec.EXACTLY );
		} else {
			// Height mode keeps the height spec and sets the width to height times ratio, without
			// adjusting for padding.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec( ( int )( MeasureSpec.getSize( heightMeasureSpec ) * ratio ),
					MeasureSpec.EXACTLY );
		}

		super.onMeasure( widthMeasureSpec, heightMeasureSpec );

		// Updated after every measure so the bitmap drawn in onDraw always covers the current
		// size.
		rect.set( 0, 0, getMeasuredWidth(), getMeasuredHeight() );
	}

	public void setRatio( float ratio ) {
		this.ratio = ratio;
		requestLayout();
	}

	public void setWidth( int width ) {
		this.width = width;
	}

}
