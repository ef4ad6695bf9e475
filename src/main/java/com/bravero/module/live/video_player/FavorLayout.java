/*
 * Animates emoji icons that float up from the bottom centre of this layout and are removed when
 * they finish. addEmoji adds an ImageView that uses the shared bottom-centred LayoutParams object.
 * It then plays a 300 ms grow-and-fade-in set, followed by a 2000 ms move along a cubic Bezier
 * curve whose two control points and end x are random. During the move, the update listener sets
 * the view's x, y and alpha directly. The container size used for the path comes from
 * setContainerSize or, while still zero, from the measured size in onMeasure; it must be non-zero
 * before addEmoji, since Random.nextInt needs a positive bound.
 */
package com.bravero.module.live.video_player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bravero.common.imsdk.chat.ChatRoomManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FavorLayout extends RelativeLayout {
    /**
     * Like the two-argument constructor, this one runs init(), which sets up the drawables, item
     * size, layout params and interpolators.
     */
    public FavorLayout(Context context) {
        super(context);
        init();
    }
    /**
     * One generator shared by the interpolator choice, both control points and the end x of each
     * path.
     */
    private Random random = new Random();
    private Map<Integer, Drawable> drawables = new HashMap<Integer, Drawable>();

    private Interpolator linearInterpolator = new LinearInterpolator();
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();
    private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
    private Interpolator[] interpolators;

    public void setItemSize(int w, int h){
        itemWidth = w;
        itemHeight = h;
        // A new object replaces the field, so icons already added keep the old size and only later
        // addEmoji calls use the new one.
        itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
        itemLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        itemLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
    }
    public void setContainerSize(int w, int h){
        // A zero argument falls back to the current measured size; if that is still zero before
        // the first measure, onMeasure fills it in later.
        containerWidth = w == 0 ? getMeasuredWidth() : w;
        containerHeight = h == 0 ? getMeasuredHeight() : h;
    }
    private LayoutParams itemLayoutParams;
    private int itemWidth;
    private int itemHeight;
    private int containerWidth;
    private int containerHeight;
    private void init(){
        //添加对应的表情和资源
        drawables.put(1,getResources().getDrawable(ChatRoomManager.emojiDrawable(1)));
        drawables.put(2,getResources().getDrawable(ChatRoomManager.emojiDrawable(2)));
        drawables.put(4,getResources().getDrawable(ChatRoomManager.emojiDrawable(4)));
        drawables.put(3,getResources().getDrawable(ChatRoomManager.emojiDrawable(3)));
        drawables.put(5,getResources().getDrawable(ChatRoomManager.emojiDrawable(5)));
        drawables.put(6,getResources().getDrawable(ChatRoomManager.emojiDrawable(6)));

        // The default icon size is the intrinsic size of emoji drawable 1, until setItemSize
        // overrides it.
        itemHeight = drawables.get(1).getIntrinsicHeight();
        itemWidth = drawables.get(1).getIntrinsicWidth();

        //初始化定位方式
        itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
        itemLayoutParams.addRule(CENTER_HORIZONTAL, TRUE);
        itemLayoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        interpolators = new Interpolator[4];
        interpolators[0] = linearInterpolator;
        interpolators[1] = accelerateInterpolator;
        interpolators[2] = decelerateInterpolator;
        interpolators[3] = accelerateDecelerateInterpolator;

    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only zero sizes are filled, so sizes set earlier through setContainerSize survive later
        // measure passes.
        if (containerWidth == 0){
            containerWidth = getMeasuredWidth();
        }
        if (containerHeight == 0){
            containerHeight = getMeasuredHeight();
        }
    }
    // 创建图标动画
    private Animator createAnimator(View target) {
        AnimatorSet finalSet = new AnimatorSet();
        // Sequential: the icon grows and fades in first, and only then starts moving and fading
        // out.
        finalSet.playSequentially(createEnterAnimator(target),createMoveAnimator(target));
        // nextInt(4) returns 0 to 3, one index into the four-entry interpolators array, so each
        // icon gets a randomly chosen timing curve.
        finalSet.setInterpolator(interpolators[random.nextInt(4)]);
        finalSet.setTarget(target);
        return finalSet;

    }

    private AnimatorSet createEnterAnimator(View target) {
        // 透明动画
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f);
        // x轴放大
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f);
        // y轴放大
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f);

        AnimatorSet enter = new AnimatorSet();
        enter.setDuration(300);
        enter.setInterpolator(new DecelerateInterpolator());
        enter.playTogether(alpha, scaleX, scaleY);
        enter.setTarget(target);
        return enter;
    }

    /**
     * The first control point comes from randomPoint(2), which keeps it in the upper half of the
     * container region, while the second may lie anywhere in it.
     */
    private ValueAnimator createMoveAnimator(View target) {
        // 创建贝塞尔path
        BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2), randomPoint(1));
        // Start: horizontally centred, with the icon's top one item height above the bottom; for
        // example, containerWidth 400, itemWidth 40, measured height 800 and itemHeight 40 give
        // (180, 760). End: a random x, and y equal to the measured height minus containerHeight,
        // which is 0 when the container fills the view.
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, new PointF(
                        (containerWidth - itemWidth) / 2, getMeasuredHeight() - itemHeight),
                new PointF(random.nextInt(containerWidth), getMeasuredHeight()
                        - containerHeight));

        animator.addUpdateListener(new PositionUpdateListener(target)); // 添加位置更新时事件
        animator.setTarget(target);
        animator.setDuration(2000);
        return animator;
    }

    // 随机生成贝塞尔曲线的控制点
    private PointF randomPoint(int scale) {
        PointF pointF = new PointF();
        pointF.x = random.nextInt(containerWidth);
        // With height 800 and containerHeight 800, scale 2 gives y in 0..399 and scale 1 gives
        // 0..799; the integer division by scale happens before the addition.
        pointF.y = getHeight() - containerHeight + random.nextInt(containerHeight) / scale;
        return pointF;
    }

    // 控制图标从底部冒出,完成贝塞尔曲线的移动和透明度变化
    private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        private View target;

        public PositionUpdateListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PointF pointF = (PointF) animation.getAnimatedValue();
            // setX and setY move the view through its translation, taking over from the
            // bottom-centre spot set by its layout params.
            target.setX(pointF.x);
            target.setY(pointF.y);
            // Alpha is 1 minus the animated fraction, so the icon fades from fully visible to
            // invisible as it reaches the end point.
            target.setAlpha(1 - animation.getAnimatedFraction());
        }
    }

    /**
     * 利用三阶贝塞尔曲线，实现x,y方向随时间变化的波动幅度
     */
    public class BezierEvaluator implements TypeEvaluator {

        private PointF firstControl;
        private PointF secondControl;

        // PointF可理解为二维向量,用于描述xy的变化值
        @Override
        public Object evaluate(float time, Object start, Object end) {
            return interpolate(time, (PointF) start, (PointF) end);
        }

        public BezierEvaluator(PointF p2, PointF p3) {
            this.firstControl = p2;
            this.secondControl = p3;
        }

        // 计算三阶贝塞尔曲线上的点
        public PointF interpolate(float time, PointF startValue,
                PointF endValue) {
            final float curTime = time;// 时间因子
            final float remainTime = 1.0f - time;
            PointF point = new PointF(); // 坐标点

            // Cubic Bezier weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1, so t=0 gives
            // the start and t=1 the end; at t=0.5 they are 0.125, 0.375, 0.375 and 0.125. The new
            // PointF starts at (0,0), so each += adds one term.
            point.x += remainTime * remainTime * remainTime * (startValue.x);
            point.x += 3 * remainTime * remainTime * curTime
                    * (firstControl.x);
            point.x += 3 * remainTime * curTime * curTime * (secondControl.x);
            point.x += curTime * curTime * curTime * (endValue.x);

            point.y += remainTime * remainTime * remainTime * (startValue.y);
            point.y += 3 * remainTime * remainTime * curTime
                    * (firstControl.y);
            point.y += 3 * remainTime * curTime * curTime * (secondControl.y);
            point.y += curTime * curTime * curTime * (endValue.y);
            return point;
        }
    }

    private class RemoveViewListener extends AnimatorListenerAdapter{
        private View target;
        public RemoveViewListener(View target){
            this.target = target;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Runs when the whole sequence ends, including after a cancel, so finished icons do
            // not pile up as children.
            removeView(target);

        }
    }

    public void addEmoji(int emoji_type){
        int drawableResourcesId = ChatRoomManager.emojiDrawable(emoji_type);
        // A zero resource id means no icon is added and nothing is animated for this type.
        if(drawableResourcesId != 0) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(drawableResourcesId);
            // Every icon shares this one params object, so all start at the bottom centre with the
            // current item size.
            imageView.setLayoutParams(itemLayoutParams);
            addView(imageView);
            Animator set = createAnimator(imageView);
            set.addListener(new RemoveViewListener(imageView));
            set.start();
        }
    }
}
