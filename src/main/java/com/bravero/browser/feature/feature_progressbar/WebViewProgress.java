/*
 * Progress bar that animates toward a moving target. startProgress registers with the shared
 * ProgressTimer and starts a ProgressIncrementer, which sets targets through onProgress. Real load
 * progress from setTargetProgress is mapped into the 40–100 range and fed to the incrementer. Each
 * timer tick moves the shown value by a fixed step toward the target. stopProgress and
 * finishProgress show 100, then hide and reset the bar.
 */
package com.bravero.browser.feature.feature_progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.bravero.browser.WebViewDebug;

public class WebViewProgress extends ProgressBar implements ProgressIncrementer.ProgressListener {

    private float displayProgress;
    private float targetProgress;
    private float stepSize;
    private ProgressIncrementer incrementer;

    private boolean running = false;

    public WebViewProgress(Context context) {
        super(context);
        initView(context);
    }

    public WebViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WebViewProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        displayProgress = 0;
        targetProgress = 0;
        incrementer = new ProgressIncrementer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching unregisters from the timer and stops the incrementer, so neither keeps driving
        // a bar that is no longer shown.
        ProgressTimer.getInstance().unregister(this);
        incrementer.stop();
        super.onDetachedFromWindow();
    }


    /**
     *
     * @param progress  0~100
     */
    public void setStepProgress(int progress) {
        //保存被覆盖的进度
        displayProgress = targetProgress;
        //新的总进度
        targetProgress = progress;
        //新老进度差值
        float delta = targetProgress - displayProgress;
        // Each tick adds a tenth of the gap, so about ten ticks (about 500 ms) reach the target.
        // For example, with an old target of 40 and a new one of 60, display restarts at 40 and
        // the step is 2.
        stepSize = delta / 10f;
    }

    public void advanceProgress() {
        displayProgress = Math.min(targetProgress, displayProgress + stepSize);
        // A target of 100 jumps straight to 100 instead of stepping.
        if (targetProgress == 100) {
            displayProgress = 100;
        }
        // Reaching 100 hands off to finishProgress, which hides the bar later; any other value
        // keeps it visible.
        if (displayProgress == 100) {
            finishProgress();
        } else {
            setVisibility(View.VISIBLE);
            setProgress((int) (displayProgress));
        }
    }

    @Override
    synchronized public void setProgress(int progress) {
        if (WebViewDebug.getLogEnabled()) {
            Log.d("WebViewProgress", "progress:" + progress);
        }
        super.setProgress(progress);
    }

    //////////
    //ProgressIncrementer
    @Override
    public void onProgress(int progress) {
        setStepProgress(progress);
    }

    public void startProgress() {

        ProgressTimer.getInstance().register(this);
        // running gates setTargetProgress, so load progress is accepted only between start and
        // stop.
        running = true;
        incrementer.start();
    }

    public void stopProgress() {
        if (running) {
            running = false;
            ProgressTimer.getInstance().unregister(this);
            // Unregistering first stops tick advances; 100 ms later the bar shows 100 and begins
            // its reset.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishProgress();
                }
            }, 100);
        }
    }



    public void setTargetProgress(final int newProgress) {
        post(new Runnable() {
            @Override
            public void run() {
                // Runs on the view's thread and is dropped unless a load is running, so progress
                // arriving after stopProgress is ignored.
                if (running) {
                    // Load progress p becomes 40 + 0.6p, so the incrementer sees only 40 to 100.
                    // For example, 50 becomes 70. The incrementer ignores values not above its
                    // current progress.
                    int progress = (int) (newProgress * 0.6) + 40;
                    incrementer.updateProgress(progress);
                }
            }
        });

    }

    public void finishProgress() {
        setProgress(100);
        // Stopping the incrementer cancels its ticks and resets its count to 0 for the next load.
        incrementer.stop();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reset runs 100 ms after the bar shows 100, so the full bar is briefly
                // visible before it is hidden and zeroed.
                targetProgress = 0;
                displayProgress = 0;
                WebViewProgress.this.setVisibility(View.INVISIBLE);
            }
        }, 100);
    }

}
