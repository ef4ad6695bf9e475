/*
 * Dialog whose dismissal first plays an exit animation on the popup's content view and closes the
 * window only when that animation ends. The owner calls setAnchorInfo after showing it. The stored
 * show mode then picks between a computed shrink-and-fade and a resource animation.
 */
package com.bravero.module.info.dislike;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.info.ModuleResources;

public class DislikeDialog extends Dialog {

    private View anchorView;
    private String position;
    private int showMode;
    /**
     * Filled by setAnchorInfo with the anchor's screen position; its x sets the pivot of the exit
     * animation.
     */
    int[] anchorLocation = new int[2];

    protected DislikeDialog(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {

        if (showMode == 0) {
            // Without anchor data there is nothing to animate, so the window closes at once.
            if (anchorView == null || anchorLocation == null || position == null) {
                super.dismiss();
                return;
            }

            // Pivot as a fraction of the view's width: anchor x 514 on a 1080-pixel screen gives
            // (514 + 26) / 1080 = 0.5.
            float pioX = (anchorLocation[0] * 1.0f + 26) / ScreenUtils.getScreenWidth();

            float pioY;
            // A popup above its anchor shrinks toward its bottom edge; one below shrinks toward
            // its top edge.
            if (position != null && "top".equals(position)) {
                pioY = 1.0f;
            } else {
                pioY = 0.0f;
            }

            AnimationSet animset = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, pioX, Animation.RELATIVE_TO_SELF, pioY);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0);

            animset.addAnimation(scaleAnimation);
            animset.addAnimation(alphaAnimation);
            animset.setDuration(150);
            // Fill-after keeps the view shrunk and transparent until the window goes away.
            animset.setFillAfter(true);
            // 设置动画样式

            animset.setInterpolator(new OvershootInterpolator2());
            animset.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calling the base dismiss directly avoids re-entering this override and
                    // starting the animation again.
                    DislikeDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anchorView.startAnimation(animset);
        } else {
            Animation animation = AnimationUtils.loadAnimation(getContext(), ModuleResources.anim.pophidden_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    DislikeDialog.super.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            anchorView.startAnimation(animation);
        }

    }


    /**
     * Stores what dismiss animates: view is the popup's content rather than the anchor, and
     * showMode 0 selects the computed animation.
     */
    public void setAnchorInfo(View view, int[] anchorLocation, String position, int showMode) {
        this.anchorView = view;
        this.anchorLocation = anchorLocation;
        this.position = position;
        this.showMode = showMode;
    }

    /**
     * 过冲动画.
     */
    public class OvershootInterpolator2 implements Interpolator {

        @Override
        public float getInterpolation(float i) {
            // Rises linearly to 7/6 × 0.9 = 1.05 at i = 0.9, then falls along -0.5i + 1.5 to
            // exactly 1.0 at i = 1, giving a slight overshoot.
            if (i < 0.9) {
                return 7 / 6f * i;
            } else {
                return -1 / 2f * i + 3 / 2f;
            }
        }

    }
}
