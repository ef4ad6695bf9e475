/*
 * LinearLayout that inflates layout fc and slides its two images horizontally with view
 * animations. It replays both whenever a visibility change reports VISIBLE, and also when
 * playAnimations is called directly.
 */
package com.bravero.host.btime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravero.base_utilities.ScreenUtils;
import com.so.news.activity.R;

public class PushSettingView extends LinearLayout {

    /**
     * Built once in initView and reused for every play; startAnimation runs them again from their
     * first frame.
     */
    private AnimationSet leftAnimation;
    private AnimationSet rightAnimation;

    private ImageView leftImage;
    private ImageView rightImage;

    public PushSettingView(Context context) {
        super(context);
        initView(context);
    }

    public PushSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only VISIBLE triggers a replay; INVISIBLE and GONE leave any running animation as it is.
        if (visibility == VISIBLE) {
            playAnimations();
        }
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.fc, this);

        leftImage = (ImageView) findViewById(R.id.x0);
        rightImage = (ImageView) findViewById(R.id.x1);

        // init animations
        int startx = -ScreenUtils.dpToPx(162f);
        // All offsets are relative to each image's laid-out position; the left image goes from
        // -162 dp to +5 dp in 500 ms.
        int endx = ScreenUtils.dpToPx(50f);
        int middlex = ScreenUtils.dpToPx(5f);
        int widthRightIv = ScreenUtils.dpToPx(110f);
        int space = ScreenUtils.dpToPx(6f);
        // Passing true makes the set's interpolator apply to every animation added to it.
        leftAnimation = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(startx, middlex, 0 , 0);
        animation.setDuration(500);
        leftAnimation.addAnimation(animation);

        TranslateAnimation animationBack = new TranslateAnimation(middlex, endx, 0 , 0);
        animationBack.setDuration(500);
        animationBack.setStartOffset(500);

        rightAnimation = new AnimationSet(true);
        // The start offset 110 dp + 50 dp = 160 dp puts the right image 160 dp to the right, and
        // it ends 6 dp left of its place, so it slides in from the right.
        TranslateAnimation animationright = new TranslateAnimation(widthRightIv + endx, -space, 0 , 0);
        animationright.setDuration(500);
        rightAnimation.addAnimation(animationright);

    }

    public void playAnimations() {
        // Neither set enables fill-after, so both images return to their laid-out positions once
        // the 500 ms animations end.
        leftImage.startAnimation(leftAnimation);
        rightImage.startAnimation(rightAnimation);
    }

}
