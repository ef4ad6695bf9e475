/*
 * Shows a one-line message bar that slides down from the top of a container and pushes that
 * container's first child down by the bar's height. make climbs the view tree to a
 * CoordinatorLayout or FrameLayout, inflates the bar and stores the text and duration. show and
 * dismiss only hand managerListener to ToastManager. The listener's callbacks post messages to a
 * main-looper handler, which runs display or dismissAnimated. display adds the view and slides it
 * in once its height is known. On dismissal, onDismissed tells the manager and any
 * DismissCallback, then detaches the view.
 */
package com.bravero.widget.toptoast;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.SwipeDismissBehavior;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravero.widget.R;

/**
 * A lightweight widget that shows a single line of text at the top of the screen.
 */
public final class TopToast {

    /**
     * One interpolator, shared by the slide-in and slide-out on both API paths.
     */
    static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Static and tied to the main looper, so display and dismissAnimated always run on the UI
     * thread, whichever thread asks. message.obj carries the target toast, and for MSG_DISMISS,
     * arg1 carries the event.
     */
    private static final Handler handler;
    private static final int MSG_SHOW = 0;
    private static final int MSG_DISMISS = 1;
    /**
     * Only forwarded to ToastManager in show; no timing in this class reads it.
     */
    private int duration;

    static {
        // Returning false for any other message code lets Handler fall back to its own
        // handleMessage.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_SHOW:
                        ((TopToast) message.obj).display();
                        return true;
                    case MSG_DISMISS:
                        ((TopToast) message.obj).dismissAnimated(message.arg1);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Optional; every use checks it for null first.
     */
    private DismissCallback dismissCallback;

    /**
     * Root inflated from top_toast_layout; it must contain a TopToastLayout with id top_toast,
     * which setMessage, display and the animations look up by that id.
     */
    private final FrameLayout toastView;
    /**
     * The container found by findContentParent; the bar is added to it, and its child at index 0
     * is moved in step with the slide.
     */
    private final ViewGroup parentView;
    private final Context context;

    /**
     * The theme check runs before inflation, so a theme without colorPrimary fails with
     * IllegalArgumentException. Inflating with attachToRoot false gives the view the parent's
     * layout params but defers adding it until display.
     */
    private TopToast(ViewGroup parent) {
        parentView = parent;
        context = parent.getContext();

        ThemeCheck.checkAppCompatTheme(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        toastView = (FrameLayout) inflater.inflate(R.layout.top_toast_layout, parentView, false);
    }

    /**
     * Finds the container, builds the bar, then applies the text and duration; the duration is
     * stored as given, with no range check.
     */
    public static TopToast make(View view, CharSequence text,
                                 int duration) {
        ViewGroup parent = findContentParent(view);

        TopToast result = new TopToast(parent);

        result.setMessage(text);
        result.setDuration2(duration);

        return result;
    }


    /**
     * Climbs parents until it meets a CoordinatorLayout or FrameLayout and returns the first one
     * met, or null if the root is passed first. Example: a Button inside a LinearLayout inside the
     * content FrameLayout climbs Button, LinearLayout, content, and returns content.
     */
    private static ViewGroup findContentParent(View view) {
        ViewGroup result = null;
        while (!(view instanceof CoordinatorLayout)) {
            if (view instanceof FrameLayout) {
                // We've found the content view
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }
                // Any other FrameLayout is used as it is
                result = (ViewGroup) view;
            } else {
                // Moving up happens only in this branch; a FrameLayout is never passed.
                if (view != null) {
                    final ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }

                // A null parent means the root was passed, so the method falls through and returns
                // result.
                if (view != null) {
                    continue;
                }
            }
            return result;
        }
        return (ViewGroup) view;
    }

    /**
     * Update the text in this {@link TopToast}.
     *
     * @param message The new text for this {@link TopToast}.
     */
    public TopToast setMessage(CharSequence message) {
        // Casts the child found by id, so the layout file must supply a TopToastLayout there.
        TopToastLayout topToastLayout = (TopToastLayout) toastView.findViewById(R.id.top_toast);
        final TextView tv = topToastLayout.getMessageView();
        tv.setText(message);

        return this;
    }

    /**
     * Sets how long to show the view for.
     */
    public TopToast setDuration2(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * @return the view of this {@link TopToast}.
     */
    public View getView() {
        return toastView;
    }

    /**
     * Show the {@link TopToast}.
     */
    public void show() {
        // Nothing appears yet; the bar is shown only when the manager calls managerListener.show,
        // which queues MSG_SHOW.
        ToastManager.getInstance().show(duration, managerListener);
    }

    /**
     * Dismiss the {@link TopToast}.
     */
    public void dismiss() {
        // Uses event 3, the same value the detach path reports to onDismissed.
        dismissWithEvent(3);
    }

    private void dismissWithEvent(int event) {
        ToastManager.getInstance().dismiss(managerListener, event);
    }

    /**
     * @return true if the manager reports this {@link TopToast} as current or queued.
     */
    public boolean isShowing() {
        return ToastManager.getInstance().isCurrentOrNext(managerListener);
    }

    /**
     * Runs on the main thread via MSG_SHOW. The getParent check keeps a second display from adding
     * the same view twice, which addView would reject.
     */
    final void display() {
        // Add our view to the parent view if needed
        if (toastView.getParent() == null) {
            parentView.addView(toastView);
        }

        TopToastLayout topToastLayout = (TopToastLayout) toastView.findViewById(R.id.top_toast);
        // If the bar leaves the window while the manager still counts it as current or queued,
        // onDismissed is posted so the manager and the callback are told. Posting defers this
        // until the detach pass has finished.
        topToastLayout.setOnAttachStateChangeListener(new TopToastLayout.AttachStateListener() {
            @Override
            public void onViewAttached(View v) {
                // Intentionally empty
            }

            @Override
            public void onViewDetached(View v) {
                if (isShowing()) {
                    // If the view is no longer attached and we're already showing the toast,
                    // reset the toast's state
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDismissed(3);
                        }
                    });
                }
            }
        });

        // animateIn starts from minus the view's height, which is 0 before the first layout, so an
        // unmeasured bar waits for its first layout change.
        if (ViewCompat.isLaidOut(toastView)) {
            animateIn();
        } else {
            // Otherwise, add one of our layout change listeners and show it in the next
            // free layout pass
            topToastLayout.setOnLayoutChangeListener(new TopToastLayout.LayoutChangeListener() {
                @Override
                public void onLayoutChanged(View view, int left, int top, int right, int bottom) {
                    animateIn();
                    TopToastLayout topToastLayout1 = (TopToastLayout) TopToast.this.toastView.findViewById(R.id.top_toast);
                    topToastLayout1.setOnLayoutChangeListener(null);
                }
            });
        }
    }

    /**
     * On API 14 and up, the bar moves from minus its height to 0 over 250 ms. Example with height
     * 120: it starts at -120, and child 0 is set to 120 + (-120) = 0; at the end child 0 sits at
     * 120 + 0 = 120, just below the bar.
     */
    private void animateIn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If we're on ICS and up, we can use ViewPropertyAnimator to slide the view
            ViewCompat.setTranslationY(toastView, -toastView.getHeight());
            ViewCompat.animate(toastView)
                    .translationY(0f)
                    .setInterpolator(interpolator)
                    .setDuration(250L)
                    .setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(View view) {
                                    // Move the parent's first child along with the toast
                                    TopToast.this.parentView.getChildAt(0).setTranslationY(
                                            TopToast.this.toastView.getHeight() + TopToast.this.toastView.getTranslationY());
                                }
                            }
                    )
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            TopToastLayout topToastLayout = (TopToastLayout) toastView.findViewById(R.id.top_toast);
                            // The text fades from 70 ms to 250 ms (70 + 180), so it finishes with
                            // the slide.
                            topToastLayout.fadeIn(70, 180);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            // The callback hears first, and the manager is told after it, only
                            // once the slide-in has ended.
                            if (dismissCallback != null) {
                                dismissCallback.onShown(TopToast.this);
                            }
                            ToastManager.getInstance().onShown(managerListener);

                        }
                    })
                .start();
        } else {
            // Older APIs use the design_snackbar_in XML animation instead; child 0 is not moved
            // and the text does not fade.
            Animation anim = AnimationUtils.loadAnimation(toastView.getContext(),
                    R.anim.design_snackbar_in);
            anim.setInterpolator(interpolator);
            anim.setDuration(250L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (dismissCallback != null) {
                        dismissCallback.onShown(TopToast.this);
                    }
                    ToastManager.getInstance().onShown(managerListener);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            toastView.startAnimation(anim);
        }
    }

    /**
     * Reverses animateIn: it slides to minus the height over 250 ms while child 0 follows back
     * toward 0. The text fades out in 180 ms from the start, 70 ms before the slide ends. The view
     * is removed only in onDismissed, after the animation ends.
     */
    private void animateOut(final int event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            ViewCompat.animate(toastView).translationY(-toastView.getHeight())
                    .setInterpolator(interpolator)
                    .setDuration(250)
                    .setUpdateListener(new ViewPropertyAnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(View view) {
                                    // Move the parent's first child along with the toast
                                    TopToast.this.parentView.getChildAt(0).setTranslationY(
                                            TopToast.this.toastView.getHeight() + TopToast.this.toastView.getTranslationY());
                                }
                            }
                    )
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(View view) {
                            TopToastLayout topToastLayout = (TopToastLayout) toastView.findViewById(R.id.top_toast);
                            topToastLayout.fadeOut(0, 180);
                        }

                        @Override
                        public void onAnimationEnd(View view) {
                            onDismissed(event);
                        }
                    }).start();
        } else {
            Animation anim = AnimationUtils.loadAnimation(toastView.getContext(),
                    R.anim.design_snackbar_out);
            anim.setInterpolator(interpolator);
            anim.setDuration(250L);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    onDismissed(event);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            toastView.startAnimation(anim);
        }
    }

    /**
     * Runs on the main thread via MSG_DISMISS. A bar that is hidden or in the middle of a swipe
     * skips the exit animation and is dismissed at once.
     */
    final void dismissAnimated(int event) {
        // First check if the toast is currently visible and not being swiped
        if (toastView.getVisibility() != View.VISIBLE || isSwiping()) {
            // If not, we'll just dismiss now
            onDismissed(event);
        } else {
            animateOut(event);
        }
    }

    /**
     * The manager is told first, then the callback, then the view is detached. Reading the live
     * parent lets the removal work whichever ViewGroup holds the view, and do nothing when it has
     * none.
     */
    private void onDismissed(int event) {
        // Notify the manager that we're finished
        ToastManager.getInstance().onDismissed(managerListener);

        if (dismissCallback != null) {
            dismissCallback.onDismissed(this, event);
        }

        // Remove the TopToast from its parent
        final ViewParent parent = toastView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(toastView);
        }
    }

    /**
     * True only when the bar's params are CoordinatorLayout.LayoutParams (it was inflated against
     * a CoordinatorLayout), its behavior is a SwipeDismissBehavior, and the drag state is not
     * idle. Otherwise false.
     */
    private boolean isSwiping() {
        final ViewGroup.LayoutParams lp = toastView.getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) lp;
            final CoordinatorLayout.Behavior behavior = clp.getBehavior();

            if (behavior instanceof SwipeDismissBehavior) {
                return ((SwipeDismissBehavior) behavior).getDragState()
                        != SwipeDismissBehavior.STATE_IDLE;
            }
        }
        return false;
    }

    /**
     * One per instance; the manager tells toasts apart by this object, and isShowing, show and
     * dismiss all pass it. Both methods only queue messages, so the manager can call them from any
     * thread.
     */
    private final ToastManager.ToastManagerListener managerListener =
            new ToastManager.ToastManagerListener() {
                @Override
                public void show() {
                    handler.sendMessage(handler.obtainMessage(MSG_SHOW, TopToast.this));
                }

                @Override
                public void dismiss(int event) {
                    handler.sendMessage(handler.obtainMessage(MSG_DISMISS, event, 0,
                            TopToast.this));
                }
            };

    /**
     * Both methods have empty bodies, so a subclass overrides only the events it needs.
     */
    public abstract static class DismissCallback {
        public void onDismissed(TopToast toast, int event){}
        public void onShown(TopToast toast) {}
    }

    /**
     * Resolves colorPrimary from the context's theme. The TypedArray is recycled before throwing,
     * so a failed check does not keep it.
     */
    static class ThemeCheck {
        private static final int[] THEME_ATTRS = {R.attr.colorPrimary};

        static void checkAppCompatTheme(Context context) {
            TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
            boolean failed = !a.hasValue(0);
            if (a != null) {
                a.recycle();
            }
            if (failed) {
                throw new IllegalArgumentException("You need to use a Theme.AppCompat theme "
                        + "(or descendant) with the design library.");
            }
        }
    }

    /**
     * LinearLayout root of the bar. It inflates its own child views, caps its width, fades the
     * message text, and forwards layout and attach events to at most one listener of each kind.
     */
    public static class TopToastLayout extends LinearLayout {

        private TextView messageView;

        private LayoutChangeListener layoutChangeListener;
        private AttachStateListener attachStateListener;

        /**
         * Read from SnackbarLayout_android_maxWidth; -1 when absent, which turns the width cap
         * off.
         */
        private int maxWidth;

        public TopToastLayout(Context context) {
            this(context, null);
        }

        public TopToastLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.SnackbarLayout);
            maxWidth = a.getDimensionPixelSize(R.styleable.SnackbarLayout_android_maxWidth, -1);
            a.recycle();

            // A clickable view takes the touch events, so taps on the bar do not reach the views
            // beneath it.
            setClickable(true);

            LayoutInflater.from(context).inflate(R.layout.top_toast_layout_include, this);
            // A polite live region lets accessibility services announce changes to the text
            // without interrupting.
            ViewCompat.setAccessibilityLiveRegion(this,
                    ViewCompat.ACCESSIBILITY_LIVE_REGION_POLITE);
        }

        /**
         * Runs after this layout is inflated from XML; the constructor has already added the
         * included children, so toast_text can be found here.
         */
        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();

            messageView = (TextView) findViewById(R.id.toast_text);
        }

        TextView getMessageView() {
            return messageView;
        }

        /**
         * Measures normally first and measures again only when the width cap is exceeded. Example:
         * with a maxWidth of 600 and a measured width of 800, it measures again at exactly 600; a
         * measured width of 500 is kept.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (maxWidth > 0 && getMeasuredWidth() > maxWidth) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        /**
         * Setting the alpha before animating makes each fade start from a known value, even if an
         * earlier fade was cut short.
         */
        void fadeIn(int delay, int duration) {
            ViewCompat.setAlpha(messageView, 0.f);
            ViewCompat.animate(messageView).alpha(1.f).setDuration(duration)
                    .setStartDelay(delay).start();
        }

        void fadeOut(int delay, int duration) {
            ViewCompat.setAlpha(messageView, 1.f);
            ViewCompat.animate(messageView).alpha(0.f).setDuration(duration)
                    .setStartDelay(delay).start();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Fires only when the bounds actually changed, which is enough for the first layout
            // that display waits for.
            if (changed && layoutChangeListener != null) {
                layoutChangeListener.onLayoutChanged(this, l, t, r, b);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (attachStateListener != null) {
                attachStateListener.onViewAttached(this);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (attachStateListener != null) {
                attachStateListener.onViewDetached(this);
            }
        }

        /**
         * Holds a single listener; setting one replaces the last, and null clears it.
         */
        void setOnLayoutChangeListener(LayoutChangeListener onLayoutChangeListener) {
            this.layoutChangeListener = onLayoutChangeListener;
        }

        void setOnAttachStateChangeListener(AttachStateListener listener) {
            this.attachStateListener = listener;
        }

        interface AttachStateListener {
            void onViewAttached(View v);

            void onViewDetached(View v);
        }

        interface LayoutChangeListener {
            void onLayoutChanged(View view, int left, int top, int right, int bottom);
        }
    }

}
