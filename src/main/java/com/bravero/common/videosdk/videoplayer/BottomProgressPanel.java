/*
 * Shows a playback progress bar for use while the full controls are hidden. setPanelView seeds the
 * bar from the LiveVideoPlayer singleton. Later progress changes arrive through the
 * PlayerEventDispatcher that getEventSource returns, which reaches updateProgress through
 * ProgressUpdateAction on the Android main thread. The panel hides in full screen; outside full
 * screen it takes the opposite visibility of the control panel.
 */
package com.bravero.common.videosdk.videoplayer;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.bravero.common.videosdk.R;
import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

public class BottomProgressPanel extends BasePanel {

    ProgressBar progressBar;

    /**
     * Built when the field is initialised, so the dispatcher already points at this panel before
     * any view is bound; updateProgress checks progressBar for null for that reason.
     */
    private PlayerEventDispatcher subscription =
            PlayerEventDispatcher.create()
                    .addProgressChangeAction(ProgressUpdateAction.create(this), rx.android.schedulers.AndroidSchedulers.mainThread());

    @Override
    public int getLayoutId() {
        return R.layout.video_view_decorator_bottom_progress;
    }

    @Override
    public void setPanelView(ViewGroup view) {
        super.setPanelView(view);

        progressBar = (ProgressBar) view.findViewById(R.id.bottom_progress);
        int total = LiveVideoPlayer.getInstance().getDuration();
        int progress = LiveVideoPlayer.getInstance().getCurrentPosition();
        // Seeding is skipped when either value is zero or when they are equal; for example, total
        // 60000 and progress 60000 leave the bar at its layout default.
        if (total > 0 && progress > 0 && total != progress && progressBar != null) {
            progressBar.setMax(total);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public PlayerEventDispatcher getEventSource() {
        return subscription;
    }

    void updateProgress(int total, int progress) {
        if (total > 0 && progress > 0 && progressBar != null) {
            progressBar.setMax(total);

            // The max is set before animating so the target fits the range; the bar then slides
            // linearly from its current value to the new one over one second.
            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", progress);
            animation.setDuration(1000);
            animation.setInterpolator(new LinearInterpolator());
            animation.start();
        }
    }

    @Override
    public void onPlayerNotification(VideoPlayerView.PlayerNotification notification, VideoPlayerView source) {
        if (notification == VideoPlayerView.PlayerNotification.OnEnterFullScreen) {
            if (getPanelView() != null)
                getPanelView().setVisibility(View.GONE);
        } else if (notification == VideoPlayerView.PlayerNotification.OnExitFullScreen) {
            if (getPanelView() != null)
                getPanelView().setVisibility(View.VISIBLE);
        } else if (notification == VideoPlayerView.PlayerNotification.OnShowControlPanel) {
            // Outside full screen, the bar and the control panel take turns; inside full screen,
            // OnEnterFullScreen has already hidden the bar.
            if (!VideoPlayerView.isFullScreen() && getPanelView() != null)
                getPanelView().setVisibility(View.GONE);
        } else if (notification == VideoPlayerView.PlayerNotification.OnHideControlPanel) {
            if (!VideoPlayerView.isFullScreen() && getPanelView() != null)
                getPanelView().setVisibility(View.VISIBLE);
        }
    }
}
