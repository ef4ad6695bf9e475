/*
 * Drives the live player's control panel: it wires the play/pause, mute, full-screen and
 * resolution buttons and the seek bar to the shared LiveVideoPlayer and keeps their icons and
 * progress in step with it. A cached, shared 500 ms timer samples duration and position on the
 * main thread, refreshes the controls on every tick and sends progress updates once a duration is
 * known. The subscription is made when the panel view is set and again on show, and released on
 * hide. setPanelView must run before any update, since every update writes to the views it looks
 * up. The resolution popup's open state lives in popupMenu, which the popup's dismiss listener
 * clears.
 */
package com.bravero.module.live.video_player;

import android.graphics.Color;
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

import com.bravero.base_utilities.ScreenUtils;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.PlayerPanel;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.R;

import common.utils.model.LiveChannelStreams;
import common.utils.utils.ImageUtils;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class LivePanelDecorator extends PlayerPanel
{
    /**
     * True while the user drags the seek bar thumb; updateProgress then leaves the bar's progress
     * alone so timer ticks do not pull the thumb back.
     */
    private boolean userSeeking = false;
    private PlaybackListener playbackListener;
    /**
     * Set when the resolution popup is built and cleared by its dismiss listener;
     * toggleResolutionMenu treats non-null as open.
     */
    private PopupWindow popupMenu;
    ImageView fullScreenButton;
    ImageView muteButton;
    ImageView playPauseButton;
    TextView liveTextView;
    TextView resolutionButton;
    TextView timeElapsedView;
    TextView timeRemainsView;
    VideoPlayerView videoPlayerView;
    SeekBar progressBar;
    /**
     * Built once by getPositionObservable and reused, so every later subscription attaches to the
     * same shared pipeline.
     */
    private rx.Observable<Pair<Integer, Integer>> positionObservable;
    /**
     * Current subscription to the position stream; onShown and onHidden check isUnsubscribed so it
     * is neither doubled nor released twice.
     */
    private Subscription positionSubscription;

    public interface PlaybackListener
    {
        public void onPlaybackToggle();
    }

    public LivePanelDecorator(VideoPlayerView playerView, PlaybackListener mOnClickPlayListener)
    {
        this.videoPlayerView = playerView;
        this.playbackListener = mOnClickPlayListener;
        videoPlayerView.prepare();
    }

    @Override
    public void onShown()
    {
        super.onShown();
        // Resubscribes only when there is no live subscription, so showing an already subscribed
        // panel does not add a second subscriber.
        if (positionSubscription == null || positionSubscription.isUnsubscribed()) {
            subscribePosition();
        }
    }

    @Override
    public void onHidden()
    {
        super.onHidden();
        // Releases the position subscription, unless it is already released; onShown makes it again.
        if (positionSubscription != null && !positionSubscription.isUnsubscribed()) {
            positionSubscription.unsubscribe();
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.live_panel_base;
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen)
    {
        super.onFullScreenChanged(isFullScreen);
        // Full screen shows the narrow icon and the resolution button; otherwise the enlarge icon
        // is shown and the resolution button is gone.
        fullScreenButton.setImageResource(isFullScreen ? R.mipmap.icon_zb_player_narrow : R.mipmap.icon_zb_player_enlarge);
        resolutionButton.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        updateControls();
        //刷新进度
        updateProgress(LiveVideoPlayer.getInstance().getDuration(), LiveVideoPlayer.getInstance().getCurrentPosition());
        //如果是全屏的时候
        if(isFullScreen){
            // In full screen the resolution button stays only when a current stream exists and the
            // channel offers more than one video stream; a single-stream channel hides it again,
            // overriding the VISIBLE set above. Its text is the current stream's getStream_vbt().
            if(LiveVideoPlayer.getInstance().getCurrentStream() != null && LiveVideoPlayer.getInstance().getChannelStreams() != null && LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream() != null && LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream().size() > 1){
                resolutionButton.setVisibility(View.VISIBLE);
                    resolutionButton.setText(LiveVideoPlayer.getInstance().getCurrentStream().getStream_vbt());
            }else{
                resolutionButton.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onControlPanelChanged(boolean isShow)
    {
        super.onControlPanelChanged(isShow);
    }

    @Override
    public void setPanelView(ViewGroup panelView)
    {
        super.setPanelView(panelView);
        // Each control is looked up before the listeners, the first updateControls and
        // subscribePosition, all of which write to these fields.
        timeElapsedView = (TextView)panelView.findViewById(R.id.time_elapsed);
        timeRemainsView = (TextView)panelView.findViewById(R.id.time_remains);
        progressBar = (SeekBar)panelView.findViewById(R.id.progress_bar);
        liveTextView = (TextView)panelView.findViewById(R.id.live_text);
        resolutionButton = (TextView)panelView.findViewById(R.id.resolution);
        playPauseButton = (ImageView)panelView.findViewById(R.id.play_pause);
        fullScreenButton = (ImageView)panelView.findViewById(R.id.full_screen);
        muteButton = (ImageView)panelView.findViewById(R.id.mute_btn);

        // Horizontal padding comes from the seekbar_padding dimension; vertical padding is 6 dp at
        // top and bottom.
        int seek_bar_padding = getContext().getResources().getDimensionPixelSize(R.dimen.seekbar_padding);
        progressBar.setPadding(seek_bar_padding, ScreenUtils.dpToPx(6.0F), seek_bar_padding, ScreenUtils.dpToPx(6.0F));

        playPauseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onPlayPauseClick(view);
            }
        });
        muteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onMuteClick(view);
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onFullScreenClick(view);
            }
        });
        resolutionButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onResolutionClick(view);
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Only user drags keep the control panel showing; progress set by updateProgress
                // arrives with fromUser false and is ignored here.
                if (fromUser) {
                    LivePanelDecorator.this.getPlayerView().showControlPanel();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
                // The bar's max is the player's duration, set in updateProgress, so the thumb's
                // progress is a position in the same units and goes straight to seekTo. The flag
                // is cleared only after seeking, so the next tick can move the thumb again.
                int position = seekBar.getProgress();
                LiveVideoPlayer.getInstance().seekTo(position);
                userSeeking = false;
            }
        });
        // Subscribes right away so progress starts updating as soon as the views exist, then
        // paints the controls once without waiting for the first 500 ms tick.
        subscribePosition();
        updateControls();
    }

    private void subscribePosition()
    {
        // Errors are only printed; an error ends the subscription, and because onShown checks
        // isUnsubscribed it subscribes again the next time the panel is shown.
        positionSubscription = getPositionObservable()
        .subscribe(new rx.functions.Action1()
                {
            @Override
            public void call(Object object)
            {
                onPositionChanged((Pair<Integer, Integer>) object);
            }
        }, new rx.functions.Action1()
        {
            @Override
            public void call(Object object)
            {
                ((Throwable) object).printStackTrace();
            }
        });
    }

    final void onPlayPauseClick(View v)
    {
        togglePlayback();
    }

    private void onMuteClick(View v)
    {
        toggleMute();
    }

    private void onFullScreenClick(View v)
    {
        toggleFullScreen();
    }
    private void onResolutionClick(View v)
    {
        toggleResolutionMenu();
    }

    private void onPositionChanged(Pair<Integer, Integer> pos)
    {
        updateProgress(pos.first, pos.second);
    }

    private String formatTime(int timeInMilliSeconds, boolean includeDash)
    {
        // Integer division drops the sub-second part. For example, 3725999 ms gives 3725 s, then 1
        // h, (3725 − 3600) / 60 = 2 min and 3725 − 3600 − 120 = 5 s, formatted as 01:02:05. The
        // hour field grows past two digits from 100 hours.
        int timeInSeconds = timeInMilliSeconds / 1000;
        int hours = timeInSeconds / 3600;
        int minutes = (timeInSeconds - (hours * 3600)) / 60;
        int seconds = timeInSeconds - (hours * 3600) - (minutes * 60);
        String timeStr = "%02d:%02d:%02d";
        return String.format(timeStr, hours, minutes, seconds);
    }

    private rx.Observable<Pair<Integer, Integer>> getPositionObservable()
    {
        // Created on first use because it needs the panel view's context. The activity found from
        // that context must be an RxAppCompatActivity, or the cast throws.
        if (positionObservable == null) {
            // Every 500 ms the timer ticks on the computation scheduler. Each tick is moved to the
            // main thread, stops when the activity is destroyed, becomes a (duration, position)
            // pair, refreshes the controls, and passes on only when the duration is positive.
            // share() lets all subscribers use one timer, which starts again when a subscriber
            // arrives after all others have left.
            positionObservable =
                        rx.Observable.interval(500L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) ImageUtils.getActivity(getPanelView().getContext()))
                                        .bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)
                                        )
                                .map(new rx.functions.Func1()
                                {
                                    @Override
                                    public Object call(Object it)
                                    {
                                        // The tick count is ignored; each tick simply samples the
                                        // player again.
                                        return samplePosition((Long) it);
                                    }
                                })
                                .doOnNext(new rx.functions.Action1()
                                {
                                    @Override
                                    public void call(Object object)
                                    {
                                        // Runs before the filter, so the play, mute and
                                        // stream-type controls refresh even while the duration is
                                        // still 0 or negative.
                                        refreshControls((Pair) object);
                                    }
                                })
                                .filter(new rx.functions.Func1()
                                {
                                    @Override
                                    public Object call(Object it)
                                    {
                                        // Drops samples whose duration is not positive, so the
                                        // progress text and bar change only once the player
                                        // reports a length.
                                        return hasDuration((Pair) it);
                                    }
                                })
                                .share();
        }
        return positionObservable;
    }

    private static Pair samplePosition(Long it)
    {
        // first is the duration and second the current position, the order onPositionChanged
        // passes to updateProgress.
        return new Pair<>(LiveVideoPlayer.getInstance().getDuration(), LiveVideoPlayer.getInstance().getCurrentPosition());
    }

    private void refreshControls(Pair it)
    {
        updateControls();
    }

    private static Boolean hasDuration(Pair it)
    {
        return (Integer) it.first > 0;
    }

    private void updateControls()
    {
        if (LiveVideoPlayer.getInstance().isPlaying()) {
                playPauseButton.setImageResource(R.mipmap.icon_zb_pause);
        } else {
                playPauseButton.setImageResource(R.mipmap.icon_zb_play);
        }
        if (!LiveVideoPlayer.getInstance().isMute()) {
            muteButton.setImageResource(R.mipmap.icon_zb_player_voice);
        } else {
            muteButton.setImageResource(R.mipmap.icon_zb_player_mute);
        }
        // With a current stream, its type decides between the live label and the
        // elapsed/total/seek-bar group, and exactly one of the two is visible; without one, all
        // four views are hidden.
        if(LiveVideoPlayer.getInstance().getCurrentStream() != null){
            int type = LiveVideoPlayer.getInstance().getCurrentStream().getStream_type();
            // these stream types show the live label instead of the progress controls
            if(type == 1 || type == 5 || type == 6 || type == 8){
                liveTextView.setVisibility(View.VISIBLE);
                timeRemainsView.setVisibility(View.GONE);
                timeElapsedView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }else{
                liveTextView.setVisibility(View.GONE);
                timeRemainsView.setVisibility(View.VISIBLE);
                timeElapsedView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        }else{
            //初始的状态
            liveTextView.setVisibility(View.GONE);
            timeRemainsView.setVisibility(View.GONE);
            timeElapsedView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private void updateProgress(int totalTime, int currentTime)
    {
        // A negative total skips the update entirely; zero still passes, sets the bar's max to 0
        // and shows 00:00:00. The timer path never sends zero because hasDuration filters it out,
        // but onFullScreenChanged calls this directly.
        if(totalTime >= 0){
            timeElapsedView.setText(formatTime(currentTime, false));
            // The time_remains view gets the total duration, not total minus current; for example,
            // at 65 s of a 300 s stream it shows 00:05:00 while the elapsed view shows 00:01:05.
            timeRemainsView.setText(formatTime(totalTime, true));
            progressBar.setMax(totalTime);
            if (!userSeeking) {
                progressBar.setProgress(currentTime);
            }
        }
    }

    private void togglePlayback()
    {
        // A supplied listener takes over playback toggling entirely. Only without one does the
        // panel handle it itself: it pauses when playing, and when paused it calls
        // showMobileNetDialog instead of resuming directly.
        if(playbackListener != null){
            playbackListener.onPlaybackToggle();
        }else{
            if (LiveVideoPlayer.getInstance().isPlaying()) {
                LiveVideoPlayer.getInstance().pausePlayback();
            } else {
                LiveVideoPlayer.getInstance().showMobileNetDialog();
            }
        }
    }

    private void toggleMute(){
        LiveVideoPlayer.getInstance().setMute(!LiveVideoPlayer.getInstance().isMute());
    }

    private void toggleFullScreen()
    {
        // Full-screen state is static on VideoPlayerView; the player view check only decides
        // whether to act at all.
        if (getPlayerView() != null) {
            if(VideoPlayerView.isFullScreen()){
                VideoPlayerView.exitFullScreen();
            }else{
                VideoPlayerView.enterFullScreen();
            }
            // The button stays disabled until a one-shot 3 s timer fires on the main thread;
            // take(1) ends it after that single tick. Here getContext() itself must be an
            // RxAppCompatActivity for the cast to succeed.
            fullScreenButton.setEnabled(false);
            rx.Observable.interval(3L, TimeUnit.SECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) getContext()).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY))
                    .take(1)
                    .subscribe(new rx.functions.Action1()
                    {
                        @Override
                        public void call(Object it)
                        {
                            enableFullScreenButton((Long) it);
                        }
                    }, new rx.functions.Action1()
                    {
                        @Override
                        public void call(Object object)
                        {
                            ((Throwable) object).printStackTrace();
                        }
                    });
        }
    }

    private void enableFullScreenButton(Long it)
    {
        fullScreenButton.setEnabled(true);
    }

    private void toggleResolutionMenu()
    {
        // Does nothing until the player has a channel with a stream list; when it has one, a
        // non-null popupMenu means the menu is open and the click closes it.
        if(LiveVideoPlayer.getInstance().getChannelStreams() != null &&
                LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream() != null) {
            if (popupMenu == null) {
                showResolutionMenu();
            } else {
                hidePopupMenu();
            }
        }
    }

    private void showResolutionMenu()
    {
        if (getPanelView() == null) {
            return;
        }
        if (getPlayerView() != null) {
            // Locks the control panel so it stays visible while the menu is open; clearPopupMenu
            // unlocks it on every dismissal.
            getPlayerView().setControlPanelLocked(true);
        }
        View contentLayout = LayoutInflater.from(getPanelView().getContext())
                .inflate(R.layout.video_resolution_popmenu, null);
        RelativeLayout popMenuLayout = (RelativeLayout)contentLayout;
        LinearLayout resolutionList = (LinearLayout)popMenuLayout.findViewById(R.id.resolution_list);
        // One 66×28 dp entry per video stream, centred with 35 dp
        // side margins.
        for(final LiveChannelStreams.VideoStreamEntity streamEntity : LiveVideoPlayer.getInstance().getChannelStreams().getVideo_stream()){
            TextView[] textView = new TextView[1];
            textView[0] = new TextView(getPanelView().getContext());
            textView[0].setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPx(66.0F), ScreenUtils.dpToPx(28.0F)));
            textView[0].setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params  =  (LinearLayout.LayoutParams)textView[0].getLayoutParams();
            params.setMargins(ScreenUtils.dpToPx(35.0F), 0, ScreenUtils.dpToPx(35.0F), 0);
            textView[0].setLayoutParams(params);
            // The entry for the stream now playing gets the highlight colour and a border; every
            // other entry is white.
            if(streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url())){
                textView[0].setTextColor(-57776);
            }else{
                textView[0].setTextColor(Color.WHITE);
            }
            textView[0].setTextSize(18f);
            textView[0].setText(streamEntity.getStream_vbt());
            if(streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url())){
                textView[0].setBackgroundResource(R.drawable.resolution_list_item_border);
            }
            textView[0].setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    switchResolution(streamEntity,view);
                }
            });
            resolutionList.addView(textView[0]);
        }
        popMenuLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismissResolutionMenu(view);
            }
        });
        // -1 is MATCH_PARENT for both sizes, so the popup covers its anchor area, and a tap
        // outside any entry reaches popMenuLayout's listener and closes the menu.
        popupMenu = new PopupWindow(popMenuLayout, -1, -1);
        // Being focusable and having a background drawable lets the back key and outside touches
        // dismiss the window, and each dismissal runs clearPopupMenu.
        popupMenu.setFocusable(true);
        popupMenu.setBackgroundDrawable(new BitmapDrawable());
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                clearPopupMenu();
            }
        });
        popupMenu.setAnimationStyle(R.style.dialog_fade_animation);
        // Shown over the panel view's parent at its top-left corner, with gravity 0 and no offset.
        popupMenu.showAtLocation((View)getPanelView().getParent(), 0, 0, 0);
    }

    private void switchResolution(LiveChannelStreams.VideoStreamEntity streamEntity, View v)
    {
        // Switches only when both URLs are known and differ, passing the current position to
        // playStream and relabelling the resolution button. Picking the current entry or a stream
        // without a URL just closes the menu, since the dismiss below runs in every case.
        if(streamEntity.getStream_url() != null
                && LiveVideoPlayer.getInstance().getCurrentStream() != null
                && LiveVideoPlayer.getInstance().getCurrentStream().getStream_url() != null) {
            if (!streamEntity.getStream_url().equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_url())) {
                LiveVideoPlayer.getInstance().playStream(LiveVideoPlayer.getInstance().getChannelStreams(), streamEntity, LiveVideoPlayer.getInstance().getCurrentPosition());
                resolutionButton.setText(streamEntity.getStream_vbt());
            }
        }
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    private void dismissResolutionMenu(View v)
    {
        // The field itself is reset by the dismiss listener through clearPopupMenu, not here.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Called from the dismiss listener, so every path that closes the menu resets this field and
     * lets the controls hide again.
     */
    final void clearPopupMenu() {
        popupMenu = null;
        if (getPlayerView() != null) {
            getPlayerView().setControlPanelLocked(false);
        }
    }

    private void hidePopupMenu() {
        // Same dismissal as dismissResolutionMenu, used by the toggle path; clearing popupMenu is
        // again left to the dismiss listener.
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }
}
