/*
 * Inline video area for a news page, built in code as four full-size stacked layers: cover image,
 * centered play button, replay/next panel, and the VideoPlayerView on top. Play, replay and
 * setVideo all start the shared LiveVideoPlayer with the stored id, type and preview flag, then
 * bind the player view; stopPlayback unbinds it. Listeners registered on the shared player at
 * construction handle two events. On completion they show the replay panel with either next or
 * share; on error they show a toast. Both first leave full screen and unbind. The listeners are
 * removed when the view detaches.
 */
package com.bravero.module.info.newsdetail.videonews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.videoplayer.BottomProgressPanel;
import com.bravero.common.videosdk.videoplayer.ControlPanel;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.info.ModuleResources;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.NewsItemModel;
import common.utils.widget.GlideControl.GlideImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Video player layout with a cover image and play button,
 * and a replay / next video panel shown on completion.
 */
public class NewsVideoPlayerLayout extends FrameLayout {
    private final LayoutInflater inflater;

    private ImageView playButton;

    private GlideImageView coverImage;

    private View replayAndNextPanel;

    private TextView nextButton;

    private TextView shareButton;

    private VideoPlayerView videoPlayerView;

    /**
     * Set by the fragment from its first related item; decides whether completion shows next or
     * share.
     */
    private NewsItemModel nextVideo;

    /**
     * Stored by setVideo and reused by every play or replay click.
     */
    private String videoId;
    private String typeId;
    private boolean isPreView;

    public NewsItemModel getNextVideo() {
        return nextVideo;
    }

    public void setNextVideo(NewsItemModel nextVideo) {
        this.nextVideo = nextVideo;
    }

    public boolean hasNextVideo() {
        return nextVideo != null;
    }

    public NewsVideoPlayerLayout(Context context) {
        this(context, null);
    }

    public NewsVideoPlayerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Child views and shared-player listeners are created
     * immediately, so LiveVideoPlayer.getInstance() must return a player at construction.
     */
    public NewsVideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        setBackgroundColor(getResources().getColor(ModuleResources.color.btime_black));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Children are added in z order, later ones drawn on top.
        coverImage = new GlideImageView(getContext());
        addView(coverImage, layoutParams);

        playButton = new ImageView(getContext());
        playButton.setOnClickListener(PlayClickListener.create(this));
        playButton.setImageResource(ModuleResources.drawable.live_icon_play);
        addView(playButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        ));

        initReplayPanel(layoutParams);

        videoPlayerView = new VideoPlayerView(getContext());
        addView(videoPlayerView, layoutParams);
        registerListeners();
    }

    final void onPlayClick(View v) {
        playVideo();
    }

    private void initReplayPanel(FrameLayout.LayoutParams layoutParams) {
        // Inflated without a parent, then added with the same full-size params as the cover.
        replayAndNextPanel = inflater.inflate(ModuleResources.layout.layout_video_panel_replay_and_next, null);
        replayAndNextPanel.findViewById(ModuleResources.id.tv_video_replay).setOnClickListener(ReplayClickListener.create(this));
        nextButton = (TextView) replayAndNextPanel.findViewById(ModuleResources.id.tv_video_next);
        nextButton.setOnClickListener(NextClickListener.create(this));
        shareButton = (TextView) replayAndNextPanel.findViewById(ModuleResources.id.tv_video_share);
        shareButton.setOnClickListener(ShareClickListener.getInstance());
        addView(replayAndNextPanel, layoutParams);
    }


    final void onReplayClick(View v) {
        playVideo();
    }

    final void onNextClick(View v) {
        // Posts an item event carrying nextVideo; the button is visible only when nextVideo is
        // set.
        QEventBus.getEventBus().post(new NewsEvents.NewsItemEvent(getNextVideo()));
    }

    static void onShareClick(View v) {
        QEventBus.getEventBus().post(new NewsEvents.ShareVideoEvent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the listeners stops the shared player from calling this view after it detaches;
        // unbinding then releases the player view.
        unregisterListeners();
        stopPlayback();
    }

    // Sets up the player panels and registers the completion and error listeners
    public void registerListeners() {
        videoPlayerView.addPanel(new ControlPanel(true));
        videoPlayerView.addPanel(new BottomProgressPanel());
        // Completion callbacks are delivered on the main thread because they change view
        // visibility; error callbacks are added without a scheduler.
        LiveVideoPlayer.getInstance().getStatsReporter().addCompletionAction(playbackCompletedListener, AndroidSchedulers.mainThread());
        LiveVideoPlayer.getInstance().addErrorAction(playbackErrorListener);
    }

    public void unregisterListeners() {
        LiveVideoPlayer.getInstance().getStatsReporter().removeCompletionAction(playbackCompletedListener);
        LiveVideoPlayer.getInstance().removeErrorAction(playbackErrorListener);
    }

    public void stopPlayback() {
        if (videoPlayerView != null) {
            videoPlayerView.unbind();
        }
    }

    public void pausePlayback(){
        if (videoPlayerView != null) {
            // Binds the view to the shared player, the reverse of stopPlayback.
            videoPlayerView.bind();
        }
    }

    public void setVideo(String pic, String video_id, String typeId, boolean is_preView) {
        // Loads the cover, stores the ids and preview flag, then starts playback at once.
        if (coverImage != null) {
            coverImage.loadImage(pic);
        }

        this.typeId = typeId;
        this.videoId = video_id;
        this.isPreView = is_preView;
        playVideo();
    }

    /**
     * Play the video
     */
    private void playVideo() {
        // The preview flag is set before startPlay. The Context must be an Activity or the cast
        // throws.
        LiveVideoPlayer.getInstance().setPreview(isPreView);
        LiveVideoPlayer.getInstance().startPlay((Activity) getContext(), videoId, typeId);
        // After starting, binds this layout's player view to the shared player.
        pausePlayback();
    }

    private Action0 playbackCompletedListener = new Action0() {
        @Override
        public void call() {
            // On completion: leave full screen, unbind, hide the play button, and show the panel.
            // The panel shows next when a next video exists and share otherwise; for example, a
            // first related item of type 3 gives next.
            if (VideoPlayerView.isFullScreen()) VideoPlayerView.exitFullScreen();
            if (videoPlayerView != null) {
                videoPlayerView.unbind();
            }
            playButton.setVisibility(GONE);
            nextButton.setVisibility(hasNextVideo() ? VISIBLE : GONE);
            shareButton.setVisibility(hasNextVideo() ? GONE : VISIBLE);
            replayAndNextPanel.setVisibility(VISIBLE);
        }
    };

    private Action1<Integer> playbackErrorListener = new Action1<Integer>() {
        @Override
        public void call(Integer errorCode) {
            // Unbinds the same way as completion but leaves the panel hidden, and shows the
            // message LiveVideoPlayer maps from the error code.
            if (VideoPlayerView.isFullScreen()) VideoPlayerView.exitFullScreen();
            if (videoPlayerView != null) {
                videoPlayerView.unbind();
            }
            ToastUtil.show(LiveVideoPlayer.getErrorMessage(errorCode));
        }
    };
}
