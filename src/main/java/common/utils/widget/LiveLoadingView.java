/*
 * Shows the anim_live_loading drawable, set by all three constructors, and runs it as a frame
 * animation only while the view is attached to a window: attaching starts it and detaching stops
 * it.
 */
package common.utils.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravero.resources.AppResources;

public class LiveLoadingView extends ImageView {

    public LiveLoadingView(Context context) {
        super(context);
        setImageResource(AppResources.Drawable.anim_live_loading);
    }

    public LiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(AppResources.Drawable.anim_live_loading);
    }

    public LiveLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(AppResources.Drawable.anim_live_loading);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    public void startAnimation() {
        // The cast needs the image to remain an AnimationDrawable; once another image is set, both
        // start and stop throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) this.getDrawable();
        animationDrawable.start();
    }

    public void stopAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) this.getDrawable();
        animationDrawable.stop();
    }
}
