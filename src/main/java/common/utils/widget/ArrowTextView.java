/*
 * Paints a text view on a speech-bubble background: a rounded rectangle in bgColor over the full
 * width and the height minus arrowInHeight, with a triangle pointing down from its bottom edge at
 * the centre. Every constructor reads sizes and colour from the ArrowTextView styleable, and
 * onDraw fills in defaults and paints the shape before the text.
 */
package common.utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.bravero.resources.AppResources;

public class ArrowTextView extends TextView {
    private float textRadius;//圆角半径
    private float arrowWidth;//箭头宽度
    private float arrowInHeight;//箭头进入圆角的高度
    private int bgColor;//背景色

    public ArrowTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ArrowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ArrowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleable.ArrowTextView);
        textRadius = ta.getDimension(AppResources.Styleable.ArrowTextView_textradius, 0);
        arrowWidth = ta.getDimension(AppResources.Styleable.ArrowTextView_arrowWidth, 0);
        arrowInHeight = ta.getDimension(AppResources.Styleable.ArrowTextView_arrowInHeight, 0);
        bgColor = ta.getColor(AppResources.Styleable.ArrowTextView_bg, Color.RED);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        // A colour of 0 from the attribute is drawn red too, so a fully transparent background
        // cannot be set.
        paint.setColor(bgColor == 0 ? Color.RED : bgColor);
        paint.setAntiAlias(true);
        // A zero size is replaced on first draw by 5, 10 or 4 dp in pixels and stored, so later
        // draws skip this; at density 2 that gives 10, 20 and 8 px.
        if (textRadius == 0) {
            textRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        }
        if (arrowWidth == 0) {
            arrowWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        }
        if (arrowInHeight == 0) {
            arrowInHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        }
        int bgBottom = (int) (getHeight() - arrowInHeight);
        RectF rect = new RectF(0, 0, getWidth(), bgBottom);
        canvas.drawRoundRect(rect, textRadius, textRadius, paint);
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        int width = getWidth();
        int height = getHeight();

        // Example: width 200 and arrowWidth 20 give leftX 90, rightX 110 and tip 100; width / 2 is
        // integer division, so width 201 also centres at 100.
        float leftX = width / 2 - arrowWidth / 2;
        float rightX = leftX + arrowWidth;
        float bottomX = leftX + arrowWidth / 2;
        float bottomY = height;
        float centerY = bgBottom;

        path.moveTo(leftX, centerY);
        path.lineTo(rightX, centerY);
        path.lineTo(bottomX, bottomY);
        path.lineTo(leftX, centerY);
        path.close();
        canvas.drawPath(path, paint);
        // Called last so the text lies over the background and arrow.
        super.onDraw(canvas);
    }
}
