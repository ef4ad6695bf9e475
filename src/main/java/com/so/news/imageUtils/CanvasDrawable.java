/*
 * Draws a single line of white text over its bitmap, inset 3 dp from the left and centred
 * vertically within the drawable's intrinsic height. The text size comes from a dimension
 * resource, and the text is drawn on top of the bitmap on every draw. Alpha and color filter calls
 * are ignored.
 */
package com.so.news.imageUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.drawable.BitmapDrawable;

import com.so.news.R;
import com.so.news.utils.LogUtil;

public class CanvasDrawable extends BitmapDrawable{

	private String text;
	private int textSize;
	private float density;
	
	public CanvasDrawable(Resources res, Bitmap paramBitmap,String text) {
		super(res, paramBitmap);
		
		density = res.getDisplayMetrics().density;
		
		textSize = res.getDimensionPixelSize(R.dimen.text_size_smaller);
		
		this.text = text;
	}
	
	@Override
	public void draw(Canvas canvas) {
		
		super.draw(canvas);
		
		// Converts 3 dp to pixels; at density 2 this gives 6 px.
		int textOffset = (int) (3 * density);

		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(textSize);

		int height = getIntrinsicHeight();
		LogUtil.log("CanvasDrawable Drawable height:" + height);

		FontMetrics fontMetrics = p.getFontMetrics();

		// Worked case: height 40, top -20, bottom 5 gives textHeight 25, so the baseline is 40 -
		// 7.5 - 5 = 27.5 and the text box spans 7.5 to 32.5.
		float textHeight = fontMetrics.bottom - fontMetrics.top;
		LogUtil.log("CanvasDrawable text height:" + textHeight);

		// 文字垂直居中的基线位置
		float textBaseY = height - (height - textHeight) / 2 - fontMetrics.bottom;
		LogUtil.log("CanvasDrawable textBaseY height:" + textBaseY);

		canvas.drawText(text, textOffset, textBaseY, p);
		
	}
	
	@Override
	public void setAlpha(int alpha) {
		
	}
	
	@Override
	public void setColorFilter(ColorFilter cf) {
		
	}
	
	@Override
	public int getOpacity() {
		// Zero is PixelFormat.UNKNOWN.
		return 0;
	}
	
}
