package com.bravero.module.live.video_player;

import android.view.animation.Animation;
import android.widget.HorizontalScrollView;

/**
 * Takes the danmu wrapper out of the container when its scroll animation ends. Without this,
 * finished wrappers would accumulate.
 */
class DanmuDecorator$1 implements Animation.AnimationListener {

    final DanmuDecorator decorator;
    final HorizontalScrollView scrollView;

    DanmuDecorator$1(DanmuDecorator decorator, HorizontalScrollView scrollView) {
        this.decorator = decorator;
        this.scrollView = scrollView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal is skipped if the container was never bound. Otherwise it is posted rather than
        // done inside this callback.
        if (decorator.container != null) {
            rx.android.schedulers.AndroidSchedulers.mainThread()
                             .createWorker()
                             .schedule(() -> removeScrollView(scrollView));
        }
    }

    final void removeScrollView(HorizontalScrollView scrollView) {
        decorator.container.removeView(scrollView);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
