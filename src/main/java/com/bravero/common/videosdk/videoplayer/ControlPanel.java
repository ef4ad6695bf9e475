/*
 * Drives the player control overlay: play/pause, mute, full screen, a seek bar with time labels, a
 * live label and a resolution popup. setPanelView must run first: it binds the views, attaches
 * small listener objects that call back into the package-private handlers, and subscribes to a
 * shared 500 ms tick stream. Each tick becomes a pair and refreshes the play and mute icons; only
 * pairs whose first value is positive reach the subscriber. onShown and onHidden resubscribe and
 * unsubscribe that stream, and popupWindow is non-null only while the resolution menu is open.
 */
package com.bravero.common.videosdk.videoplayer;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.R;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.model.LiveChannelStreams;
import common.utils.utils.ImageUtils;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class ControlPanel extends PlayerPanel {

    ImageView playPauseButton;
    ImageView muteButton;
    ImageView fullScreenButton;
    SeekBar progressBar;
    TextView remainsText;
    TextView elapsedText;
    TextView resolutionText;
    TextView liveText;
    /**
     * When false, the button is hidden during playback so there is no pause control; when playback
     * is stopped, the button always shows the play icon.
     */
    private boolean showPauseButton = true;

    public ControlPanel(boolean showPauseButton) {
        this.showPauseButton = showPauseButton;
    }

    @Override
    public void onShown() {
        super.onShown();
        // The subscription is absent until setPanelView runs and is unsubscribed by onHidden; a
        // new one is made only in those cases, so repeated onShown calls don't stack
        // subscriptions.
        if (positionSubscription == null || positionSubscription.isUnsubscribed())
            subscribePosition();
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // onShown makes positionSubscription again.
        if (positionSubscription != null && !positionSubscription.isUnsubscribed())
            positionSubscription.unsubscribe();
    }

    @Override
    public int getLayoutId() {
        return R.layout.player_ctrl_panel_base;
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        super.onFullScreenChanged(isFullScreen);
        // This reads view fields that setPanelView binds, so setPanelView must run before any
        // full-screen change reaches this panel.
        fullScreenButton.setImageResource(isFullScreen ? R.mipmap.icon_zb_player_narrow :
                R.mipmap.icon_zb_player_enlarge);
        // The label is shown by default in full screen; the block at the end hides it again when
        // there is only one stream.
        resolutionText.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);

        updateMuteButton();
        updatePlayButton();
        // Refreshes the text and bar at once instead of waiting for the next tick; unlike the tick
        // path, this also runs when the duration is zero.
        updateProgress(LiveVideoPlayer.getInstance().getDuration(),
                LiveVideoPlayer.getInstance().getCurrentPosition());

        if(LiveVideoPlayer.getInstance().getCurrentStream()!=null) {
            // these stream types show the live label instead of progress
            switch (LiveVideoPlayer.getInstance().getCurrentStream().getStream_type()) {
                // For any other stream type, these four views keep whatever visibility they
                // already had.
                case 1:
                case 5:
                case 6:
                case 8: {
                    liveText.setVisibility(View.VISIBLE);
                    remainsText.setVisibility(View.GONE);
                    elapsedText.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                } break;
            }
        }

        if (isFullScreen) {

            // The label appears only when there is a current stream and more than one video
            // stream; a list of size 1 hides it, since there is nothing to switch to.
            if(LiveVideoPlayer.getInstance().getCurrentStream()!=null&&
                    LiveVideoPlayer.getInstance().getChannelStreams()!=null&&
                    LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream() != null &&
                    LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream().size() > 1) {
                resolutionText.setVisibility(View.VISIBLE);
                // Shows the current stream's getStream_vbt value, the same text used for rows in
                // the resolution menu.
                resolutionText.setText(LiveVideoPlayer.getInstance().getCurrentStream().getStream_vbt());
            } else
                resolutionText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onControlPanelChanged(boolean show) {
        super.onControlPanelChanged(show);
        // do nothing
    }

    @Override
    public void setPanelView(ViewGroup view) {
        // The superclass stores the view first, because subscribePosition at the end of this
        // method reaches getPositionSubject, which reads getPanelView() for its context.
        super.setPanelView(view);
        elapsedText = (TextView) view.findViewById(R.id.time_elapsed);
        remainsText = (TextView) view.findViewById(R.id.time_remains);
        progressBar = (SeekBar) view.findViewById(R.id.progress_bar);

        playPauseButton = (ImageView) view.findViewById(R.id.play_pause);
        fullScreenButton = (ImageView) view.findViewById(R.id.full_screen);
        liveText = (TextView) view.findViewById(R.id.live_text);
        resolutionText = (TextView) view.findViewById(R.id.resolution);
        muteButton = (ImageView) view.findViewById(R.id.mute_btn);

        // Each control gets a small listener object that holds this panel and calls the matching
        // handler below.
        playPauseButton.setOnClickListener(PlayClickListener.create(this));
        muteButton.setOnClickListener(SilentClickListener.create(this));
        fullScreenButton.setOnClickListener(FullScreenClickListener.create(this));
        resolutionText.setOnClickListener(ControlClickListener.of(this));

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags bring the controls up; setProgress calls from the tick path
                // arrive with fromUser false and are ignored.
                if (fromUser) {
                    getPlayerView().showControlPanel();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // While this flag is set, updateProgress leaves the thumb alone so that ticks
                // don't pull it back under the finger.
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar's max is the player's duration, so its progress is already a position in
                // the player's units and goes straight to seekTo; afterwards, ticks move the thumb
                // again.
                LiveVideoPlayer.getInstance().seekTo(seekBar.getProgress());
                userSeeking = false;
            }
        });

        subscribePosition();
    }

    private void subscribePosition() {
        positionSubscription = getPositionSubject()
                .subscribe(PairSubscriber.of(this),
                        ErrorPrinter.getInstance());
    }

    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch of the seek bar.
     */
    private boolean userSeeking = false;

    final void onPlayClick(View view) {
        togglePlay();
    }

    void onSilentClick(View view) {
        toggleSilent();
    }

    void onFullScreenClick(View view) {
        toggleFullScreen();
    }

    void onResolutionClick(View view) {
        showResolutionMenu();
    }


    // position Subject is a combination of duration and elapsed time
    private Subscription positionSubscription;
    /**
     * Built lazily by getPositionSubject and kept afterwards, so every resubscription shares the
     * same tick stream.
     */
    private rx.Observable<Pair<Integer, Integer>> positionSubject;

    /**
     * The pair holds the duration first and the position second, the same order that hasDuration
     * checks.
     */
    void updatePosition(Pair pos) {
        updateProgress((Integer) pos.first, (Integer) pos.second);
    }

    /**
     * Whole seconds are split into hours, minutes and seconds, and the millisecond remainder is
     * dropped; 3725000 ms gives 3725 s, then 1 hour, (3725 - 3600) / 60 = 2 minutes and 3725 -
     * 3600 - 120 = 5 seconds, so 01:02:05. Hours are not capped, so 100 hours prints as 100:00:00.
     */
    private String formatTime(int posMs, boolean negative) {
        int pos = posMs / 1000;

        int hours = pos / 3600;
        int minutes = (pos - hours * 3600) / 60;
        int seconds = pos - hours * 3600 - minutes * 60;

        String format = "%02d:%02d:%02d";

        return String.format(format, hours, minutes, seconds);

    }

    rx.Observable<Pair<Integer, Integer>> getPositionSubject() {
        if (positionSubject == null) {
            // Ticks every 500 ms on the computation scheduler, and delivery moves to the main
            // thread so the view updates run on the UI thread. The stream ends when the hosting
            // activity is destroyed, and the cast requires the lifecycle provider for the panel's
            // context to be an RxAppCompatActivity. doOnNext runs before the filter, so the icons
            // refresh even while the duration is zero, and share() lets every subscriber use one
            // timer.
            positionSubject = rx.Observable.interval(500L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) ImageUtils.getLifecycleProvider(getPanelView().getContext())).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                    .map(LongMapper.getInstance())
                    .doOnNext(PositionChangeAction.create(this))
                    .filter(PositiveProgressFilter.getInstance())
                    .share();
        }

        return positionSubject;
    }

    /**
     * The tick value is not read; the pair holds the player's duration and position as polled at
     * call time.
     */
    static Pair toPositionPair(Long v) {
        int duration = LiveVideoPlayer.getInstance().getDuration();
        int currentPosition = LiveVideoPlayer.getInstance().getCurrentPosition();
        return new Pair<>(duration, currentPosition);
    }

    void onPositionChanged(Pair pos) {
        updatePlayButton();
        updateMuteButton();
    }

    static Boolean hasDuration(Pair pos) {
        // Zero or negative durations return false, so PositiveProgressFilter drops those ticks and
        // the seek bar keeps its last values.
        return (Integer) pos.first > 0;
    }

    private void updatePlayButton() {
        // Starts visible so that a button hidden earlier comes back; only the case of playing
        // without a pause button hides it again.
        playPauseButton.setVisibility(View.VISIBLE);

        if (LiveVideoPlayer.getInstance().isPlaying()) {
            if (!showPauseButton) {
                playPauseButton.setVisibility(View.GONE);
            } else {
                playPauseButton.setVisibility(View.VISIBLE);
                playPauseButton.setImageResource(R.mipmap.icon_zb_pause);
            }
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.mipmap.icon_zb_play);
        }
    }

    private void updateMuteButton() {
        if (!LiveVideoPlayer.getInstance().isMute()) {
            muteButton.setImageResource(R.mipmap.icon_zb_player_voice);
        } else {
            muteButton.setImageResource(R.mipmap.icon_zb_player_mute);
        }
    }

    private void updateProgress(int duration, int progress) {
        // A negative duration skips the whole update, while zero still runs and sets the bar max
        // to 0; remainsText receives the total duration, not the duration minus the position.
        if (duration >= 0) {
            elapsedText.setText(formatTime(progress, false));
            remainsText.setText(formatTime(duration, true));
            progressBar.setMax(duration);
            if (!userSeeking) {
                progressBar.setProgress(progress);
            }
        }
    }

    void togglePlay() {
        // Each toggle reports a named statistics event before acting.
        QHStatAgent.onEvent(ActivityTracker.getContext(), "video_playbutton");
        if (LiveVideoPlayer.getInstance().isPlaying()) {
            LiveVideoPlayer.getInstance().pausePlayback();
        } else {
            // When not playing, this does not resume directly; it goes through the player's
            // showMobileNetDialog.
            LiveVideoPlayer.getInstance().showMobileNetDialog();
        }
    }

    void toggleSilent() {

        QHStatAgent.onEvent(ActivityTracker.getContext(), "video_silent");
        // Flips the player's mute state; the icon catches up on the next tick or full-screen
        // change through updateMuteButton.
        LiveVideoPlayer.getInstance().setMute(!LiveVideoPlayer.getInstance().isMute());
    }

    void toggleFullScreen() {
        // Without an attached player view, the click is ignored and no event is reported; the
        // full-screen state itself is static on VideoPlayerView.
        if (getPlayerView() != null) {
            QHStatAgent.onEvent(ActivityTracker.getContext(), "video_fullscreen");
            if (VideoPlayerView.isFullScreen())
                VideoPlayerView.exitFullScreen();
            else
                VideoPlayerView.enterFullScreen();
        }
    }

    /**
     * Doubles as the menu-open flag that showResolutionMenu reads.
     */
    private PopupWindow popupWindow;

    void showResolutionMenu() {
        // Without channel streams there is nothing to list, so the click does nothing.
        if (LiveVideoPlayer.getInstance().getChannelStreams() == null
                || LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream() == null)
            return;

        // Works as a toggle: a second click while the menu is open dismisses it, and the dismiss
        // listener then resets the field so the next click reopens it.
        if (popupWindow == null)
            createResolutionMenu();
        else
            dismissPopup();
    }

    private void createResolutionMenu() {
        if(getPanelView() != null ) {

            // Locks the controls open while the menu is up; onPopupDismissed unlocks them.
            if(getPlayerView()!=null)
                getPlayerView().setControlPanelLocked(true);

            RelativeLayout popMenuLayout = (RelativeLayout) LayoutInflater.from(getPanelView().getContext()).inflate(R.layout.video_resolution_popmenu, null);
            LinearLayout resolutionList = (LinearLayout) popMenuLayout.findViewById(R.id.resolution_list);


            // Adds one row per stream in list order; the row whose URL equals the current stream's
            // URL gets a highlight colour and border, so that URL match marks the active choice.
            for (LiveChannelStreams.VideoStreamEntity streamEntity : LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream()) {
                TextView textView = new TextView(getPanelView().getContext());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(66), ScreenUtils.dpToPx(28));
                params.setMargins(ScreenUtils.dpToPx(35), 0, ScreenUtils.dpToPx(35), 0);
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(params);

                textView.setTextColor(streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url()) ?
                        0xFFFF1E50 : 0xFFFFFFFF);
                textView.setTextSize(18);
                textView.setText(streamEntity.getStream_vbt());
                if (streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url()))
                    textView.setBackgroundResource(R.drawable.resolution_list_item_border);
                // Each row's listener carries its own stream entry.
                textView.setOnClickListener(ResolutionClickListener.create(this, streamEntity));
                resolutionList.addView(textView);
            }

            popMenuLayout.setOnClickListener(PopMenuClickListener.create(this));
            // Sized to fill the parent, so the backdrop layout covers the screen and taps outside
            // the list reach PopMenuClickListener.
            popupWindow = new PopupWindow(popMenuLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            // Together with focusability, the background drawable lets the Back key dismiss the
            // window.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOnDismissListener(PopupDismissListener.create(this));
            popupWindow.setAnimationStyle(R.style.dialog_fade_animation);
            // 设置window的显示位置
            popupWindow.showAtLocation((View) getPanelView().getParent(), Gravity.NO_GRAVITY, 0, 0);

        }

    }

    void onResolutionSelected(LiveChannelStreams.VideoStreamEntity streamEntity, View view) {
        // Switches only when both URLs are known and differ, so tapping the current resolution
        // just closes the menu.
        if (streamEntity != null && streamEntity.getStream_url() != null
                && LiveVideoPlayer.getInstance().getCurrentStream() != null
                && LiveVideoPlayer.getInstance().getCurrentStream().getStream_url() != null
                && !streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url())
                ) {
            // Passes the current position so the new stream starts where the old one was.
            LiveVideoPlayer.getInstance().playStream(LiveVideoPlayer.getInstance().getChannelStreams(), streamEntity, LiveVideoPlayer.getInstance().getCurrentPosition());
            resolutionText.setText(streamEntity.getStream_vbt());
        }
        // Dismissing fires onPopupDismissed, which nulls the field and unlocks the controls.
        if(popupWindow!=null)
            popupWindow.dismiss();
    }


    void onPopupClick(View view) {
        if(popupWindow!=null)
            popupWindow.dismiss();
    }

    /**
     * Clearing here covers every dismiss path, including outside touches and Back; the controls may hide again.
     */
    final void onPopupDismissed() {
        popupWindow = null;
        if(getPlayerView()!=null)
            getPlayerView().setControlPanelLocked(false);
    }

    private void dismissPopup() {
        if(popupWindow!=null)
            popupWindow.dismiss();
    }

}
