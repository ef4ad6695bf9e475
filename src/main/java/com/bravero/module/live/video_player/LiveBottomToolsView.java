/*
 * Bottom control bar of the live player panel. When the panel view is set it binds its views and
 * shapes them by room state: chat rooms get emoji and danmu buttons, and record clients get no
 * progress area. It then reacts to clicks and to lock changes from LiveRoomRegistry. Progress
 * comes from a shared 500 ms RxJava poll of the LiveVideoPlayer singleton: each tick becomes a
 * (duration, position) pair and refreshes the play icon, and when the duration is positive it also
 * updates the time labels and the seek bar. setPanelView registers for notifications and
 * subscribes, and onHidden undoes both, so the two must stay paired.
 */
package com.bravero.module.live.video_player;

import android.support.v4.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravero.common.imsdk.room.ChatRoomApi;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.videosdk.camera.LiveRecordManager;
import com.bravero.common.videosdk.camera.LiveRoomNotify;
import com.bravero.common.videosdk.camera.LiveRoomRegistry;
import com.bravero.common.videosdk.videoplayer.BasePanel;
import com.bravero.common.videosdk.videoplayer.GestureController;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.module.live.LiveRes;
import com.bravero.module.live.widget.ShareDialogHelper;

import common.utils.prefs.AppSettings;
import common.utils.utils.ImageUtils;
import common.utils.utils.report.EventReporter;

import rx.Observable;
import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class LiveBottomToolsView extends BasePanel implements View.OnClickListener, LiveRoomNotify {
    ImageView sendDanmuButton;
    ImageView shareButton;
    ImageView moreToolsButton;
    ImageView lockButton;
    LinearLayout bottomLinearLayout;
    View bottomContainer;
    SeekBar progressBar;
    TextView timeElapsedView;
    TextView timeRemainsView;
    ImageView playButton;
    View progressBarArea;
    /**
     * Six like-emoji buttons, shown and clickable only in chat rooms; selectEmoji highlights one
     * at a time, and emoji1Button starts selected.
     */
    ImageView emoji1Button;
    ImageView emoji2Button;
    ImageView emoji3Button;
    ImageView emoji4Button;
    ImageView emoji5Button;
    ImageView emoji6Button;
    /**
     * The stub is inflated at most once; introView caches the result so later shows only toggle
     * its visibility.
     */
    ViewStub introViewStub;
    View introView;
    /**
     * Built lazily and cached by getProgressObservable; share() lets subscribers reuse one
     * interval timer.
     */
    private Observable<Pair<Integer, Integer>> progressObservable;
    /**
     * Assigned only when the progress area is shown, so it stays null for record clients, a case
     * onHidden handles.
     */
    private Subscription progressSubscription;
    private String roomId;
    private LiveRecordManager roomInfo;
    /**
     * True while the user drags the seek bar thumb; updateProgress then skips setProgress so
     * polled positions do not pull the thumb back.
     */
    private boolean seeking = false;

    /**
     * roomId keys every LiveRoomRegistry lookup and notify registration; no views are bound until
     * setPanelView runs.
     */
    public LiveBottomToolsView(String roomId) {
        this.roomId = roomId;
    }

    @Override
    public int getLayoutId() {
        return LiveRes.layout.player_bottom_tools;
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    /**
     * Every view field is assigned here, so this must run before any method that touches them; it
     * also starts progress polling and registers for room notifications.
     */
    @Override
    public void setPanelView(ViewGroup decoratorView) {
        super.setPanelView(decoratorView);
        this.sendDanmuButton = (ImageView) decoratorView.findViewById(LiveRes.id.senddanmu_btn);
        this.shareButton = (ImageView) decoratorView.findViewById(LiveRes.id.share);
        this.moreToolsButton = (ImageView) decoratorView.findViewById(LiveRes.id.more_tools);
        this.lockButton = (ImageView) decoratorView.findViewById(LiveRes.id.lock_btn);
        this.bottomContainer = decoratorView.findViewById(LiveRes.id.container_bottom);
        this.progressBar = (SeekBar) decoratorView.findViewById(LiveRes.id.progress_bar);
        this.timeElapsedView = (TextView) decoratorView.findViewById(LiveRes.id.time_elapsed);
        this.timeRemainsView = (TextView) decoratorView.findViewById(LiveRes.id.time_remains);
        this.playButton = (ImageView) decoratorView.findViewById(LiveRes.id.play_btn);
        this.progressBarArea = decoratorView.findViewById(LiveRes.id.progressbar_area);
        this.emoji1Button = (ImageView) decoratorView.findViewById(LiveRes.id.iv_emoji1);
        this.emoji2Button = (ImageView) decoratorView.findViewById(LiveRes.id.iv_emoji2);
        this.emoji3Button = (ImageView) decoratorView.findViewById(LiveRes.id.iv_emoji3);
        this.emoji4Button = (ImageView) decoratorView.findViewById(LiveRes.id.iv_emoji4);
        this.emoji5Button = (ImageView) decoratorView.findViewById(LiveRes.id.iv_emoji5);
        this.emoji6Button = (ImageView) decoratorView.findViewById(LiveRes.id.iv_emoji6);
        this.bottomLinearLayout = (LinearLayout) decoratorView.findViewById(LiveRes.id.bottom_linearlayout);
        this.introViewStub = (ViewStub) decoratorView.findViewById(LiveRes.id.intro_view_stub_clean);
        this.emoji1Button.setSelected(true);
        this.moreToolsButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.lockButton.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        FrameLayout.LayoutParams param;
        // For a missing room or a non-chat room, the emoji and danmu buttons are hidden, their
        // click listeners are never set, and the remaining buttons are pushed to the right end.
        if (LiveRoomRegistry.getLiveRoom(this.roomId) == null || !LiveRoomRegistry.getLiveRoom(this.roomId).isChat()) {
            this.bottomLinearLayout.setGravity(Gravity.END);
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            param.gravity = Gravity.RIGHT;
            this.bottomLinearLayout.setLayoutParams(param);
            this.emoji1Button.setVisibility(View.GONE);
            this.emoji2Button.setVisibility(View.GONE);
            this.emoji3Button.setVisibility(View.GONE);
            this.emoji4Button.setVisibility(View.GONE);
            this.emoji5Button.setVisibility(View.GONE);
            this.emoji6Button.setVisibility(View.GONE);
            this.sendDanmuButton.setVisibility(View.GONE);
        } else {
            // Chat room: emoji and danmu buttons get this view as their listener and are shown.
            this.emoji1Button.setOnClickListener(this);
            this.emoji2Button.setOnClickListener(this);
            this.emoji3Button.setOnClickListener(this);
            this.emoji4Button.setOnClickListener(this);
            this.emoji5Button.setOnClickListener(this);
            this.emoji6Button.setOnClickListener(this);
            this.sendDanmuButton.setOnClickListener(this);
            this.emoji1Button.setVisibility(View.VISIBLE);
            this.emoji2Button.setVisibility(View.VISIBLE);
            this.emoji3Button.setVisibility(View.VISIBLE);
            this.emoji4Button.setVisibility(View.VISIBLE);
            this.emoji5Button.setVisibility(View.VISIBLE);
            this.emoji6Button.setVisibility(View.VISIBLE);
            this.sendDanmuButton.setVisibility(View.VISIBLE);
        }
        // An unregistered room counts as unlocked. An unlocked room shows live_lock_on and a
        // locked one shows live_lock_off, the same pairing onClick uses after a toggle.
        boolean isLock = false;
        if (LiveRoomRegistry.getLiveRoom(this.roomId) != null) {
            isLock = LiveRoomRegistry.getLiveRoom(this.roomId).isLock();
        }
        this.lockButton.setImageDrawable(getContext().getResources().getDrawable(isLock ? LiveRes.drawable.live_lock_off : LiveRes.drawable.live_lock_on));
        // Only non-record clients, or a missing room, get the progress area and the poll; record
        // clients hide the area and never subscribe.
        if (LiveRoomRegistry.getLiveRoom(this.roomId) == null || !LiveRoomRegistry.getLiveRoom(this.roomId).isRecordClient()) {
            this.progressBarArea.setVisibility(View.VISIBLE);
            // Stream types 1, 5, 6 and 8 hide the time labels, seek bar and play button while the
            // area stays visible. Other types, or no player or stream, leave them shown, and
            // onLockChanged repeats this check on unlock.
            if (!(LiveVideoPlayer.getInstance() == null || LiveVideoPlayer.getInstance().getCurrentStream() == null)) {
                int i = LiveVideoPlayer.getInstance().getCurrentStream().getStream_type();
                switch (i) {
                    case 1:
                    case 5:
                    case 6:
                    case 8:
                        this.timeRemainsView.setVisibility(View.GONE);
                        this.timeElapsedView.setVisibility(View.GONE);
                        this.progressBar.setVisibility(View.GONE);
                        this.playButton.setVisibility(View.GONE);
                        break;
                }
            }
            this.progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Marks a drag in progress so polled positions stop moving the thumb.
                    LiveBottomToolsView.this.seeking = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks once, on release, to the thumb value, which shares units with
                    // getDuration because setMax and setProgress are fed from it. Clearing seeking
                    // afterwards lets the poll move the thumb again.
                    if (LiveVideoPlayer.getInstance() != null) {
                        LiveVideoPlayer.getInstance().seekTo(seekBar.getProgress());
                    }
                    LiveBottomToolsView.this.seeking = false;
                }
            });
            // Errors are only printed by StackTraceConsumer; the subscription is kept so onHidden
            // can cancel it.
            this.progressSubscription = getProgressObservable().subscribe(ProgressPairConsumer.create(this), StackTraceConsumer.getInstance());
        } else {
            this.progressBarArea.setVisibility(View.GONE);
        }
        // onHidden removes this registration.
        LiveRoomRegistry.addNotify(this.roomId, this);
        // The guide appears while this setting is true, and showIntroGuide clears it, so it is
        // shown only once.
        if (AppSettings.isIntroLiveRoomClean()) {
            showIntroGuide();
        }
    }

    /**
     * Called for each filtered tick by ProgressPairConsumer; first is the duration and second the
     * current position.
     */
    final void onProgressUpdate(Pair<Integer, Integer> progress) {
        updateProgress(progress.first.intValue(), progress.second.intValue());
    }

    // Polls the player every 500 ms until the activity is destroyed, emitting (duration, position) pairs.
    private Observable<Pair<Integer, Integer>> getProgressObservable() {
        // The context's activity must be an RxAppCompatActivity for the cast to succeed, and
        // emissions stop at its DESTROY event. Order matters here: the tick-to-pair map and the
        // play-icon update run on the main thread for every tick, and only after them does the
        // filter drop ticks whose duration is not positive.
        if (this.progressObservable == null) {
            this.progressObservable = Observable.interval(500L, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).compose(((com.trello.rxlifecycle.components.support.RxAppCompatActivity) ImageUtils.getActivity(getContext())).bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).map(PositionPairMapper.getInstance()).doOnNext(ProgressUpdateConsumer.create(this)).filter(HasDurationFilter.getInstance()).share();
        }
        return this.progressObservable;
    }

    /**
     * The tick value is not used; each call reads the duration and position from the player
     * singleton, in that order.
     */
    static Pair<Integer, Integer> toProgressPair(Long tick) {
        return new Pair(Integer.valueOf(LiveVideoPlayer.getInstance().getDuration()), Integer.valueOf(LiveVideoPlayer.getInstance().getCurrentPosition()));
    }

    /**
     * Runs for every tick, before the duration filter; the pair's values are not read.
     */
    void onPlayStateUpdate(Pair<Integer, Integer> progress) {
        updatePlayButton();
    }

    /**
     * Filter predicate that is true only for a positive duration; for example, (0, 0) before the
     * player reports a length is dropped.
     */
    static Boolean hasDuration(Pair<Integer, Integer> progress) {
        return Boolean.valueOf(progress.first.intValue() > 0);
    }

    private void updatePlayButton() {
        if (LiveVideoPlayer.getInstance().isPlaying()) {
            this.playButton.setImageResource(LiveRes.mipmap.icon_zb_pause);
        } else {
            this.playButton.setImageResource(LiveRes.mipmap.icon_zb_play);
        }
    }

    /**
     * Splits milliseconds with integer division. For example, 3,725,000 ms gives 3725 s, then 1 h,
     * (3725 − 3600) / 60 = 2 min and 125 − 120 = 5 s, so "01:02:05", or "/01:02:05" when
     * isRemaining is true. Hours do not wrap at 24, and sub-second remainders are dropped.
     */
    private String formatTime(int millSeconds, boolean isRemaining) {
        String strRemaining;
        if (isRemaining) {
            strRemaining = "/%02d:%02d:%02d";
        } else {
            strRemaining = "%02d:%02d:%02d";
        }
        int seconds = millSeconds / 1000;
        int minutes = (seconds - ((seconds / 3600) * 3600)) / 60;
        return String.format(strRemaining, new Object[]{Integer.valueOf(seconds / 3600), Integer.valueOf(minutes), Integer.valueOf(seconds - ((seconds / 3600) * 3600) - (minutes * 60))});
    }

    /**
     * timeRemainsView gets the full duration, prefixed with a slash by formatTime. setMax runs
     * before setProgress so the new position is checked against the current length.
     */
    private void updateProgress(int duration, int elapsed) {
        if (duration >= 0) {
            this.timeElapsedView.setText(formatTime(elapsed, false));
            this.timeRemainsView.setText(formatTime(duration, true));
            this.progressBar.setMax(duration);
            if (!this.seeking) {
                this.progressBar.setProgress(elapsed);
            }
        }
    }

    /**
     * Does nothing when there is no player. A playing player is paused; otherwise
     * showMobileNetDialog is called, and no direct resume happens here. The icon changes on the
     * next poll tick, not here.
     */
    public void togglePlayPause() {
        if (LiveVideoPlayer.getInstance() != null) {
            if (LiveVideoPlayer.getInstance().isPlaying()) {
                LiveVideoPlayer.getInstance().pausePlayback();
            } else {
                LiveVideoPlayer.getInstance().showMobileNetDialog();
            }
        }
    }

    @Override
    public void onHidden() {
        // Undoes the registration and subscription made in setPanelView; the null check covers
        // record clients, which never subscribe.
        LiveRoomRegistry.removeNotify(this.roomId, this);
        if (!(this.progressSubscription == null || this.progressSubscription.isUnsubscribed())) {
            this.progressSubscription.unsubscribe();
        }
        super.onHidden();
    }

    @Override
    public void onLockChanged(boolean isLock) {
        // On lock, non-record clients (or a missing room) fade out the progress area and bottom
        // container, while record clients hide the share button and bottom container at once.
        if (isLock) {
            if (LiveRoomRegistry.getLiveRoom(this.roomId) == null || !LiveRoomRegistry.getLiveRoom(this.roomId).isRecordClient()) {
                GestureController.fadeLockIcon(isLock, this.progressBarArea);
                GestureController.fadeLockIcon(isLock, this.bottomContainer);
                return;
            }
            this.shareButton.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.GONE);
            return;
        }
        // Unlocking a non-record client fades both back in, then hides the time labels, seek bar
        // and play button again for stream types 1, 5, 6 and 8, as setPanelView does.
        if (LiveRoomRegistry.getLiveRoom(this.roomId) == null || !LiveRoomRegistry.getLiveRoom(this.roomId).isRecordClient()) {
            GestureController.fadeLockIcon(isLock, this.progressBarArea);
            GestureController.fadeLockIcon(isLock, this.bottomContainer);
            if (!(LiveVideoPlayer.getInstance() == null || LiveVideoPlayer.getInstance().getCurrentStream() == null)) {
                int i = LiveVideoPlayer.getInstance().getCurrentStream().getStream_type();
                switch (i) {
                    case 1:
                    case 5:
                    case 6:
                    case 8:
                        this.timeRemainsView.setVisibility(View.GONE);
                        this.timeElapsedView.setVisibility(View.GONE);
                        this.progressBar.setVisibility(View.GONE);
                        this.playButton.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            }
            return;
        }
        // Unlocking a record client shows only the bottom container; the share button's visibility
        // is left unchanged here.
        this.bottomContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowChanged(boolean isShow) {
    }

    @Override
    public void onExitFullScreen(boolean isExitFullScreen) {
    }

    @Override
    public void onUserExitFullScreen(String uid, boolean isFollow) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onClick(View v) {
        // Used only by the lock branch: it starts true and becomes false only when the room was
        // locked, so it always ends as the negation of isLock.
        boolean newLock = true;
        int id = v.getId();
        if (id == LiveRes.id.more_tools) {
            // Nothing opens when the room is not registered. Record clients and non-chat rooms
            // pass shareButton to the dialog controller, and chat rooms pass the clicked view.
            if (LiveRoomRegistry.getLiveRoom(this.roomId) != null) {
                if (LiveRoomRegistry.getLiveRoom(this.roomId).isRecordClient() || !LiveRoomRegistry.getLiveRoom(this.roomId).isChat()) {
                    new MoreToolsDialogController(getContext(), this.roomId, this.roomInfo, this.shareButton).getDialog();
                } else {
                    new MoreToolsDialogController(getContext(), this.roomId, this.roomInfo, v).getDialog();
                }
            }
        } else if (id == LiveRes.id.senddanmu_btn) {
            new CommentInputDialog(getContext(), this.roomId, null).showDialog();
        } else if (id == LiveRes.id.share) {
            if (LiveRoomRegistry.getLiveRoom(this.roomId) != null) {
                new ShareDialogHelper(ImageUtils.getActivity(getContext()), LiveRoomRegistry.getLiveRoom(this.roomId).getShareInfo(), true, null).getDialog();
            }
        } else if (id == LiveRes.id.iv_emoji1) {
            selectEmoji(1);
        } else if (id == LiveRes.id.iv_emoji2) {
            selectEmoji(2);
        } else if (id == LiveRes.id.iv_emoji3) {
            selectEmoji(4);
        } else if (id == LiveRes.id.iv_emoji4) {
            selectEmoji(3);
        } else if (id == LiveRes.id.iv_emoji5) {
            selectEmoji(5);
        } else if (id == LiveRes.id.iv_emoji6) {
            selectEmoji(6);
        } else if (id == LiveRes.id.lock_btn) {
            EventReporter.reportEvent(getContext(), "Click_LiveRecord_Lock");
            if (LiveRoomRegistry.getLiveRoom(this.roomId) != null) {
                // Sets the icon for the new state (a new lock of true shows live_lock_off), flips
                // the registry's lock flag, and broadcasts the new value.
                boolean isLock = LiveRoomRegistry.getLiveRoom(this.roomId).isLock();
                this.lockButton.setImageDrawable(getContext().getResources().getDrawable(isLock ? LiveRes.drawable.live_lock_on : LiveRes.drawable.live_lock_off));
                LiveRoomRegistry.getLiveRoom(this.roomId).setLock(!isLock);
                if (isLock) {
                    newLock = false;
                }
                LiveRoomRegistry.notifyLockChanged(this.roomId, newLock);
            }
        } else if (id == LiveRes.id.play_btn) {
            togglePlayPause();
        }
    }

    /**
     * Clears all six highlights, then highlights the button for the code; a code outside 1 to 6
     * leaves none highlighted. It then stores the code as the room's landscape emoji, sends one
     * like with that code, and reports the click.
     */
    private void selectEmoji(int emoji) {
        this.emoji1Button.setSelected(false);
        this.emoji2Button.setSelected(false);
        this.emoji3Button.setSelected(false);
        this.emoji4Button.setSelected(false);
        this.emoji5Button.setSelected(false);
        this.emoji6Button.setSelected(false);
        if (1 == emoji) {
            this.emoji1Button.setSelected(true);
        } else if (2 == emoji) {
            this.emoji2Button.setSelected(true);
        } else if (4 == emoji) {
            this.emoji3Button.setSelected(true);
        } else if (3 == emoji) {
            this.emoji4Button.setSelected(true);
        } else if (5 == emoji) {
            this.emoji5Button.setSelected(true);
        } else if (6 == emoji) {
            this.emoji6Button.setSelected(true);
        }
        ChatRoomManager.getRoom(this.roomId).setCurrentEmojiLandscape(emoji);
        ChatRoomApi.clickLike(this.roomId, emoji, 1);
        EventReporter.reportEvent(getContext(), "Click_LiveHalfScreen_Like");
    }

    /**
     * A ViewStub can be inflated only once, so later calls reuse introView and just make it
     * visible. Both listeners are set again on every call, and either click hides the overlay.
     */
    public void showIntroGuide() {
        if (this.introView == null) {
            this.introView = this.introViewStub.inflate();
        } else {
            this.introView.setVisibility(View.VISIBLE);
        }
        ((Button) this.introView.findViewById(LiveRes.id.clean_know_btn)).setOnClickListener(KnowClickListener.create(this));
        this.introView.setOnClickListener(IntroClickListener.create(this));
        AppSettings.setIntroLiveRoomClean(false);
    }

    void hideIntroView(View view) {
        // Sets GONE rather than removing the view, so showIntroGuide can show it again.
        this.introView.setVisibility(View.GONE);
    }

    void dismissIntroView(View view) {
        this.introView.setVisibility(View.GONE);
    }
}
