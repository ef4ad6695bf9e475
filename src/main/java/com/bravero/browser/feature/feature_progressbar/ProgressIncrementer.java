package com.bravero.browser.feature.feature_progressbar;

import android.os.Handler;

import com.bravero.base_utilities.NetworkState;

import java.lang.ref.WeakReference;

public class ProgressIncrementer {

    private int intervalMs = 500;
    private int tickDivisor = 3;
    private int minProgress = 0;
    private int maxProgress = 98;
    private int currentProgress = 0;

    /**
     * Weak, so the incrementer does not keep the progress view alive.
     */
    private WeakReference<ProgressListener> listener;
    private Handler handler;

    private Runnable tickRunnable = new Runnable() {
        public void run() {
            // 让进度条逐步递增，直到98
            int mRemain = maxProgress - currentProgress;
            // Integer division: each tick adds a third of the remaining gap, e.g. 0, 32, 54, 68.
            // Progress stops rising below 98 once the gap is under 3.
            double divide = mRemain / tickDivisor;
            currentProgress += (int) divide;

            // Reaching or passing the maximum, or losing the listener to collection, ends the
            // ticks and resets progress to 0.
            if (mRemain > 0 && listener.get() != null) {
                listener.get().onProgress(currentProgress);
                handler.postDelayed(tickRunnable, intervalMs);
            } else {
                stop();
            }
        }
    };

    public ProgressIncrementer(ProgressListener listener) {
        this.listener = new WeakReference<>(listener);
        // Handler binds to the creating thread's looper, so the incrementer must be constructed on
        // the UI thread.
        handler = new Handler();
    }

    /**
     * Start the progress incrementer. Also adjusts the progress interval to
     * match the current network type.
     */
    public void start() {
        adjustIntervalForNetwork();
        if (currentProgress < minProgress) {
            currentProgress = minProgress;
        }
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    /**
     * Stop the progress updater. This resets the current progress.
     */
    public void stop() {
        handler.removeCallbacks(tickRunnable);
        currentProgress = 0;
    }

    /**
     * Update the current progress. If this is higher than our existing progress
     * just store it until the next tick. If this is 100 start the final tick
     * now
     */
    public void updateProgress(int progress) {
        if (currentProgress < progress) {
            currentProgress = progress;
            // A value of 100 posts an immediate tick, which finds no gap left and stops.
            if (progress > 99) {
                handler.post(tickRunnable);
            }
        }
    }

    /**
     * Adjust the interval of the progress ticks based on the network type
     */
    private void adjustIntervalForNetwork() {
        String netType = NetworkState.getNetworkType();
        if ("WIFI".equals(netType)) { //WIFI
            intervalMs = 300;
        } else if ("2G".endsWith(netType)) { //2G
            intervalMs = 700;
        } else if ("3G".endsWith(netType)) { //3G
            intervalMs = 500;
        } else if ("4G".endsWith(netType)) { //4G
            intervalMs = 300;
        } else {
            intervalMs = 500;
        }
    }

    /**
     * Interface to trigger progress updates
     */
    public static interface ProgressListener {
        public void onProgress(int progress);
    }
}
