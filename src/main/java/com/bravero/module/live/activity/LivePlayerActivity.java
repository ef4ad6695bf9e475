/*
 * Full-screen host for the shared LiveVideoPlayer. initContent registers a stats callback and an
 * error action on the player singleton, attaches the root view, then plays streams from the intent
 * or starts playback by id and topic id. onDestroy removes the same two registrations. Player
 * events come back through small listener objects that call showError, adjustPlayerSize or
 * closePage.
 */
package com.bravero.module.live.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.videosdk.camera.PlayerEventDispatcher;
import com.bravero.common.videosdk.videoplayer.ControlPanel;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.R;

import common.utils.model.LiveChannelStreams;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

@RouterExport
public class LivePlayerActivity extends BaseSlidingActivity {

    VideoPlayerView playerView;

    /**
     * Sets only the id and topicId extras, so playback started this way takes the startPlay branch
     * in initContent.
     */
    public static void start(Context context, String id, String topicId) {
        Intent intent = new Intent(context, LivePlayerActivity.class);
        context.startActivity(intent.putExtra("topicId", topicId).putExtra("id", id));
    }

    /**
     * Size-change and completion callbacks are delivered on the main thread, because both touch
     * views or finish the activity.
     */
    private PlayerEventDispatcher playbackSubscription = PlayerEventDispatcher.create()
            .addSizeChangedAction(PlayerSizeChangeListener.create(this), rx.android.schedulers.AndroidSchedulers.mainThread())
            .addCompletionAction(PlayerFinishAction.create(this), rx.android.schedulers.AndroidSchedulers.mainThread());

    /**
     * Kept in a field so onDestroy removes the very instance that initContent added.
     */
    private final rx.functions.Action1 errorListener = PlayerErrorListener.create(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != playerView) {
            playerView.release();
        }

        // These removals undo the registrations made in initContent; without them the singleton
        // would keep references to a finished activity.
        LiveVideoPlayer.getInstance().removeErrorAction(errorListener);
        LiveVideoPlayer.getInstance().getStatsReporter().removeCallback(playbackSubscription);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_live_player);
        playerView = (VideoPlayerView) findViewById(R.id.live_video_player);
        findViewById(R.id.close).setOnClickListener(PlayerCloseClickListener.create(this));
        LiveVideoPlayer.getInstance().getStatsReporter().addCallback(playbackSubscription);
        LiveVideoPlayer.getInstance().addErrorAction(errorListener);
        LiveVideoPlayer.getInstance().attachView((ViewGroup) findViewById(R.id.root));
        playerView.addPanel(new ControlPanel(true));
        playerView.prepare();

        // A parcelable streams extra is used directly; when it is absent, the player fetches by id
        // and topicId.
        LiveChannelStreams streams = getIntent().getParcelableExtra("streams");
        if (null != streams) {
            LiveVideoPlayer.getInstance().onStreamsLoaded(streams);
        } else {
            String id = getIntent().getStringExtra("id");
            String topicId = getIntent().getStringExtra("topicId");
            LiveVideoPlayer.getInstance().startPlay(this, id, topicId);
        }
    }


    void onCloseClick(View view) {
        exitPlayer();
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen. Only a second press mutes this activity's playback and
        // closes it.
        if (VideoPlayerView.isFullScreen()) {
            VideoPlayerView.exitFullScreen();
        } else {
            LiveVideoPlayer.getInstance().muteForActivity(this);
            super.onBackPressed();
        }
    }

    /**
     * Shows the player's message for the error code, then closes the page.
     */
    void showError(int errorType) {
        String message = LiveVideoPlayer.getErrorMessage(errorType);
        ToastUtil.show(message);
        finish();
    }

    public void exitPlayer() {
        LiveVideoPlayer.getInstance().muteForActivity(this);
        finish();
    }

    /**
     * The guard skips zero sizes and an unmeasured view, which avoids a division by zero. Example:
     * a 1080-wide container with 1920x1080 video gets 1080*1080/1920 = 607 px height (integer
     * division), centred.
     */
    void adjustPlayerSize(int videoWidth, int videoHeight) {
        if (playerView == null) {
            return;
        }
        if (videoWidth > 0 && videoHeight > 0 && playerView.getMeasuredWidth() > 0) {
            int containerWidth = playerView.getMeasuredWidth();
            int height = containerWidth * videoHeight / videoWidth;
            RelativeLayout.LayoutParams paramVideo = new RelativeLayout.LayoutParams(containerWidth,
                    height);
            paramVideo.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            playerView.setLayoutParams(paramVideo);
        }
    }

    final void closePage() {
        finish();
    }
}
