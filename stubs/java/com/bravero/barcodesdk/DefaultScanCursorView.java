/*
 * Stand-in for the barcode SDK's scan frame (com.bravero.barcodesdk): a square frame in the middle
 * of the view with a hint line under it.
 */
package com.bravero.barcodesdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DefaultScanCursorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String hint = "";

    public DefaultScanCursorView(Context context) {
        super(context);
    }

    public DefaultScanCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScacnHintText(String hint) {
        this.hint = hint == null ? "" : hint;
        invalidate();
    }

    public void release() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF22BB55);
        canvas.drawRect(left, top, left + size, top + size, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFFFFFFF);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(hint, getWidth() / 2f, top + size + paint.getTextSize() * 2, paint);
    }
}
