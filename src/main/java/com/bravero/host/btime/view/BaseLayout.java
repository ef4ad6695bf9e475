/*
 * Base frame layout that inflates its content right away and runs activity-dependent setup later.
 * Each constructor calls init, which calls inflateContent synchronously and then posts
 * subscribeContent to a Handler. subscribeContent binds an Observable of the host activity to that
 * activity's RxLifecycle and hands the activity to onActivityReady. Subclasses must supply both
 * hooks and must be hosted by an RxAppCompatActivity.
 */
package com.bravero.host.btime.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可初始化的layout
 */

public abstract class BaseLayout extends FrameLayout {

    public BaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * 当activity准备好时, 调用activity对应的方法.
     */
    public void init(final Context context) {
        inflateContent(context);
        // Posting defers the subscription until after construction and the current message finish.
        // new Handler() binds to the calling thread's Looper, so the view must be built on a
        // thread that has one.
        new Handler().post(() -> subscribeContent(context));
    }

    /**
     * 订阅activity生命周期
     */
    final void subscribeContent(Context context) {
        // The context must be both an Activity and an RxAppCompatActivity; any other context throws
        // ClassCastException here.
        rx.Observable.just((Activity) context).compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) context).bindToLifecycle()).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onActivityReady, Throwable::printStackTrace);

    }

    protected abstract void inflateContent(Context context);

    protected abstract void onActivityReady(Activity activity);

}
