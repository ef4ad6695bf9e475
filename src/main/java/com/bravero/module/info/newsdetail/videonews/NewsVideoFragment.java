/*
 * Extends the normal news detail page with three parts: an inline video player above the article,
 * a related-videos list, and the shared floating mini player. bindViews builds the player layout
 * at a fixed 203 dp height. After a 50 ms delay bound to the lifecycle, it attaches the mini
 * player to the view two levels above the fragment's root. When the page becomes invisible while
 * the shared player is playing, playback moves from the inline layout to the mini player at once.
 * Otherwise, and on pause while the mini player is showing, a main-thread worker retries every 2
 * seconds through posted tasks until the switch succeeds. pendingSubscription holds that worker
 * and is unsubscribed before each replacement, on success, on becoming visible and on view
 * destruction.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.KeyUtils;
import com.bravero.common.videosdk.camera.PositionRecorder;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.info.ModuleResources;
import com.bravero.module.info.miniplayer.MiniPlayerController;
import com.bravero.module.info.model.NewsDetail;
import com.bravero.module.info.newsdetail.normalnews.NormalNewsFragment;
import com.bravero.module.info.newsdetail.normalnews.RelatedVideoAdapter;
import com.bravero.module.info.newsdetail.widget.AdatperLinearLayout;

import common.utils.CommonWebViewActivity;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.NewsItemModel;
import common.utils.net.service.ServiceInfo;
import common.utils.utils.ImageUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Scheduler;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewsVideoFragment extends NormalNewsFragment {
    //相关视频列表
    AdatperLinearLayout hotNewsList2;
    //相关视频adapter
    RelatedVideoAdapter relatedVideoAdapter;
    //相关视频数据
    List<NewsItemModel> relatedVideos;
    /**
     * Instance from MiniPlayerController.getInstance(), set in bindViews; it is null before that,
     * which the switch checks guard against.
     */
    private MiniPlayerController miniPlayer;
    private NewsVideoPlayerLayout playerLayout;
    /**
     * Periodic retry worker for the mini-player switch; only one is kept, so each place that
     * starts one unsubscribes the previous worker first.
     */
    private Scheduler.Worker pendingSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews((ViewGroup) view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turned back on at every resume; onDestroyView is the only place here that disables it.
        PositionRecorder.setEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Acts only when the mini player is on screen: it is hidden, and a retry starts that calls
        // scheduleMiniPlayerSwitch every 2 seconds, first after 2 seconds.
        if (miniPlayer != null && miniPlayer.isShowing()) {
            miniPlayer.hide();
            if (pendingSubscription != null) pendingSubscription.unsubscribe();
            pendingSubscription = AndroidSchedulers.mainThread().createWorker();
            pendingSubscription.schedulePeriodically(ScheduleMiniPlayerSwitchAction.create(NewsVideoFragment.this), 2, 2, TimeUnit.SECONDS);
        }
    }

    final void scheduleMiniPlayerSwitch() {
        // The Handler is created on the calling thread, the main-thread worker here, so
        // switchToMiniPlayer runs as its own message rather than inside the scheduler tick.
        new Handler().post(SwitchToMiniPlayerTask.create(NewsVideoFragment.this));
    }

    final void switchToMiniPlayer() {
        // Switches only when the shared player exists, is playing, and the mini player is attached
        // but hidden. In that case the inline view is unbound, the mini player shown and the retry
        // worker cancelled. If any condition fails, the worker keeps retrying.
        if (LiveVideoPlayer.getInstance() != null && LiveVideoPlayer.getInstance().isPlaying() && miniPlayer != null && !miniPlayer.isShowing()) {
            playerLayout.stopPlayback();
            miniPlayer.show();
            if (pendingSubscription != null) pendingSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        // Teardown errors are caught and printed so that super.onDestroyView still runs.
        try {
            // Unbinds whichever view the shared player is currently bound to, which may be this
            // page's inline view.
            if (VideoPlayerView.getBindingView() != null) {
                VideoPlayerView.getBindingView().unbind();
            }
            PositionRecorder.setEnabled(false);
            if (pendingSubscription != null) pendingSubscription.unsubscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroyView();
    }

    private void bindViews(ViewGroup rootView) {
        scrollView.setPadding(0, 0, 0, 0);

        playerLayout = new NewsVideoPlayerLayout(lifecycleProvider);
        ViewGroup container = (ViewGroup) rootView.findViewById(ModuleResources.id.player_container);
        // Full width, with the height fixed at 203 dp converted to pixels.
        container.addView(playerLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BTimeUtils.ObserverSupportHolder.dpToPx(203.0F)));
        PositionRecorder.setEnabled(true);

        miniPlayer = MiniPlayerController.getInstance();
        // Emits the mini player after 50 ms on the main thread. bindToLifecycle drops the emission
        // if the lifecycle ends first, and an error only prints a stack trace.
        Observable.just(miniPlayer)
                .delay(50, TimeUnit.MILLISECONDS)
                .compose(lifecycleProvider.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MiniPlayerReadyAction.create(NewsVideoFragment.this), StackTracePrintAction.getInstance());
    }

    void attachMiniPlayer(MiniPlayerController miniPlayer) {
        // Attaches to the grandparent of the fragment's root view. That parent must be a
        // RelativeLayout or the cast throws, and getView() must be non-null by then.
        miniPlayer.attach((RelativeLayout) getView().getParent().getParent(), ReloadClickListener.create(this));
    }

    void scrollToTop(View view) {
        // Reload click from the mini player: shows the content page through the inherited
        // controller when one exists. The clicked view is not used.
        if (getController() != null) getController().showContentPage();
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    @Override
    public void onScrollStateChanged(NestedScrollView scrollView, int state) {
        // Only the state value -1 is handled. For it the parent runs first; then the visible
        // related videos are logged under the key built from "相关推荐_0", provided the list has been
        // added and is non-empty.
        if (state == -1) {
            super.onScrollStateChanged(scrollView, state);
            if (null != hotNewsList2 && null != relatedVideoAdapter && !ImageUtils.isEmpty(relatedVideos)) {
                relateLayout.logVisibleNews(scrollView, hotNewsList2, relatedVideos, KeyUtils.getKey("相关推荐_0"));
            }
        }
    }
    @Override
    public boolean handleBackPressed() {
        // When the parent does not consume back, full screen is exited and true returned; outside
        // full screen the shared player is released.
        boolean enable = super.handleBackPressed();
        if (!enable) {
            if (VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
                enable = true;
            } else {
                LiveVideoPlayer.getInstance().stopPlayback();
            }
        }
        return enable;
    }

    @Override
    public void onEventMainThread(NewsEvents.PlayEvent responseEvent) {
        // Applies only events for this page's URL that carry a non-empty play count.
        // JSONObject.quote turns the count into an escaped JavaScript string literal, e.g. 120
        // becomes "120".
        if (webView != null && responseEvent != null && !TextUtils.isEmpty(responseEvent.url) && !TextUtils.isEmpty(responseEvent.playNum)
                && responseEvent.url.equals(url)) {
            webView.loadUrl("javascript:$ContentRender.addBrowNum(" + JSONObject.quote(responseEvent.playNum) + ")");
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();
        // Becoming visible cancels any pending retry. If the mini player is showing, the inline
        // view is rebound through pausePlayback and the mini player hidden, so playback returns to
        // the page.
        if (pendingSubscription != null) pendingSubscription.unsubscribe();
        if (LiveVideoPlayer.getInstance() != null && miniPlayer != null && miniPlayer.isShowing()) {
            playerLayout.pausePlayback();
            miniPlayer.hide();
        }
    }

    @Override
    public void onPageInvisible() {
        super.onPageInvisible();
        // Playing: switch at once. Not playing: retry every 2 seconds through initArguments, which
        // posts resetImageState, until playback has started.
        if (LiveVideoPlayer.getInstance() != null && LiveVideoPlayer.getInstance().isPlaying()) {
            playerLayout.stopPlayback();
            miniPlayer.show();
        } else {
            if (pendingSubscription != null) pendingSubscription.unsubscribe();
            pendingSubscription = AndroidSchedulers.mainThread().createWorker();
            pendingSubscription.schedulePeriodically(ScheduleMiniPlayerSwitchNowAction.create(NewsVideoFragment.this), 2, 2, TimeUnit.SECONDS);
        }
    }

    final void initArguments() {
        // Posts resetImageState as a separate message on the current thread's looper.
        new Handler().post(SwitchToMiniPlayerNowTask.create(NewsVideoFragment.this));
    }

    final void resetImageState() {
        // Same checks and steps as switchToMiniPlayer, reached from the onPageInvisible retry
        // path.
        if (LiveVideoPlayer.getInstance() != null && LiveVideoPlayer.getInstance().isPlaying() && miniPlayer != null && !miniPlayer.isShowing()) {
            playerLayout.stopPlayback();
            miniPlayer.show();
            if (pendingSubscription != null) pendingSubscription.unsubscribe();
        }
    }

    @Override
    protected void addRelatedList(List<NewsItemModel> newsList, String textQuota) {
        // A null or empty list adds nothing and leaves relatedVideos, the adapter and the player's
        // next video unchanged.
        if (newsList == null || newsList.size() < 1) {
            return;
        }

        View view = View.inflate(getContext(), ModuleResources.layout.layout_related_video, null);
        TextView load_more_tv = (TextView) view.findViewById(ModuleResources.id.load_more_tv);
        // The link opens search for textQuota and is hidden when textQuota is empty.
        load_more_tv.setOnClickListener(SearchClickListener.create(this, textQuota));
        if (TextUtils.isEmpty(textQuota)) {
            load_more_tv.setVisibility(View.GONE);
        }
        hotNewsList2 = (AdatperLinearLayout) view.findViewById(ModuleResources.id.hot_news_list);
        //添加相关视频
        relateLayout.addView(view);
        relatedVideoAdapter = new RelatedVideoAdapter(getContext(), newsList, "相关推荐_0");
        hotNewsList2.setAdapter(relatedVideoAdapter);
        // Kept for the related-video logging in onScrollStateChanged.
        relatedVideos = newsList;

        //第一条相关新闻是视频时作为下一个视频
        if (!ImageUtils.isEmpty(relatedVideos)) {
            // Only the first related item is considered. If its news_type parses to 3 it becomes
            // the player's next video; otherwise next is cleared, so the completion panel shows
            // share instead of next.
            NewsItemModel nextVideo = relatedVideos.get(0);
            int newsType = JsonUtils.toInt(nextVideo.getNews_type());
            playerLayout.setNextVideo(3 == newsType ? nextVideo : null);
        }
    }

    void openSearch(String textQuota, View view) {
        // Empty textQuota opens the bare search endpoint. Otherwise the keyword is URL-encoded,
        // e.g. "a b" becomes keyword=a%20b.
        CommonWebViewActivity.start(getContext(), TextUtils.isEmpty(textQuota) ? ServiceInfo.server() + "/api/search" + "" : ServiceInfo.server() + "/api/search?keyword=" + Uri.encode(textQuota),
                1);
    }

    @Override
    public void openUrl(String url) {
        // Only records the URL, which onEventMainThread compares play events against; nothing is
        // loaded here.
        this.url = url;
    }

    @Override
    public void bindNewsDetail(NewsDetail newsDetail, boolean preView) {
        // Starts the video before the parent binds the detail, using the inherited coverPic,
        // videoId and typeId values as they stand before super runs.
        if (playerLayout != null) {
            playerLayout.setVideo(coverPic, videoId, typeId, preView);
        }
        super.bindNewsDetail(newsDetail, preView);
    }
}
