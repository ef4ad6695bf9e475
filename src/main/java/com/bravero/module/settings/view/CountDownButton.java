/*
 * Button that counts down after a code request and stays disabled while counting.
 * startCountDownFrom records a start time and posts a runnable that re-posts itself each second.
 * Every tick derives the remaining seconds from elapsed uptime instead of counting ticks. At the
 * end the button is re-enabled, and the listener, if set, supplies the text and is told the count
 * finished.
 */
package com.bravero.module.settings.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.bravero.module.settings.R;

public class CountDownButton extends Button {

    private CountDownListener countDownListener;
    private long startTime;
    private int totalSeconds = 60;

    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // While hidden, no text is updated but polling continues each second; the value is
            // right on return because it comes from elapsed time.
            if(getVisibility() == View.VISIBLE){
                updateCountDown();
            } else {
                postDelayed(tickRunnable, 1000);
            }
        }
    };

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CountDownListener getOnCountDownFinishedListener() {
        return countDownListener;
    }

    public void setOnCountDownListener(CountDownListener onCountDownListener) {
        this.countDownListener = onCountDownListener;
    }

    private void updateCountDown() {

        long current = SystemClock.uptimeMillis();
        // Example: total 60 and 5.3 s elapsed gives pass 5 and shows 55; at 52 s it shows 08 after
        // padding. Zero still shows 00, and the finish branch runs only once pass exceeds the
        // total, at 61 s.
        long pass = (current - startTime) / 1000;
        if (totalSeconds - pass >= 0) {
            String start =Long.toString(totalSeconds - pass);
            if(totalSeconds - pass<10){
                start="0"+start;
            }
            String end = getResources().getString(R.string.auth_code_reget);
            String total = end+start;
            setText(total);
            postDelayed(tickRunnable, 1000);
        } else {
            if (countDownListener != null) {
                setText(countDownListener.getFinishedText());
                countDownListener.onCountDownFinished();
            } else {
                setText(getResources().getString(R.string.auth_code_reget));
            }
            setTextColor(getResources().getColor(R.color.color1));
            setEnabled(true);
        }
    }

    public void startCountDown() {
        startCountDownFrom(60);
    }

    public void startCountDownFrom(int totalSecond) {
        // Drops any pending tick so a restart does not leave two loops running.
        removeCallbacks(tickRunnable);
        setEnabled(false);
        setTextColor(getResources().getColor(R.color.color4));
        totalSeconds = totalSecond;
        startTime = SystemClock.uptimeMillis();
        post(tickRunnable);
    }

    public interface CountDownListener {
        CharSequence getFinishedText();

        void onCountDownFinished();
    }
}
