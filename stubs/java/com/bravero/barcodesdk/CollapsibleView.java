/*
 * Stand-in for the barcode SDK's shutter (com.bravero.barcodesdk): two halves that cover the
 * camera preview and slide apart (unfold) before scanning starts.
 */
package com.bravero.barcodesdk;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CollapsibleView extends FrameLayout {

    public enum State {
        FOLDED, UNFOLDING, UNFOLDED
    }

    public interface OnUnfoldProgressListener {
        void onUnfolded();
    }

    private final ImageView above;
    private final ImageView below;
    private State state = State.FOLDED;
    private OnUnfoldProgressListener listener;

    public CollapsibleView(Context context) {
        this(context, null);
    }

    public CollapsibleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        above = new ImageView(context);
        below = new ImageView(context);
        above.setScaleType(ImageView.ScaleType.FIT_XY);
        below.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP));
        addView(below, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.BOTTOM));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        above.getLayoutParams().height = h / 2;
        below.getLayoutParams().height = h / 2;
        requestLayout();
    }

    /**
     * Pictures of the upper half while it opens and while it closes; this shutter only opens.
     */
    public void setAboveImages(int openingRes, int closingRes) {
        above.setImageResource(openingRes);
    }

    public void setBelowImages(int openingRes, int closingRes) {
        below.setImageResource(openingRes);
    }

    public State getState() {
        return state;
    }

    public void setOnUnfoldProgressListener(OnUnfoldProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Slides the halves out of sight; the listener hears when they are gone.
     */
    public void unfold() {
        if (state != State.FOLDED) {
            return;
        }
        state = State.UNFOLDING;
        below.animate().translationY(getHeight() / 2f).setDuration(300).start();
        above.animate().translationY(-getHeight() / 2f).setDuration(300).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                above.animate().setListener(null);
                state = State.UNFOLDED;
                above.setVisibility(INVISIBLE);
                below.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onUnfolded();
                }
            }
        }).start();
    }

    public void release() {
        above.animate().cancel();
        below.animate().cancel();
        listener = null;
    }
}
