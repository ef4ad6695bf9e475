package com.bravero.host.btime.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.host.btime.view.BottomMenuBar;
import com.bravero.host.btime.view.ContentLayout;
import com.bravero.host.btime.view.FloatWindowHelper;
import com.bravero.host.btime.view.LiveFirstRecommentDialog;
import com.so.news.activity.R;

import common.utils.gift.GiftLoader;
import common.utils.model.news.Config;
import common.utils.prefs.AppSettings;
import common.utils.uri_handler.UriRouter;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.TimeInterval;
import rx.subjects.PublishSubject;

/**
 * The home screen: the four tabs of ContentLayout (news, live, video, me) switched from the
 * BottomMenuBar, the event float layer and the bottom entity from GiftLoader, the recommended
 * anchors on the first visit of the live tab, a link handed in by the intent, and a second back
 * press within two seconds to leave. The module screens that live in its tabs open their pages
 * through BaseSlidingActivity.
 */
public class MainActivity extends BaseSlidingActivity {
    /** Two back presses this close together leave the app. */
    static final long EXIT_INTERVAL_MS = 2000L;

    ContentLayout contentLayout;
    BottomMenuBar bottomMenuBar;
    View bottomEntityView;
    private final PublishSubject<Void> backPresses = PublishSubject.create();
    /** False until the first back press has shown the hint, so that press never leaves. */
    private boolean exitArmed = false;

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_host_main);
        contentLayout = (ContentLayout) findViewById(R.id.main_content);
        bottomMenuBar = (BottomMenuBar) findViewById(R.id.main_bottom_bar);
        bottomEntityView = findViewById(R.id.main_bottom_entity);
        View.OnClickListener tabListener = MainClickListener.create(this);
        findViewById(R.id.m0).setOnClickListener(tabListener);
        findViewById(R.id.m1).setOnClickListener(tabListener);
        findViewById(R.id.m2).setOnClickListener(tabListener);
        findViewById(R.id.m3).setOnClickListener(tabListener);
        backPresses.timeInterval().subscribe(MainResultConsumer.create(this), MainErrorLogger.getInstance());
        // The float layer and the bottom entity wait for the first layout of the screen.
        getWindow().getDecorView().post(MainActivityTask.create(this));
        AndroidSchedulers.mainThread().createWorker().schedule(MainIntentAction.create(this, getIntent()));
    }

    /** Home has no screen behind it, so it does not slide away. */
    @Override
    public View getContentRootView() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        AndroidSchedulers.mainThread().createWorker().schedule(MainIntentAction.create(this, intent));
    }

    @Override
    public void onResume() {
        super.onResume();
        contentLayout.post(MainPostedTaskRunnable.create(this));
    }

    @Override
    public void onBackPressed() {
        // A video in full screen only leaves it; a tab that goes back inside itself keeps the app open.
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        } else if (!contentLayout.handleBackPressed()) {
            backPresses.onNext(null);
        }
    }

    /**
     * Loads the event float layer and the bottom entity; GiftLoader calls back once the app config
     * has arrived and the activities switch is on.
     */
    final void runPendingTask() {
        GiftLoader.getInstance().loadFloatImage(MainXuanfuBiConsumer.create(this));
        GiftLoader.getInstance().loadButtom(MainBottomEntityConsumer.create(this));
    }

    /**
     * Tells the visible tab again that it is shown, once the fragment transactions of the start
     * have run.
     */
    final void runPostedTask() {
        contentLayout.resumeCurrentTab();
    }

    /**
     * The recommended anchors are offered once, on the first visit of the live tab: the dialog
     * opens only when the server has a full page of them.
     */
    final void performAction() {
        if (AppSettings.isIntroLiveFirstRecomment()) {
            new LiveFirstRecommentDialog(this).loadFirstRecommend();
        }
    }

    static void onViewClick(MainActivity activity, View view) {
        int id = view.getId();
        if (id == R.id.m0) {
            activity.contentLayout.showNews();
        } else if (id == R.id.m1) {
            activity.contentLayout.showLive();
            AndroidSchedulers.mainThread().createWorker().schedule(MainPerformAction.create(activity));
        } else if (id == R.id.m2) {
            activity.contentLayout.showVideo();
        } else if (id == R.id.m3) {
            activity.contentLayout.showUser();
        } else {
            return;
        }
        activity.bottomMenuBar.setTabSelected(view);
    }

    /**
     * A link the intent carries, as its data or as the open_url extra, is opened through the
     * UriRouter; an intent without one only brings the home screen forward.
     */
    static void handleIntent(MainActivity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        String url = data != null ? data.toString() : intent.getStringExtra("open_url");
        if (!TextUtils.isEmpty(url)) {
            UriRouter.getInstance().handleUri(activity, url)
                    .subscribe(MainPairConsumer.getInstance(), MainErrorPrinter.getInstance());
        }
    }

    // The result of opening the link is not needed.
    static void handlePair(Pair result) {
    }

    static Boolean mapResult(TimeInterval press) {
        return press.getIntervalInMilliseconds() < EXIT_INTERVAL_MS;
    }

    /**
     * The first back press, and any press later than two seconds after the one before, shows the
     * hint; a press within two seconds of it leaves.
     */
    static void handleResult(MainActivity activity, TimeInterval press) {
        if (activity.exitArmed && mapResult(press)) {
            activity.finish();
        } else {
            activity.exitArmed = true;
            ToastUtil.show(R.string.host_press_again_to_exit);
        }
    }

    /**
     * GiftLoader answers from the download; the layer is shown on the main thread while the home
     * screen is still there.
     */
    static void handleFloatImage(MainActivity activity, Config.ActivitiesEntity.XuanfuEntity entity, String localFile) {
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                FloatWindowHelper.show(activity, entity, localFile);
            }
        });
    }

    static void handleBottomEntity(MainActivity activity, Config.ActivitiesEntity.ButtomEntity entity) {
        boolean open = entity != null && entity.getBt_open() == 1;
        activity.bottomEntityView.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
