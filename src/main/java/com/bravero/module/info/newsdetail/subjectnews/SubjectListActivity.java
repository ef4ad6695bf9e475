/*
 * Shows a subject news page: it fetches the subject for the "nid" intent extra through NewsApi and
 * flattens it into a header row, column-name rows and news rows for SubjectListAdapter. A toolbar
 * over the list fades from transparent to white as scrollOffset grows. For subjects of type 3, a
 * mini player slides in when the header player scrolls out of view while LiveVideoPlayer is
 * playing, paused by the user or loading. Scrolling back, tapping, flinging right or the close
 * button hides it again. Visible news items are collected after a load and whenever scrolling goes
 * idle, and each nid is passed on once through itemList. Player callbacks are added in
 * setupMiniPlayer and removed in releasePlayer from onDestroy, and the QEventBus registration in
 * onCreate lets a RefreshNewsEvent reload the page.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.log2.Logger2;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.model.news.NewsSubjectObject;
import common.utils.model.news.SubjectColumnGroup;
import common.utils.net.ApiClientFactory;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题新闻页面
 */
@Deprecated
@RouterExport
public class SubjectListActivity extends BaseSlidingActivity {


    /**
     * Read from the "nid" intent extra. It is sent to getSpecialNews and used as the id in
     * ShareInfo.
     */
    private String newsId;

    private String subjectId;

    RecyclerView recyclerView;
    Toolbar toolbar;
    ImageView shareButton;

    LinearLayoutManager layoutManager;

    SubjectListAdapter adapter;

    View loadingLayout;

    View errorLayout;

    TextView offlineText;

    View offlineLayout;

    private View menuView;

    VideoPlayerView miniPlayerView;

    RelativeLayout miniPlayer;

    /**
     * Parsed from data.getType() after a successful load. Until then it is 0, so the mini player
     * branch in onScrolled cannot run.
     */
    int subjectType;

    /**
     * Set true only when showMiniPlayer actually slides the mini player in. Cleared only by
     * hideMiniPlayer with shouldScrollToHeader true. The scroll-back branch hides only while it is
     * true.
     */
    boolean miniPlayerActive;

    View closeButton;

    ImageView miniPlaceHolder;

    View dividerLine;
    /**
     * Running sum of every dy from onScrolled, used as the distance from the top for both the mini
     * player threshold and the toolbar alpha. Reloading does not reset it.
     */
    int scrollOffset = 0;

    /**
     * News items already reported. prepareItemObservable filters by nid against it and appends the
     * new ones, so each nid is reported at most once per activity.
     */
    ArrayList<NewsItemModel> itemList;

    /**
     * Run on the main thread when LiveVideoPlayer's stats reporter signals completion. It hides
     * the mini player and its placeholder, releases the mini player view, leaves full screen, then
     * releases the header player view.
     */
    private rx.functions.Action0 playerStopCallback = new rx.functions.Action0() {
        @Override
        public void call() {
            if (miniPlayer != null) {
                miniPlayer.setVisibility(View.INVISIBLE);
            }
            if (miniPlaceHolder != null) {
                miniPlaceHolder.setVisibility(View.INVISIBLE);
            }

            if (miniPlayerView != null) {
                miniPlayerView.release();
            }
            if (VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            }
            if (adapter.getPlayerView() != null) {
                adapter.getPlayerView().release();
            }
        }
    };

    /**
     * On a player error it leaves full screen, releases only the header player view and toasts the
     * message that LiveVideoPlayer maps from the error code.
     */
    private rx.functions.Action1<Integer> playerErrorCallback = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer errorCode) {
            if (VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            }
            if (adapter.getPlayerView() != null) {
                adapter.getPlayerView().release();
            }
            ToastUtil.show(LiveVideoPlayer.getErrorMessage(errorCode));
        }
    };

    /**
     * Without an intent the activity is finished, but initViews still goes on with newsId left
     * null.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            newsId = getIntent().getStringExtra("nid");
        } else {
            finish();
        }
    }

    /**
     * Order matters: the layout must exist before bindViews looks up views. setupToolbar and
     * setupMiniPlayer use the bound toolbar and mini player views. itemList must exist before any
     * reporting can run, and loadSubject comes last.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_subject_list);
        this.readIntentExtras();
        itemList = new ArrayList<>();
        bindViews();
        setupToolbar();
        setupMiniPlayer();
        loadSubject();
    }

    /**
     * 初始化ToolBar
     */
    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
        toolbar.setNavigationOnClickListener(this::onBackClicked);

        // The menu is inflated only if R.id.menu is not already in the hierarchy. When it is,
        // menuView and shareButton keep their current values.
        if (findViewById(R.id.menu) == null) {
            toolbar.inflateMenu(R.menu.subject_menu);

            menuView = findViewById(R.id.menu);
            shareButton = (ImageView) menuView.findViewById(R.id.menu_item_share);

            shareButton.setImageResource(R.drawable.icon_share_white);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * 绑定控件与事件
     */
    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.subject_list_recyleview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        offlineLayout = findViewById(R.id.offline_layout);

        miniPlayerView = (VideoPlayerView) findViewById(R.id.mini_player_view);
        miniPlayer = (RelativeLayout) findViewById(R.id.mini_player);

        miniPlaceHolder = (ImageView) findViewById(R.id.mini_place_holder);
        closeButton = findViewById(R.id.close_mini_player);
        dividerLine = findViewById(R.id.common_divider_line);

        offlineText = (TextView) findViewById(R.id.offline_text);

        // The error layout doubles as a retry button: a tap reloads and swaps back to the loading
        // view.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSubject();
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
        });
        // Stays visible until handleSubjectResult or showError hides it.
        loadingLayout.setVisibility(View.VISIBLE);


        recyclerView.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no items; handleSubjectResult later replaces them through setItems.
        adapter = new SubjectListAdapter(null, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The previous offset is kept so the code can detect the moment the header height
                // is crossed, not merely being past it.
                int oldy = scrollOffset;
                scrollOffset += dy;

                // The threshold is the height of the adapter's header player view. Example with a
                // height of 600: going from 580 to 620 shows the mini player. Going from 620 back
                // to 580 hides it, but only if miniPlayerActive is true, and without scrolling to
                // the top.
                if (3 == subjectType && adapter != null && adapter.getPlayerView() != null) {
                    int headerHeight = adapter.getPlayerView().getHeight();

                    if (scrollOffset >= headerHeight && oldy < headerHeight) {
                        showMiniPlayer();
                    }
                    if (scrollOffset <= headerHeight && oldy > headerHeight && miniPlayerActive) {
                        Logger2.debug("onScrollChangeCloseMiniPlayerAble:" + miniPlayerActive);

                        hideMiniPlayer(false, true);
                    }

                }

                // toolbar fades in over the first 300px of scrolling
                float alpha = (float) ((scrollOffset * 1.0) / 300);
                // The fade is clamped at full opacity. Example: a scrollOffset of 150 gives alpha
                // 0.5, about 127 of 255, and anything at or past 300 gives 255.
                if (alpha > 1) {
                    alpha = 1.0f;
                }
                // The toolbar fades toward white and the divider toward light gray at the same
                // alpha.
                int argb = Color.argb((int) (alpha * 255), 255, 255, 255);
                int argb2 = Color.argb((int) (alpha * 255), 225, 225, 225);
                toolbar.setBackgroundColor(argb);
                dividerLine.setBackgroundColor(argb2);

                // Dark icons are used once the background is at least half opaque (128 of 255),
                // which happens from about 151px of scrolling. Below that the white icons are
                // restored.
                if ((int) (alpha * 255) >= 128) {
                    toolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
                    if (shareButton != null) {
                        shareButton.setImageResource(R.drawable.icon_share_black);
                    }
                } else {
                    if (shareButton != null) {
                        shareButton.setImageResource(R.drawable.icon_share_white);
                    }
                    toolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Each state change hops to a new thread and back to the main thread. It is bound
                // to the activity lifecycle so it stops after destroy. Only SCROLL_STATE_IDLE
                // passes the filter; the visible items are then reported and the upload is logged.
                rx.Observable.just(newState)
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .compose(SubjectListActivity.this.<Integer>bindToLifecycle())
                        .filter(this::isIdleState)
                        .doOnNext(this::reportVisibleItems)
                        .subscribe(this::logTrackingInfo, Throwable::printStackTrace);
            }

            // Reports only items not seen before. prepareItemObservable emits nothing when all
            // visible items are already in itemList.
            final void reportVisibleItems(Integer s) {
                prepareItemObservable(getVisibleItems())
                        .subscribe(this::printVisibleItems, Throwable::printStackTrace);
            }

            final void printVisibleItems(List s1) {
                printItems(s1);
            }

            void logTrackingInfo(Integer s) {
                Logger2.info("专题打点信息上传");
            }

            // The boxed Integer is unboxed for the comparison with the int constant.
            Boolean isIdleState(Integer s) {
                return s == RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    private void printItems(List<NewsItemModel> list) {
        if (list != null && list.size() > 0) {
            new StringBuilder();

            for (int index = 0; index < list.size(); index++) {
                NewsItemModel data = list.get(index);
            }
        }

    }

    /**
     * 初始化小窗口播放器（视频类型专题）
     */
    public void setupMiniPlayer() {
        // Both callbacks go to the shared player returned by getInstance. Completion is delivered
        // on the main thread. releasePlayer removes both again.
        LiveVideoPlayer.getInstance().getStatsReporter().addCompletionAction(playerStopCallback, rx.android.schedulers.AndroidSchedulers.mainThread());
        LiveVideoPlayer.getInstance().addErrorAction(playerErrorCallback);
        // INVISIBLE rather than GONE keeps the mini player in layout, so getMeasuredWidth has a
        // value for the slide animations.
        miniPlayer.setVisibility(View.INVISIBLE);
        miniPlaceHolder.setVisibility(View.INVISIBLE);
        miniPlayerView.setOnTouchListener(new View.OnTouchListener() {
            // A single tap on the mini player hides it and scrolls back to the header player. A
            // rightward fling hides it and pauses playback.
            private GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    hideMiniPlayer(true, true);
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The finger must end more than 20px to the right of where it went down, with
                    // any non-zero horizontal velocity.
                    if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 0) {
                        hideMiniPlayer(false, true);
                        LiveVideoPlayer.getInstance().pausePlayback();
                    }
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While dragging on the mini player, the parent is asked not to intercept,
                        // so the move is not taken as a list scroll. The request is undone on up
                        // or cancel.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                gestureDetector.onTouchEvent(event);

                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after the gesture detector.
                return false;
            }
        });
        closeButton.setOnClickListener(this::onCloseMiniPlayerClick);
    }

    /**
     * 点击关闭小窗口按钮
     */
    private void onCloseMiniPlayerClick(View v) {
        hideMiniPlayer(false, true);
        LiveVideoPlayer.getInstance().pausePlayback();
    }

    /**
     * 加载页面数据
     */
    private void loadSubject() {
        // The request runs on the io scheduler and results arrive on the main thread, bound to the
        // lifecycle. Success goes to handleSubjectResult and failure to showError. It is also
        // called by the error-layout retry and by RefreshNewsEvent.
        ApiClientFactory.getApi(NewsApi.class)
                .getSpecialNews(newsId, subjectId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<ModelBase<NewsSubjectObject>>bindToLifecycle())
                .subscribe(this::handleSubjectResult, this::showError);
    }

    /**
     * The back icon is switched to the dark version, and the share button is hidden while the
     * error layout shows.
     */
    void showError(Throwable Throwable) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
            shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * 处理返回回来的数据
     */
    private void handleSubjectResult(ModelBase<NewsSubjectObject> listResult) {
        // errno is read null-safely first, so a null result falls through to the generic error
        // branch below.
        Integer errorno = listResult == null ? null : listResult.getErrno();
        // 40001: 专题已被移除
        if (errorno != null && errorno == 40001) {
            // The offline layout is made non-clickable, so unlike the error layout it offers no
            // retry.
            offlineLayout.setVisibility(View.VISIBLE);
            offlineLayout.setClickable(false);
            offlineText.setText(R.string.placeholder_subject_has_removed);
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
            shareButton.setVisibility(View.GONE);
            return;
        }

        // A missing body or missing data is shown the same way as a network failure.
        if (listResult == null || listResult.getData() == null) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
            shareButton.setVisibility(View.GONE);
            return;
        }

        final NewsSubjectObject data = listResult.getData();
        if (data != null) {
            // A raw list is used because the rows mix a SubjectNewsInfo, String column names and
            // the items of each column.
            final List dataList = new ArrayList();
            dataList.add(new SubjectNewsInfo(data.getNews(), data.getTitle(), data.getSummary(), data.getTopic(), data.getImage(), data.getType(), data.getUrl()));

            @SuppressWarnings("unchecked") final List<SubjectColumnGroup> lanmulist = data.getLanmu();
            // Rows are laid out as: index 0 is the SubjectNewsInfo header, then each column's name
            // string followed by that column's items. Null groups are skipped. When lanmu is null
            // only the header row is shown.
            if (lanmulist != null) {
                for (int index = 0; index < lanmulist.size(); index++) {
                    SubjectColumnGroup item = lanmulist.get(index);
                    if (item != null) {
                        dataList.add(item.getName());
                        dataList.addAll(item.getData());
                    }
                }
            }

                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The whole item list is replaced and a full refresh is requested.
                adapter.setItems(dataList);
                adapter.notifyDataSetChanged();

                // The exposure report is delayed by 500ms on the main thread, so the new rows can
                // be laid out before the visible positions are read.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubjectListActivity.this.scheduleExposureReport();
                    }
                }, 500);

                // The share click is wired only after a successful load, with the loaded data
                // captured in the lambda.
                menuView.setOnClickListener(v -> shareSubject(data, v));
                // Set after the rows are in place. The scroll listener reads it to decide on mini
                // player behavior.
                subjectType = JsonUtils.toInt(data.getType());
        }
    }

    private void shareSubject(NewsSubjectObject data, View v) {
        // The share uses the subject's share field, newsId, title, summary and image, with a null
        // fifth argument and a final 1.
        ShareInfo shareInfo = new ShareInfo(data.getShare(), newsId, data.getTitle(), data.getSummary(), data.getImage(), null, 1);
        new ShareMenu.Builder(this, shareInfo).build().showDialog();
    }

    /**
     * Follows the same pipeline as the idle-scroll path, but fires once with a null value and no
     * filter, bound to the lifecycle.
     */
    private void scheduleExposureReport() {
        rx.Observable.just((Object) null)
                .subscribeOn(rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(this.<Object>bindToLifecycle())
                .doOnNext(this::reportExposure)
                .subscribe(SubjectListActivity::logTrackingInfo, Throwable::printStackTrace);
    }

    private void reportExposure(Object s) {
        List<NewsItemModel> visibleItems = SubjectListActivity.this.getVisibleItems();
        prepareItemObservable(visibleItems).subscribe(this::logVisibleItems, Throwable::printStackTrace);
    }

    final void logVisibleItems(List s1) {
        printItems(s1);
    }

    private static void logTrackingInfo(Object s) {
        Logger2.info("专题打点信息上传");
    }

    /**
     * 关闭小窗口播放
     */
    public void hideMiniPlayer(boolean shouldScrollToHeader, boolean hasAnim) {
        // Nothing happens unless the player is playing, paused by the user or loading, and the
        // mini player is currently visible. This matches the condition under which showMiniPlayer
        // shows it.
        if (!LiveVideoPlayer.getInstance().isPlaying() &&
                !LiveVideoPlayer.getInstance().isPausedByUser() &&
                !LiveVideoPlayer.getInstance().isLoading()) {
            return;
        }
        if (miniPlayer == null || miniPlayer.getVisibility() != View.VISIBLE) {
            return;
        }

        // A frame captured from the current video fills the placeholder before the header player
        // view is bound again.
        miniPlaceHolder.setImageDrawable(new BitmapDrawable(LiveVideoPlayer.getInstance().captureFrame()));

        miniPlaceHolder.setVisibility(View.VISIBLE);
        if (hasAnim) {
            // Slides right by the mini player's own width plus 20dp over 300ms, with deceleration.
            TranslateAnimation ta = new TranslateAnimation(0, miniPlayer.getMeasuredWidth() + ScreenUtils.dpToPx(20), 0, 0);
            ta.setDuration(300);
            ta.setInterpolator(new DecelerateInterpolator());
            ta.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            miniPlayer.startAnimation(ta);
        }
        miniPlayer.setVisibility(View.INVISIBLE);

        miniPlaceHolder.setVisibility(View.INVISIBLE);
        // Binding the header player view again moves video output back into the list.
        if (adapter != null && adapter.getPlayerView() != null) {
            adapter.getPlayerView().bind();
        }
        // Only the tap path passes true: it scrolls to the header and clears miniPlayerActive. The
        // other callers leave the flag set.
        if (shouldScrollToHeader) {
            recyclerView.smoothScrollToPosition(0);
            miniPlayerActive = false;
        }
    }

    /**
     * 滑动之后 屏幕中展示小窗口播放器
     */
    final void showMiniPlayer() {
        Logger2.debug("playInMiniPlayer");
        // If the player is idle, nothing happens and miniPlayerActive keeps its previous value.
        if (LiveVideoPlayer.getInstance().isPlaying() ||
                LiveVideoPlayer.getInstance().isPausedByUser() ||
                LiveVideoPlayer.getInstance().isLoading()) {
            miniPlayerActive = true;

            if (miniPlayerView != null) {
                // The mini player view is bound so video renders inside it.
                miniPlayerView.bind();
            }

            if (miniPlayer != null) {
                // Starts off-screen to the right by width plus 20dp and slides to its resting
                // place. It is made visible at animation start rather than before.
                TranslateAnimation ta = new TranslateAnimation(miniPlayer.getMeasuredWidth() + ScreenUtils.dpToPx(20), 0, 0, 0);
                ta.setDuration(300);
                ta.setInterpolator(new DecelerateInterpolator());
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        miniPlayer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                miniPlayer.startAnimation(ta);
            }
        }
    }

    /**
     * Delivered through QEventBus. It reloads the page but leaves itemList and scrollOffset as
     * they are.
     */
    public void onEvent(NewsEvents.RefreshNewsEvent event) {
       loadSubject();
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        QEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * The mini player view is released only inside the adapter check. Removing both callbacks
     * stops the shared player from calling back into this activity.
     */
    public void releasePlayer() {
        if (adapter != null) {
            if (adapter.getPlayerView() != null) {
                adapter.getPlayerView().release();
            }
            if (miniPlayerView != null) {
                miniPlayerView.release();
            }
        }
        LiveVideoPlayer.getInstance().removeErrorAction(playerErrorCallback);
        LiveVideoPlayer.getInstance().getStatsReporter().removeCompletionAction(playerStopCallback);
    }

    @Override
    public void onBackPressed() {
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        } else {
            LiveVideoPlayer.getInstance().muteForActivity(this);
            super.onBackPressed();
        }
    }


    /**
     * Returns null if items or itemList is null. Otherwise it emits one list of items whose nids
     * are not yet in itemList, or nothing if there are none. The new items are added to itemList
     * at emission, not when the observable is built. Example: with itemList holding a and items a,
     * b, c, it emits [b, c], and a later call with b, c emits nothing.
     */
    private synchronized rx.Observable<List<NewsItemModel>> prepareItemObservable(List<NewsItemModel> items) {
        rx.Observable<List<NewsItemModel>> objectObservable = null;
        if (items != null && itemList != null) {
            // keep only items not reported before, and remember them
            objectObservable = rx.Observable.just(items)
                    .flatMapIterable(list -> list)
                    .filter(this::isNewItem)
                    .toList()
                    .filter(SubjectListActivity::hasItems)
                    .doOnNext((List<NewsItemModel> list) -> itemList.addAll(list));

        }
        return objectObservable;
    }

    /**
     * Linear scan comparing nids with equals, so the cost grows with the number of items already
     * reported.
     */
    private Boolean isNewItem(NewsItemModel s) {
        for (NewsItemModel item : itemList) {
            if (item.getNid().equals(s.getNid())) {
                return false;
            }
        }
        return true;
    }

    private static Boolean hasItems(List s) {
        return s.size() > 0;
    }

    /**
     * Walks the layout manager's first to last visible positions, capped at the adapter size. The
     * header at position 0 contributes its news item only when the nid is non-null. Column-name
     * strings are skipped.
     */
    final List<NewsItemModel> getVisibleItems() {
        final List<NewsItemModel> screenData = new ArrayList<>();
        final int first = layoutManager.findFirstVisibleItemPosition();
        final int last = layoutManager.findLastVisibleItemPosition();

        for (int i = first; (i <= last) && (i < adapter.getItems().size()); i++) {
            final Object item = adapter.getItems().get(i);
            if (i == 0 && item instanceof SubjectNewsInfo) {
                NewsItemModel topitem = ((SubjectNewsInfo) item).getNews();
                if (topitem.getNid() != null) {
                    screenData.add(topitem);
                }
            } else if (item instanceof NewsItemModel) {
                screenData.add((NewsItemModel) item);
            }
        }
        return screenData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        QEventBus.getEventBus().register(this);
    }
}
