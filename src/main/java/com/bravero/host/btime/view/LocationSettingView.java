/*
 * Custom LinearLayout whose three location icons move on translationY through ObjectAnimators. The
 * animators are kept in fields so the attach and detach hooks cancel and restart the same objects.
 */
package com.bravero.host.btime.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravero.base_utilities.ScreenUtils;
import com.so.news.activity.R;

/**
 * Inflates its layout and starts three looping bob animations as soon as it is constructed. They
 * are cancelled when the view is detached from its window and started again when it is attached.
 */
public class LocationSettingView extends LinearLayout {

    /**
     * Assigned in initView, which every constructor calls, so these are non-null before any window
     * callback runs; animator moves icon v9, animator1 icon v_, animator2 icon va.
     */
    private ObjectAnimator animator;
    private ObjectAnimator animator1;
    private ObjectAnimator animator2;

    public LocationSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LocationSettingView(Context context) {
        super(context);
        initView(context);
    }

    public LocationSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.f0, this);

        ImageView iv_location1 = (ImageView) findViewById(R.id.v9);
        ImageView iv_location2 = (ImageView) findViewById(R.id.v_);
        ImageView iv_location3 = (ImageView) findViewById(R.id.va);

        // each location icon bobs up and down endlessly, each with its own height and speed
        animator = ObjectAnimator.ofFloat(iv_location1, "translationY", 0F, ScreenUtils.dpToPx(4F), 0F);
        // The keyframes 0, 4 dp, 0 make each cycle end where it began, so repeating loops without
        // a jump: down 4 dp and back in 1000 ms, then 3 dp in 800 ms and 2 dp in 600 ms for the
        // others.
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        animator1 = ObjectAnimator.ofFloat(iv_location2, "translationY", 0F, ScreenUtils.dpToPx(3F), 0F);
        animator1.setDuration(800);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator1.start();

        animator2 = ObjectAnimator.ofFloat(iv_location3, "translationY", 0F, ScreenUtils.dpToPx(2F), 0F);
        animator2.setDuration(600);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator2.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On the first attach the animators are already running from initView and are left alone.
        // After a detach, cancel has cleared their started state, so they are started again here.
        if (!animator.isStarted()) {
            animator.start();
        }
        if (!animator1.isStarted()) {
            animator1.start();
        }
        if (!animator2.isStarted()) {
            animator2.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // cancel stops each animator at its current value rather than its end value; the next
        // start begins again from 0.
        animator.cancel();
        animator1.cancel();
        animator2.cancel();
        super.onDetachedFromWindow();
    }
}
