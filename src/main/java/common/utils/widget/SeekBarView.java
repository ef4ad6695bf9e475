/*
 * Draws a horizontal stepped slider: a line with circleCount evenly spaced ticks, a round thumb
 * and the label of the current tick above it. onSizeChanged computes the tick x positions and
 * places the thumb. During a drag the thumb follows the finger and the position rounds to the
 * nearest tick. On release the thumb animates onto that tick and OnSelectListener is told the
 * index. setString must supply exactly circleCount labels before the first draw, because onDraw
 * indexes both labels and circleCenters.
 */
package common.utils.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.bravero.resources.AppResources;
import com.bravero.base_utilities.ScreenUtils;

public class SeekBarView extends View {
    /**
     * textView与圆的距离
     */
    static private  float textMargin = 8f;
    /**
     * 大圆的半径
     */
    static private  float thumbRadius = 10f;
    /**
     * 小圆的半径
     */
    static private  float ringRadius = 8f;

    static private    float strokeWidth = 2f;
    /**
     * 小圆数目
     */
    private int circleCount;
    private float[] circleCenters;
    private Context context;
    /**
     * Evaluated when the instance is created, before the constructor converts thumbRadius, so it
     * uses whatever thumbRadius holds then; onDraw and onSizeChanged raise it to at least
     * textWidth.
     */
    private float leftPadding = thumbRadius / 2f;

    /**
     * view的高度
     */
    private float viewHeight;
    /**
     * view的宽度
     */
    private float viewWidth;
    /**
     * 滑块的x坐标
     */
    private float thumbX;
    private boolean isDragging;
    private Paint linePaint;
    private TextPaint textPaint;
    /**
     * 临近小圆之间的距离
     */
    private float segmentWidth;
    private OnSelectListener selectListener;


    private String[] labels;
    /**
     * 当前位置
     */
    private int currentPosition;
    private float downX;
    private ValueAnimator slideAnimator;
    private float startThumbX;
    private float textWidth, textSize;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.SeekBarView);
        circleCount = typedArray.getInt(AppResources.Styleable.SeekBarView_circleCount, 4);
        // Read as a plain integer attribute, defaulting to 12dp converted to pixels.
        textSize = typedArray.getInt(AppResources.Styleable.SeekBarView_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics()));
        typedArray.recycle();

        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        linePaint.setAntiAlias(true);


        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(textSize);


        // Provisional value, replaced by the measured width of the first label in setString.
        textWidth = ScreenUtils.dpToPx(textSize);


        // Starts on the middle tick, e.g. index 2 for the default 4 ticks.
        currentPosition = circleCount / 2;
        thumbRadius = ScreenUtils.dpToPx(10f);
        ringRadius = ScreenUtils.dpToPx(8f);
        textMargin = ScreenUtils.dpToPx(8f);
    }

    public void setString(String[] strings) {
        labels = strings;

        // Only the first label's width sets the end margin, so the end labels fit only if they are
        // no wider than it.
        textWidth = textPaint.measureText(labels[0]);

        if (circleCount!= labels.length) {
            throw new IllegalArgumentException("the count of small circle must be equal to the text array length !");
        }
    }


    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Updates the index and, once laid out, moves thumbX to it and redraws.
     */
    public void setCurrentPosition(int currentPosition) {
        // The index must lie in 0..circleCount-1; no listener is notified.
        this.currentPosition = currentPosition;
        if (circleCenters != null) {
            thumbX = circleCenters[currentPosition];
        }
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE); // 设置空心
        linePaint.setStrokeWidth(strokeWidth);

        // Keeps at least textWidth of margin at each end so the end labels fit.
        leftPadding = Math.max(textWidth, leftPadding);

        //画线
        linePaint.setColor(getResources().getColor(AppResources.Color.btime_gray_b3));
        canvas.drawLine(leftPadding, viewHeight / 2, viewWidth - leftPadding, viewHeight / 2, linePaint);

        // 画刻度
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(strokeWidth);

        for (int i = 0; i < circleCount;i++) {
            // Each tick is a vertical stroke 12 px above and below the center line.
            canvas.drawLine(circleCenters[i], viewHeight / 2 + 12f, circleCenters[i], viewHeight / 2 - 12f, linePaint);
        }

        //画文字信息
        textPaint.setColor(getResources().getColor(AppResources.Color.color4));
        // The last label ends at its tick so it stays inside the view; the others are centered on
        // their tick.
        if (currentPosition == labels.length - 1) {

            canvas.drawText(labels[currentPosition], circleCenters[currentPosition] - textWidth, viewHeight / 2 - thumbRadius - textMargin, textPaint);
        } else {
            canvas.drawText(labels[currentPosition], circleCenters[currentPosition] - textWidth / 2, viewHeight / 2 - thumbRadius - textMargin, textPaint);
        }

        // 画滑块
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.WHITE);
        canvas.drawCircle(thumbX, viewHeight / 2, thumbRadius, linePaint);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2);
        linePaint.setColor(Color.GRAY);
        canvas.drawCircle(thumbX, viewHeight / 2, ringRadius, linePaint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Only a press within thumbRadius horizontally of the thumb starts a drag; other
                // presses are consumed but ignored.
                if (Math.abs(downX - thumbX) <= thumbRadius) {
                    isDragging = true;
                } else {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging && event.getX() >= leftPadding && event.getX() <= viewWidth - leftPadding) {
                    thumbX = event.getX();

                    // Rounds to the nearest tick by counting half-segments: with segmentWidth 100,
                    // an offset of 140 gives 2 halves and position (2+1)/2 = 1, while 160 gives 3
                    // halves and position 2.
                    int caclPosition = (int) ((event.getX() - leftPadding) / (segmentWidth / 2));

                    currentPosition = (caclPosition + 1) / 2;

                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    float endX = event.getX();
                    // Signed distance from the current tick to the release point; a release past
                    // the first or last tick, going outward, is reported without animating.
                    float currentDistance = endX - leftPadding - currentPosition * segmentWidth;
                    if ((currentPosition == 0 && currentDistance < 0) || (currentPosition == labels.length - 1 && currentDistance > 0)) {
                        if (selectListener != null) {
                            selectListener.onSelect(currentPosition);
                        }
                        return true;
                    }

                    startThumbX = thumbX;
                    // Animates from 0 to currentDistance over 100 ms, subtracting it from
                    // startThumbX. Example: ticks at 20 and 120 and a release at 135 on tick 1
                    // give 15, moving the thumb from 135 to 120 when the last move was also at
                    // 135.
                    slideAnimator = ValueAnimator.ofFloat(currentDistance);
                    slideAnimator.setInterpolator(new AccelerateInterpolator());

                    slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float slideDistance = (float) animation.getAnimatedValue();
                            thumbX = startThumbX - slideDistance;
                            invalidate();
                        }
                    });
                    slideAnimator.setDuration(100);
                    slideAnimator.start();

                    // The listener is called as the animation starts, not when it ends.
                    if (selectListener != null) {
                        selectListener.onSelect(currentPosition);
                    }
                }

                break;
        }
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;

        leftPadding = Math.max(textWidth, leftPadding);

        circleCenters = new float[circleCount];
        // Spreads the ticks evenly between the margins: width 340, leftPadding 20 and 4 ticks give
        // segmentWidth 100 and centers 20, 120, 220, 320.
        segmentWidth = (viewWidth - leftPadding * 2) / (circleCount - 1);
        for (int i = 0; i < circleCount; i++) {
            circleCenters[i] = leftPadding + i * segmentWidth;
        }
        thumbX = circleCenters[currentPosition];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the view asks for 300 px of width and six thumb radii of height,
        // each capped by an AT_MOST limit; a 30 px radius gives 180.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = 300;
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(widthSize, width);
            }
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = (int) (thumbRadius * 6f);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(heightSize, height);
            }
        }
        setMeasuredDimension(width, height);
    }


    /**
     * Receives the tick index selected when a drag ends.
     */
    public interface OnSelectListener {
        void onSelect(int index);
    }
}
