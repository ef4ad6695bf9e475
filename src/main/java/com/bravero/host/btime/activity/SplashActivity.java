/*
 * Shows a full-screen splash, starts SplashAdManager and gives it three callbacks: finish, show ad
 * and countdown tick. An ad gets a fade-in and an optional skip button, and the tick callback
 * updates the digital countdown. flushUsage reports ad stats, then waits until the activity is not
 * paused and opens channel choice on first launch or MainActivity otherwise. The manager is
 * started in initContent and stopped in onDestroy.
 */
package com.bravero.host.btime.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bravero.base_utilities.ActivityTracker;
import com.bravero.host.btime.SplashAdManager;
import com.qihoo.sdk.report.QHStatAgent;
import com.so.news.activity.R;

import common.utils.model.SplashAdModel;
import common.utils.page.BaseActivity;
import common.utils.prefs.AppSettings;
import common.utils.utils.stat.StatReporter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Splash Screen Activity
 */
public class SplashActivity extends BaseActivity {
    private ImageView coverImage;
    private ImageView adImage;
    private View skipButton;
    private TextView countdownText;
    private SplashAdManager splashManager = SplashAdManager.create();
    /**
     * Set by onPause and cleared by onResume; isInForeground reads it so navigation waits while
     * the activity is in the background.
     */
    private boolean paused = false;
    /**
     * Counts countdown callbacks received; flushUsage reports it as start_cost and compares it
     * with the manager's countdown.
     */
    private int tickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If any tracked activity is still a MainActivity, the splash calls finish; cleared weak
        // references return null and never match, and super.onCreate still runs afterwards.
        List<WeakReference<Activity>> activities =  ActivityTracker.getActivities();
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                WeakReference<Activity> item = activities.get(i);
                if (item.get() instanceof MainActivity) {
                    finish();
                }
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent() {
        // Window features must be requested before setContentView, otherwise Android throws at
        // runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.b5);
        coverImage = (ImageView) findViewById(R.id.l2);
        adImage = (ImageView) findViewById(R.id.l3);
        skipButton = findViewById(R.id.l4);
        countdownText = (TextView) findViewById(R.id.l5);
        splashManager.start();
        initPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashManager.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    private void initPage() {
        // A missing or bad font file is only logged, and the countdown keeps its default typeface.
        try {
            countdownText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital.ttf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        skipButton.setOnClickListener(view -> onSkipClick(view));
        adImage.setOnClickListener(view -> onCoverClick(view));
        splashManager.showSplash(() -> flushUsage(), ad -> showAd(ad), counter -> onCountdownTick(counter));
    }
    private void onSkipClick(View v) {
        QHStatAgent.onEvent(SplashActivity.this, "splash_skip_click");
        StatReporter.reportActionWithField("app_covers", "click_skip", "1");
        flushUsage();
    }

    private void onCoverClick(View v) {
        StatReporter.reportActionWithField("app_covers", "click_covers", "1");
        splashManager.onSplashClick(SplashActivity.this);
    }

    /**
     * Shows one less than the given counter: 3 shows "2", while 1 leaves the previous text because
     * 0 is not greater than 0.
     */
    void onCountdownTick(Long counter) {
        tickCount++;
        if (counter - 1 > 0)
            countdownText.setText(String.valueOf(counter - 1));
    }

    void showAd(SplashAdModel ad) {
        // The skip button appears only when the ad allows it; a full ad hides the cover image
        // behind it.
        if (ad.can_skip)
            skipButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(ad.is_full ? View.GONE : View.VISIBLE);
        adImage.setVisibility(View.VISIBLE);
        StatReporter.reportActionWithField("app_covers", "url", ad.image);
        Glide.with(SplashActivity.this).load(SplashAdManager.getCachePath(ad.image)).fitCenter().dontAnimate().into(adImage);

        // Fades the ad in from alpha 0 to 1 over 300 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(adImage, "alpha", 0f, 1f);
        anim.setDuration(300);
        anim.start();
    }

    /**
     * Ad stats are sent only when the ad image is on screen. Example: countdown 5 with 5 ticks
     * gives 5 - 5 = 0, so click_skip 0 is reported; with 3 ticks 2 remains, and nothing is sent
     * because onSkipClick already reported click_skip 1.
     */
    final void flushUsage() {
        if (adImage.isShown()) {
            StatReporter.reportActionWithField("app_covers", "click_covers", "0");
            if (splashManager.getCountDown() > 0) {
                StatReporter.reportActionWithField("app_covers", "start_cost", String.valueOf(tickCount));
                if (splashManager.getCountDown() - tickCount <= 0)
                    StatReporter.reportActionWithField("app_covers", "click_skip", "0");
            }
        }
        // An immediate 0 merged with a 50 ms main-thread interval is filtered by foreground state,
        // and first() takes one value, so navigation runs once, at once if resumed or within about
        // 50 ms after resume. Destroy ends the subscription, and errors go to SplashErrorPrinter.
        rx.Observable.merge(rx.Observable.just(Integer.valueOf(0)), rx.Observable.interval(50L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()))
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                .filter(number -> isInForeground(number))
                .first()
                .subscribe(number -> goToNextScreen(number), SplashErrorPrinter.getInstance());

    }

    /**
     * The emitted number is ignored; only the paused flag matters.
     */
    Boolean isInForeground(Number c) {
        return !paused;
    }

    /**
     * The first-open flag chooses channel choice over MainActivity; ChannelFirstChooseActivity
     * clears it when its flow ends.
     */
    void goToNextScreen(Number c) {
        if (AppSettings.getAppFirstOpen()) {
            startActivity(new Intent(this, ChannelFirstChooseActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }
}
