/*
 * Shows one live channel as a list of titled sections, loaded page by page from
 * LiveApi.getChannelItems. The "all" channel gets a two-column grid with pull-to-refresh,
 * scroll-end paging and a footer. Every other channel gets one column and a header holding a focus
 * video player fed by getFocusNews. Each response is flattened into header and entry items, and
 * each section's index range is handed to the spacing decoration. The first-page and next-page
 * paths share the loading flag, page counter and nextPageSubscription; the player callbacks
 * registered in initVideoHeader are removed again in onDestroy.
 */
package com.bravero.module.live.channel_24_hour;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.NetworkState;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.api.LiveApi;
import com.bravero.common.videosdk.model.LiveAlls;
import com.bravero.common.videosdk.model.LiveAllsConvert;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.log2.Logger2;
import com.bravero.module.live.R;
import com.bravero.module.live.live_room.LiveRoomActivity;
import com.bravero.module.live.video_player.LivePanelDecorator;
import com.bravero.widget.toptoast.TopToastMaker;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.page.BaseFragment;
import common.utils.common_collection_view.LoadMoreFooterView;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.LiveExtra;
import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.net.ApiClientFactory;
import common.utils.utils.JsonUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.RecyclerViewWrapper;
import common.utils.widget.decoration.SectionSpaceDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@RouterExport
public class LiveTwentyFourFragment extends BaseFragment implements AccountManager.AccountListener, VideoPlayerView.OnPanelShownListener, LivePanelDecorator.PlaybackListener {

    private RecyclerViewWrapper recyclerView;
    private LiveAllsAdapter adapter;
    private GridLayoutManager layoutManager;
    private SectionSpaceDecoration itemDecoration;

    /**
     * Flattened list for the adapter: for each non-empty section, one header item followed by its
     * entries. Only onFirstPageLoaded fills it; appended pages are not added here.
     */
    private List<LiveAllsConvert> convertList;
    /**
     * One pair per section holding its start index and end index in the flattened list, where end
     * = start + entries + 1; the whole list is given to itemDecoration.
     */
    private List<Pair<Integer, Integer>> contentRanges;

    /**
     * True while a first-page request is in flight; loadFirstPage does nothing while it is set.
     * Next-page loads neither check nor set it.
     */
    private boolean loading = false;

    /**
     * Page last requested; it starts at 1, loadNextPage raises it before asking, and failed or
     * empty next pages lower it again.
     */
    private int page = 1;
    private String channelCid;
    /**
     * Kept so loadFirstPage can cancel a pending next-page request before the list is replaced.
     */
    private rx.Subscription nextPageSubscription;

    private VideoPlayerView videoPlayer;
    private GlideImageView holderImage;
    private TextView titleView;
    private TextView subTitleView;

    /**
     * Focus item from the last successful getFocusNews call; openLiveRoom and onPlayClick read
     * live_id, video_id and video_source_type from its news_data JSON.
     */
    private NewsItemModel newsItem;
    /**
     * Makes the first successful, non-empty first-page load start the focus player at most once
     * per fragment instance.
     */
    private boolean autoPlayed = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twentyfour_layout, container, false);
        recyclerView = (RecyclerViewWrapper) view.findViewById(R.id.recycler_view);
        // Both registrations are undone in onDestroyView; the event bus is unregistered again in
        // onDestroy.
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must carry channel_cid. It is read before initRecyclerView because the span
        // count, adapter and paging setup depend on it, and initVideoHeader calls
        // channelCid.equals, which throws if it is null.
        channelCid = getArguments().getString("channel_cid");
        initRecyclerView();
        initVideoHeader();
        // The spinner stays up until onFirstPageLoaded or onFirstPageError hides it.
        recyclerView.showLoading();
        reloadData(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
        super.onDestroyView();
    }

    private void initRecyclerView() {
        recyclerView.setBackgroundColor(Color.parseColor("#ffffff"));
        // The span count is 2 for "all" and 1 otherwise; the decoration below uses the same count.
        layoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveAllsAdapter(getActivity(), recyclerView, channelCid);
        recyclerView.setAdapter(adapter);
        recyclerView.setErrorViewClickListener(this::onReloadClick);
        // The section ranges are set on it after every page load.
        itemDecoration = new SectionSpaceDecoration(getSpanCount(), ScreenUtils.dpToPx(16f), ScreenUtils.dpToPx(8f));
        // Paging, pull-to-refresh and the footer are wired only for the "all" channel.
        if ("all".equals(channelCid)) {
            recyclerView.addScrollListener();
            recyclerView.setOnLoadMoreListener(this::onScrollEnd);
            // Pull-to-refresh first clears the full-data flag so scroll paging can resume after an
            // empty page ended it, then reloads with the refresh animation.
            recyclerView.setDefaultOnRefreshListener(this::resetAndReload);
            this.adapter.setFooterListener(new LoadMoreFooterView.FooterListener() {
                @Override
                public boolean onRetryClick() {
                    // Scrolls back to the top, shows the no-data footer and marks the list full so
                    // paging stops. onReloadClick does the same.
                    layoutManager.smoothScrollToPosition(recyclerView.recyclerView, null, 0);
                    adapter.getFooterView().setFullText(getString(R.string.common_no_data));
                    recyclerView.setIsFullData(true);
                    return true;
                }

                @Override
                public boolean onReloadClick() {
                    layoutManager.smoothScrollToPosition(recyclerView.recyclerView, null, 0);
                    adapter.getFooterView().setFullText(getString(R.string.common_no_data));
                    recyclerView.setIsFullData(true);
                    return true;
                }

                @Override
                public boolean onLoadMoreClick() {
                    // The footer shows its loading state while the next page is requested.
                    adapter.setFooterStatus(LoadMoreFooterView.FooterStatus.loading);
                    loadNextPage();
                    return true;
                }
            });
        }
    }

    /**
     * Retry from the error view: shows the spinner and reloads page 1 without the refresh
     * animation.
     */
    void onReloadClick(View v) {
        recyclerView.showLoading();
        reloadData(false);
    }

    /**
     * Runs when the list is scrolled to its end and requests the page after the current one.
     */
    final void onScrollEnd(int itemsCount, int maxLastVisiblePosition) {
        recyclerView.onEmpty();
        loadNextPage();
    }

    final void resetAndReload() {
        this.recyclerView.setIsFullData(false);
        this.reloadData(true);
    }

    private int getSpanCount() {
        return "all".equals(channelCid) ? 2 : 1;
    }

    /**
     * Channels other than "all" have the focus player at their head.
     */
    private boolean isPlayingLiveRoom() {
        return !"all".equals(channelCid);
    }

    private void reloadData(boolean showAnim) {
        this.page = 1;
        loadFirstPage(showAnim);
    }

    private void loadFirstPage(boolean showAnim) {
        // Many callers reach this (visibility, login, logout, start, refresh events); a second
        // call while a request is pending returns without doing anything.
        if (!this.loading) {
            this.loading = true;
            this.page = 1;
            // Cancelling here keeps a late next-page result from being appended after the list is
            // rebuilt from page 1.
            if (nextPageSubscription != null) {
                nextPageSubscription.unsubscribe();
            }
            this.recyclerView.setRefreshing(showAnim);
            ApiClientFactory.getApi(LiveApi.class).getChannelItems(channelCid, page)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DETACH))
                    .subscribe(this::onFirstPageLoaded, this::onFirstPageError);
        }
    }

    /**
     * Clears loading so later loads can run. Old content is kept, and the error view is shown only
     * when the adapter has no data at all.
     */
    void onFirstPageError(Throwable e) {
        TopToastMaker.make(this.recyclerView, this.getResources().getString(R.string.top_toast_net_error));
        this.loading = false;
        this.recyclerView.hideLoading();
        this.recyclerView.setRefreshing(false);
        e.printStackTrace();
        if (this.adapter.getData() == null || this.adapter.getData().size() == 0) {
            this.recyclerView.showError();
        }
    }


    /**
     * An errno of 0 means success. An empty or missing list shows the empty view and leaves the
     * old data untouched; any other errno only shows the server message. Both paths clear loading
     * first.
     */
    void onFirstPageLoaded(ModelBase<List<LiveAlls>> listModelBase) {
        Logger2.logWithTag("msg-log", "size:" + (listModelBase.getData() == null ? 0 : listModelBase.getData().size()));
        this.loading = false;
        this.recyclerView.hideLoading();
        this.recyclerView.setRefreshing(false);
        if (listModelBase.getErrno() == 0) {
            if ((listModelBase.getData() == null) || (listModelBase.getData().size() == 0)) {
                this.recyclerView.showEmpty();
            } else {
                // The lists are reused and cleared, so every first-page load fully replaces the
                // previous content.
                if (convertList == null) {
                    convertList = new ArrayList<>();
                } else {
                    convertList.clear();
                }
                if (contentRanges == null) {
                    contentRanges = new ArrayList<>();
                } else {
                    contentRanges.clear();
                }
                List<LiveAlls> list = listModelBase.getData();
                int size = list.size();
                int first = 0;
                int second = 0;
                // Example: sections with 3, 0 and 2 entries give header(0), entries 1–3,
                // header(4), entries 5–6, and the ranges (0,4) and (4,7). A section with null or
                // empty data gets no header and no range.
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getData() == null)
                        continue;
                    int len = (list.get(i).getData()).size();
                    if (len > 0) {
                        LiveAllsConvert entity = new LiveAllsConvert();
                        entity.setId(list.get(i).getId());
                        entity.setColumn(list.get(i).getColumn());
                        entity.setIcon(list.get(i).getIcon());
                        entity.setChannel(list.get(i).getChannel());

                        entity.setIsmore(list.get(i).ismore());
                        // View type 10 marks a section header; entries use the span count (1 or 2)
                        // as their type, which keeps them apart from headers.
                        entity.setItemViewType(10);
                        convertList.add(entity);
                        for (int j = 0; j < len; j++) {
                            LiveAllsConvert obj = new LiveAllsConvert();
                            obj.setNews(list.get(i).getData().get(j));
                            // Each entry's news_data JSON is parsed into a LiveExtra and stored
                            // beside it.
                            obj.setExtra(JsonUtils.fromJson(list.get(i).getData().get(j).getNews_data(), LiveExtra.class));
                            obj.setItemViewType(getSpanCount());
                            convertList.add(obj);
                        }
                        // a section covers its title item plus its entries
                        first = second;
                        second += list.get(i).getData().size() + 1;
                        contentRanges.add(Pair.create(first, second));
                    }
                }
                itemDecoration.setContentRangeList(contentRanges);
                adapter.setData(convertList);
                // start play
                if (isPlayingLiveRoom()
                        && !autoPlayed
                        && !TextUtils.isEmpty(channelCid)) {
                    loadChannelInfo(channelCid);
                    autoPlayed = true;
                }
            }
        } else {
            ToastUtil.show(listModelBase.getErrmsg());
        }
    }

    /**
     * Example: with page at 1 this requests page 2; an error or an empty page puts page back to 1,
     * so the next scroll asks for page 2 again.
     */
    private void loadNextPage() {
        this.page++;
        // Stored so a following loadFirstPage can cancel it.
        nextPageSubscription = ApiClientFactory.getApi(LiveApi.class).getChannelItems(channelCid, page)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onNextPageLoaded, this::onNextPageError);
    }

    void onNextPageError(Throwable e) {
        this.recyclerView.hideLoading();
        this.recyclerView.setRefreshing(false);
        // Undoes the increment from loadNextPage so the same page is requested next time.
        this.page--;
        e.printStackTrace();
    }

    void onNextPageLoaded(ModelBase<List<LiveAlls>> listModelBase) {
        int second = 0;
        this.recyclerView.setRefreshing(false);
        this.recyclerView.hideLoading();
        if (listModelBase.getErrno() == 0) {
            // An empty page marks the list full, which stops further scroll paging until
            // resetAndReload, and shows the no-data text in the footer.
            if ((listModelBase.getData() == null) || (listModelBase.getData().size() == 0)) {
                this.adapter.getFooterView().setFullText(getString(R.string.common_no_data));
                this.recyclerView.setIsFullData(true);
                this.page--;
            } else {
                List<LiveAllsConvert> newConvertList = new ArrayList<>();
                List<Pair<Integer, Integer>> newContentRanges = new ArrayList<>();
                List<LiveAlls> list = listModelBase.getData();
                int size = list.size();
                int first = 0;
                // New ranges continue from the size of the list built by the last first-page load,
                // or from 0 if none was built. Example: a first page of 7 items followed by a
                // section with 4 entries gives (7,12).
                if (convertList != null) {
                    second = convertList.size();
                }
                for (int i = 0; i < size; i++) {
                    if (list.get(i).getData() == null)
                        continue;
                    int len = (list.get(i).getData()).size();
                    if (len > 0) {
                        LiveAllsConvert entity = new LiveAllsConvert();
                        entity.setId(list.get(i).getId());
                        entity.setColumn(list.get(i).getColumn());
                        entity.setIcon(list.get(i).getIcon());
                        entity.setChannel(list.get(i).getChannel());

                        entity.setIsmore(list.get(i).ismore());
                        entity.setItemViewType(10);
                        newConvertList.add(entity);
                        for (int j = 0; j < len; j++) {
                            LiveAllsConvert obj = new LiveAllsConvert();
                            obj.setNews(list.get(i).getData().get(j));
                            obj.setExtra(JsonUtils.fromJson(list.get(i).getData().get(j).getNews_data(), LiveExtra.class));
                            obj.setItemViewType(getSpanCount());
                            newConvertList.add(obj);
                        }
                        first = second;
                        second += list.get(i).getData().size() + 1;
                        newContentRanges.add(Pair.create(first, second));
                    }
                }
                if (contentRanges == null) {
                    contentRanges = new ArrayList<>();
                }
                // The decoration receives every range so far, while the adapter receives only the
                // new items.
                contentRanges.addAll(newContentRanges);
                itemDecoration.setContentRangeList(contentRanges);
                adapter.appendData(newConvertList);
            }
        } else {
            // A server error also undoes the page increment and shows the server message.
            this.page--;
            ToastUtil.show(listModelBase.getErrmsg());
        }
    }

    public void onEvent(NewsEvents.RefreshNewsEvent event) {
        // Goes through the guarded first-page path, which starts again from page 1.
        loadFirstPage(false);
    }

    private void initVideoHeader() {
        // The header view is placed inside the recycler wrapper, so its child views are looked up
        // through recyclerView.
        recyclerView.setRecyclerViewHead(LayoutInflater.from(getContext()).inflate(R.layout.fragment_twentyfour_player_layout, null, false));
        recyclerView.findViewById(R.id.title_bar).setOnClickListener(this::onHeaderClick);
        ViewGroup videoContainer = (ViewGroup) recyclerView.findViewById(R.id.video_container);
        videoPlayer = (VideoPlayerView) recyclerView.findViewById(R.id.focus_video_player);
        holderImage = (GlideImageView) recyclerView.findViewById(R.id.focus_player_holder);
        titleView = (TextView) recyclerView.findViewById(R.id.video_title);
        subTitleView = (TextView) recyclerView.findViewById(R.id.video_sub_title);
        // For "all" the player area is hidden and no player callbacks are registered.
        if (channelCid.equals("all")) {
            videoContainer.setVisibility(View.GONE);
        } else {
            // The completion and error actions are registered on the shared LiveVideoPlayer
            // instance. releaseVideoPlayer removes them, so the player stops calling into this
            // fragment after onDestroy.
            LiveVideoPlayer.getInstance().getStatsReporter().addCompletionAction(playerCallback, rx.android.schedulers.AndroidSchedulers.mainThread());
            LiveVideoPlayer.getInstance().addErrorAction(errorCallback);
            LiveVideoPlayer.getInstance().attachView(videoContainer);
            videoPlayer.addPanel(new LivePanelDecorator(videoPlayer, this));
            videoPlayer.setOnPanelShownListener(this);
            holderImage.setOnClickListener(this::onPlayClick);
        }
    }

    void onHeaderClick(View v) {
        // Schedules openLiveRoom on the main-thread worker instead of calling it directly, so it
        // runs in a later main-thread pass after the click.
        rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(this::openLiveRoom);
    }

    /**
     * Playback is stopped before leaving. Without a loaded newsItem nothing opens; a news_data
     * without live_id throws a JSONException, which is only printed.
     */
    final void openLiveRoom() {
        videoPlayer.reset();
        LiveVideoPlayer.getInstance().stopPlayback();
        if (newsItem != null) {
            try {
                JSONObject json = new JSONObject(newsItem.getNews_data());
                LiveRoomActivity.start(getActivity(), json.getString("live_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A tap on the placeholder starts playback with startPlay, unlike autoplay, which uses
     * startPlayMuted. It needs a loaded newsItem with news_data.
     */
    void onPlayClick(View v) {
        if (videoPlayer != null && newsItem != null && newsItem.getNews_data() != null) {
            try {
                JSONObject json = new JSONObject(newsItem.getNews_data());
                LiveVideoPlayer.getInstance().startPlay(getActivity(), (String) json.get("video_id"), (String) json.get("video_source_type"));
                videoPlayer.setPlaceHolderDrawable(holderImage.getDrawable());
                videoPlayer.bind();
                QHStatAgent.onEvent(getContext(), "click24livevideo");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    private void loadChannelInfo(String channelId) {
        ApiClientFactory.getApi(LiveApi.class).getFocusNews(channelId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.FragmentEvent.DESTROY_VIEW))
                .subscribe(new rx.Observer<ModelBase<NewsItemModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous newsItem and header text stay as they were.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(ModelBase<NewsItemModel> isPlayingLiveModelBase) {
                        // newsItem is replaced even with null, which also disables onPlayClick and
                        // openLiveRoom until a later load succeeds.
                        newsItem = isPlayingLiveModelBase.getData();
                        if (newsItem != null && !TextUtils.isEmpty(newsItem.getAlbum_pic()) && holderImage != null) {
                            holderImage.loadImage(newsItem.getAlbum_pic(), null);
                            titleView.setText(newsItem.getTitle());
                        }
                        if (videoPlayer != null && newsItem != null && newsItem.getNews_data() != null) {
                            try {
                                JSONObject json = new JSONObject(newsItem.getNews_data());
                                String inTitle = json.getString("in_title");
                                if (!TextUtils.isEmpty(inTitle)) {
                                    // Example: in_title "Evening" is shown as "Evening >"; an
                                    // empty in_title leaves the previous subtitle.
                                    subTitleView.setText(inTitle + " >");
                                }

                                // autoplay only when not on a mobile network
                                boolean isNetTypeMobile = NetworkState.isMobileNetwork();
                                if (!isNetTypeMobile) {
                                    videoPlayer.reset();
                                    LiveVideoPlayer.getInstance().startPlayMuted(getActivity(), json.getString("video_id"), json.getString("video_source_type"), true);
                                    videoPlayer.setPlaceHolderUrl(newsItem.getAlbum_pic());
                                    videoPlayer.bind();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * Runs on the main thread when the shared player reports completion; StopVideoEvent also calls
     * it. It leaves full screen before resetting the view.
     */
    private rx.functions.Action0 playerCallback = new rx.functions.Action0() {
        @Override
        public void call() {
            if (VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            }
            if (videoPlayer != null) {
                videoPlayer.reset();
            }
        }
    };

    /**
     * Cleans up like playerCallback, then shows the player's message for the error code.
     */
    private rx.functions.Action1<Integer> errorCallback = new rx.functions.Action1<Integer>() {
        @Override
        public void call(Integer errorCode) {
            if (VideoPlayerView.isFullScreen()) {
                VideoPlayerView.exitFullScreen();
            }
            if (videoPlayer != null) {
                videoPlayer.reset();
            }
            ToastUtil.show(LiveVideoPlayer.getErrorMessage(errorCode.intValue()));
        }
    };

    public void onEventMainThread(NewsEvents.StopVideoEvent event) {
        LiveVideoPlayer.getInstance().stopPlayback();
        // After stopping the shared player, the completion cleanup is reused to leave full screen
        // and reset the view.
        playerCallback.call();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible it reloads page 1 (once the view exists) and, for
        // player channels, refetches the focus item unless video is already playing.
        if (isVisibleToUser) {
            if (recyclerView != null) {
                loadFirstPage(false);
            }
            // Before onViewCreated channelCid is null, so the isEmpty test ends the check before
            // videoPlayer, which is still null, is touched.
            if (isPlayingLiveRoom() && !TextUtils.isEmpty(channelCid) && !videoPlayer.isPlaying()) {
                loadChannelInfo(channelCid);
            }
        }
    }

    @Override
    public void refresh(boolean forceRefresh) {

    }

    private void releaseVideoPlayer() {
        if (videoPlayer != null) {
            this.videoPlayer.reset();
        }
        LiveVideoPlayer.getInstance().removeErrorAction(errorCallback);
        LiveVideoPlayer.getInstance().getStatsReporter().removeCompletionAction(playerCallback);
    }

    @Override
    public void onDestroy() {
        QEventBus.getEventBus().unregister(this);
        releaseVideoPlayer();
        super.onDestroy();
    }

    @Override
    public void onPanelShown() {
        // Fades the title in only when it has text and is not already shown.
        if (titleView != null && !TextUtils.isEmpty(titleView.getText()) && !titleView.isShown()) {
            ObjectAnimator.ofFloat(titleView, "alpha", 0f, 1f).setDuration(500).start();
            titleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPanelHidden() {
        // Visibility turns GONE only when the fade ends, so the title stays visible while it fades
        // out.
        if (titleView != null && !TextUtils.isEmpty(titleView.getText()) && titleView.isShown()) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(titleView, "alpha", 1f, 0f);
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    titleView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            anim.setDuration(500).start();
        }
    }

    @Override
    public void onLogin2(int type) {
        // Account changes rebuild the list from page 1 through the guarded first-page path.
        loadFirstPage(false);
    }

    @Override
    public void onLogout(int type) {
        loadFirstPage(false);
    }

    @Override
    public void onStart2() {
        loadFirstPage(false);
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRegister2(int type) {

    }

    @Override
    public void onPasswordChange(int type) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPhoneChange(int type) {

    }

    @Override
    public void onPlaybackToggle() {
        // When playing, it pauses. Otherwise full screen or a pause made by the user shows the
        // mobile-network dialog. In any other case it refetches the focus item, which autoplays
        // only when the network is not mobile.
        if (LiveVideoPlayer.getInstance().isPlaying()) {
            LiveVideoPlayer.getInstance().pausePlayback();
        } else {
            if (VideoPlayerView.isFullScreen()) {
                LiveVideoPlayer.getInstance().showMobileNetDialog();
            } else if (LiveVideoPlayer.getInstance().isPausedByUser()) {
                LiveVideoPlayer.getInstance().showMobileNetDialog();
            } else if (!TextUtils.isEmpty(channelCid)) {
                loadChannelInfo(channelCid);
            }
        }
    }
}
