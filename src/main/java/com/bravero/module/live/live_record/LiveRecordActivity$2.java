package com.bravero.module.live.live_record;

import android.view.animation.Animation;

import java.util.concurrent.TimeUnit;

/**
 * Only the end of the animation does anything. Start and repeat are no-ops, so a repeating
 * animation triggers the switch once per end, not once per cycle.
 */
class LiveRecordActivity$2 implements Animation.AnimationListener {
    final LiveRecordActivity this$0;

    LiveRecordActivity$2(LiveRecordActivity liveRecordActivity) {
        this.this$0 = liveRecordActivity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // After a 500 ms delay, switch to landscape and restart the camera on the main thread
        rx.Observable.just((Object) null).delay(500L, TimeUnit.MILLISECONDS).compose(this.this$0.bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(AnimationFinishConsumer.lambdaFactory$(this));
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Runs when the delayed emission arrives. The emitted value is ignored.
     */
    final void onLandscapeShown(Object obj) {
        this.this$0.landScapeArea.setVisibility(8);
        this.this$0.startCountdown();
        this.this$0.setRequestedOrientation(0);
        // isFrontCamera() is read before releaseCamera() and switchCamera() is applied only after startPreview(). A null
        // liveStreamer leaves the flag false, so switchCamera() is skipped.
        boolean isFrontCamera = false;
        if (this.this$0.liveStreamer != null) {
            isFrontCamera = this.this$0.liveStreamer.isFrontCamera();
        }
        this.this$0.releaseCamera();
        this.this$0.initCamera();
        this.this$0.startPreview();
        if (isFrontCamera) {
            this.this$0.liveStreamer.switchCamera();
        }
    }
}
