/*
 * Cycles a list of text notices inside a ViewAnimator, showing one at a time with in and out
 * animations. Styling comes from XML attributes, which init reads once. startMarquee then builds
 * one TextView per notice, tags it with its index and attaches the animations. With more than one
 * notice, an Rx interval timer tied to the host activity's destroy event calls showNext on the
 * main thread every interval milliseconds. stopMarquee clears the running flag and cancels that
 * timer, but the built views stay in place.
 */
package com.bravero.module.live.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.bravero.module.live.R;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MarqueeView extends ViewAnimator {

    /**
     * Set only when the XML supplies mvAnimDuration. Only then do the loaded animations get
     * animDuration; otherwise they keep the durations defined in the anim resources.
     */
    private boolean hasCustomAnimDuration = false;
    /**
     * Milliseconds between notice changes. It is also the delay before the first change, because
     * Observable.interval waits one full period before its first tick.
     */
    private int interval = 2000;
    private int animDuration = 500;
    private int textSize = 14;
    private int textColor = Color.WHITE;
    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    /**
     * Guards startMarquee and stopMarquee so that each acts only when the state actually changes.
     */
    private boolean running = false;

    private Subscription tickSubscription;

    private List<? extends CharSequence> notices;
    private Context context;

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Reads the MarqueeViewStyle attributes and keeps the field default for any attribute that is
     * absent. The TypedArray is recycled at the end.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        if (notices == null) {
            notices = new ArrayList<>();
        }

        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle,
                defStyle, 0);

        interval = ta.getInteger(R.styleable.MarqueeViewStyle_mvInterval, interval);
        hasCustomAnimDuration = ta.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);
        singleLine = ta.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);
        animDuration = ta.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, animDuration);
        if (ta.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // The dimension arrives in pixels and is converted to sp, because the one-argument
            // TextView.setTextSize takes sp. For example, 42px at a scaledDensity of 3 gives 14.
            textSize = (int) ta.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = pxToSp(context, textSize);
        }
        textColor = ta.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);
        // A value of 0, or any value not listed below, keeps the left, vertically centered
        // default.
        int gt = ta.getInt(R.styleable.MarqueeViewStyle_mvGravity, 0);
        switch (gt) {
            case 1:
                // center
                gravity = Gravity.CENTER;
                break;
            case 2:
                // right
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }

        ta.recycle();
    }

    /**
     * Divides by scaledDensity and adds 0.5 before truncating, so positive values round to the
     * nearest whole number. For example, 40px at a density of 3 is 13.33 + 0.5, which gives 13.
     */
    public static int pxToSp(Context context, float px) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * Replaces the list and then starts. If the marquee is already running, startMarquee returns
     * false, so the new list is not shown until a stop and a restart.
     */
    public void startWithNotices(List<? extends CharSequence> notices) {
        setNotices(notices);
        startMarquee();
    }

    /**
     * Returns false if already running or if the list is null or empty. Otherwise it rebuilds
     * every child view from the current list and returns true.
     */
    public boolean startMarquee() {
        if (!running) {
            if (notices == null || notices.size() == 0) {
                return false;
            }
            running = true;
            // Removes the views from any earlier run so that a restart does not stack duplicate
            // notices.
            removeAllViews();
            applyAnimations();

            for (int i = 0; i < notices.size(); i++) {
                final TextView textView = createNoticeView(notices.get(i), i);
                // Copied into a final local so the anonymous listener can capture the index it
                // reports to OnItemClickListener.
                final int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so it may be set before or after the
                        // marquee starts.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(finalI, textView);
                        }
                    }
                });
                addView(textView);
            }

            // A single notice needs no rotation, so no timer is scheduled for it.
            if (notices.size() > 1) {
                scheduleNext();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only if the marquee was running. The current notice stays visible.
     */
    public boolean stopMarquee() {
        if (running) {
            running = false;
            cancelTimer();
            return true;
        }
        return false;
    }

    /**
     * Loads fresh in and out animations on each start and overrides their durations only when a
     * custom duration was set.
     */
    private void applyAnimations() {
        clearAnimation();

        Animation animIn = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_in);
        if (hasCustomAnimDuration) {
            animIn.setDuration(animDuration);
        }
        setInAnimation(animIn);

        Animation animOut = AnimationUtils.loadAnimation(context, R.anim.anim_marquee_out);
        if (hasCustomAnimDuration) {
            animOut.setDuration(animDuration);
        }
        setOutAnimation(animOut);
    }

    private void scheduleNext() {
        // Requires the view's context to be an RxAppCompatActivity. bindUntilEvent ends the stream
        // when that activity is destroyed, and ticks are delivered on the main thread so showNext
        // can touch views.
        tickSubscription = rx.Observable
                .interval(interval, TimeUnit.MILLISECONDS)
                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MarqueeTickCallback.create(this),
                        ErrorLogCallback.getInstance());
    }

    /**
     * Called on each tick, and the tick value is ignored. ViewAnimator.showNext wraps from the
     * last child back to the first.
     */
    void showNextNotice(Long it) {
        showNext();
    }

    /**
     * Does nothing when no timer was ever scheduled, for example with a one-notice list. The
     * reference is kept after unsubscribing.
     */
    private void cancelTimer() {
        if (tickSubscription != null) {
            tickSubscription.unsubscribe();
        }
    }

    private TextView createNoticeView(CharSequence notice, int position) {
        TextView tv = new TextView(context);
        tv.setGravity(gravity);
        tv.setText(notice);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setSingleLine(singleLine);
        // The index stored as the tag is what getPosition reads back.
        tv.setTag(position);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    /**
     * Needs at least one child view, which startMarquee adds. With no children, getCurrentView
     * returns null and the cast fails.
     */
    public int getPosition() {
        return (int) getCurrentView().getTag();
    }

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

}
