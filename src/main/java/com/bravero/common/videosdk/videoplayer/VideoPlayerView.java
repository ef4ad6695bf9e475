package com.bravero.common.videosdk.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.common.videosdk.camera.PlayerEventDispatcher;
import com.bumptech.glide.Glide;

import common.utils.utils.ImageUtils;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The view a video plays in: the shared {@link LiveVideoPlayer}'s picture, a placeholder image until it plays, the
 * control panels ({@link PlayerPanel}) that a tap shows and that hide again after a while, and the decorations
 * ({@link BasePanel}) that stay. One view at a time is bound to the player; that view can go full screen, where the
 * panels added meanwhile stay until it leaves full screen.
 */
public class VideoPlayerView extends RelativeLayout {
    private static final long CONTROLS_SHOWN_MS = 3000L;

    public enum PlayerNotification {
        OnEnterFullScreen, OnExitFullScreen, OnShowControlPanel, OnHideControlPanel
    }

    public interface OnPanelShownListener {
        void onPanelShown();

        void onPanelHidden();
    }

    private static VideoPlayerView bindingView;
    private static boolean fullScreen;

    private FrameLayout videoLayer;
    private ImageView placeHolder;
    private ProgressBar loadingView;
    private View topPanel;
    private View bottomPanel;
    private final List<PlayerPanel> controlPanels = new ArrayList<>();
    private final List<BasePanel> decorators = new ArrayList<>();
    private final List<Object> fullScreenPanels = new ArrayList<>();
    private boolean topPanelEnabled = true;
    private boolean bottomPanelEnabled = true;
    private boolean controlsShown;
    private boolean controlPanelLocked;
    private Subscription hideTimer;
    private rx.functions.Action2<PlayerNotification, VideoPlayerView> notificationListener;
    private OnPanelShownListener panelShownListener;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private int normalOrientation;

    private final PlayerEventDispatcher playerEvents = PlayerEventDispatcher.create()
            .addProgressChangeAction(ProgressChangeListener.of(this), rx.android.schedulers.AndroidSchedulers.mainThread())
            .addBufferingUpdateAction(BufferChangeListener.of(this), rx.android.schedulers.AndroidSchedulers.mainThread())
            .addCompletionAction(ShowControlsAction.of(this), rx.android.schedulers.AndroidSchedulers.mainThread());

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the view's layers once; the view then takes the player's panels and is the one full screen acts on.
     */
    public void prepare() {
        buildLayers();
        bindingView = this;
    }

    private void buildLayers() {
        if (videoLayer == null) {
            videoLayer = new FrameLayout(getContext());
            addView(videoLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            placeHolder = new ImageView(getContext());
            placeHolder.setScaleType(ImageView.ScaleType.CENTER_CROP);
            placeHolder.setVisibility(GONE);
            addView(placeHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            LayoutParams shade = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * getResources().getDisplayMetrics().density));
            topPanel = new View(getContext());
            topPanel.setBackgroundColor(0x66000000);
            addView(topPanel, new LayoutParams(shade));
            bottomPanel = new View(getContext());
            bottomPanel.setBackgroundColor(0x66000000);
            LayoutParams bottom = new LayoutParams(shade);
            bottom.addRule(ALIGN_PARENT_BOTTOM);
            addView(bottomPanel, bottom);
            loadingView = new ProgressBar(getContext());
            LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            center.addRule(CENTER_IN_PARENT);
            addView(loadingView, center);
            setOnClickListener(PlayerClickListener.of(this));
            LiveVideoPlayer.getInstance().getStatsReporter().addCallback(playerEvents);
            Activity activity = ImageUtils.getActivity(getContext());
            if (activity != null) {
                ActivityTracker.addActivityListener(BrightnessCallback.getInstance(), activity);
            }
            applyControlsVisibility();
            updateLoading();
        }
    }

    /**
     * Shows the player's picture in this view; from now on this is the bound view.
     */
    public void bind() {
        prepare();
        LiveVideoPlayer.getInstance().attachView(videoLayer);
        if (LiveVideoPlayer.getInstance().isPlaying()) {
            placeHolder.setVisibility(GONE);
        }
        updateLoading();
    }

    /**
     * Leaves the player to another view: this view no longer acts on full screen and hides its controls.
     */
    public void unbind() {
        if (bindingView == this) {
            if (fullScreen) {
                exitFullScreen();
            }
            bindingView = null;
        }
        hideControls();
    }

    /**
     * Stops the playback shown here and puts the placeholder back.
     */
    public void stop() {
        if (bindingView == this || isPlaying()) {
            LiveVideoPlayer.getInstance().stopPlayback();
        }
        reset();
    }

    /**
     * Back to the placeholder, the player left as it is (a view never built has none to show).
     */
    public void reset() {
        unbind();
        if (videoLayer != null) {
            showPlaceHolder();
        }
    }

    /**
     * Stops, takes every panel off and lets go of the player's events.
     */
    public void release() {
        stop();
        for (PlayerPanel panel : new ArrayList<>(controlPanels)) {
            removePanel(panel);
        }
        for (BasePanel panel : new ArrayList<>(decorators)) {
            removePanel(panel);
        }
        LiveVideoPlayer.getInstance().getStatsReporter().removeCallback(playerEvents);
        notificationListener = null;
        panelShownListener = null;
    }

    public boolean isPlaying() {
        return bindingView == this && LiveVideoPlayer.getInstance().isPlaying();
    }

    /**
     * A control panel: shown with the controls, told of full screen changes.
     */
    public void addPanel(PlayerPanel panel) {
        buildLayers();
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(panel.getLayoutId(), this, false);
        addView(view);
        panel.setPlayerView(this);
        panel.setPanelView(view);
        if (panel.getEventSource() != null) {
            LiveVideoPlayer.getInstance().getStatsReporter().addCallback(panel.getEventSource());
        }
        controlPanels.add(panel);
        if (fullScreen && bindingView == this) {
            fullScreenPanels.add(panel);
        }
        panel.onFullScreenChanged(fullScreen && bindingView == this);
        view.setVisibility(controlsShown ? VISIBLE : GONE);
        if (controlsShown) {
            panel.onShown();
        }
    }

    /**
     * A decoration: shown until it is removed (or, when added in full screen, until full screen ends).
     */
    public void addPanel(BasePanel panel) {
        buildLayers();
        panel.attachTo(this);
        decorators.add(panel);
        if (fullScreen && bindingView == this) {
            fullScreenPanels.add(panel);
        }
    }

    private void removePanel(Object panel) {
        if (panel instanceof PlayerPanel) {
            PlayerPanel control = (PlayerPanel) panel;
            if (controlsShown) {
                control.onHidden();
            }
            if (control.getEventSource() != null) {
                LiveVideoPlayer.getInstance().getStatsReporter().removeCallback(control.getEventSource());
            }
            removeView(control.getPanelView());
            controlPanels.remove(control);
        } else if (panel instanceof BasePanel) {
            ((BasePanel) panel).detach();
            decorators.remove(panel);
        }
    }

    public void setTopPanelEnabled(boolean enabled) {
        topPanelEnabled = enabled;
        applyControlsVisibility();
    }

    public void setBottomPanelEnabled(boolean enabled) {
        bottomPanelEnabled = enabled;
        applyControlsVisibility();
    }

    public void setPlaceHolderDrawable(Drawable drawable) {
        buildLayers();
        placeHolder.setImageDrawable(drawable);
    }

    public void setPlaceHolderUrl(String url) {
        buildLayers();
        Glide.with(getContext()).load(url).into(placeHolder);
    }

    public void showPlaceHolder() {
        buildLayers();
        placeHolder.setVisibility(VISIBLE);
        updateLoading();
    }

    /**
     * While locked (another screen is in front for a while), the player ignores the activity's pause and resume.
     */
    public void setPlayerLocked(boolean locked) {
        LiveVideoPlayer.getInstance().setLifecycleLocked(locked);
    }

    public void setOnNotificationListener(rx.functions.Action2<PlayerNotification, VideoPlayerView> listener) {
        this.notificationListener = listener;
    }

    public void setOnPanelShownListener(OnPanelShownListener listener) {
        this.panelShownListener = listener;
    }

    /**
     * Shows the controls and starts their time again.
     */
    public void showControlPanel() {
        showControls();
    }

    /**
     * A locked control panel stays shown until it is unlocked.
     */
    public void setControlPanelLocked(boolean locked) {
        controlPanelLocked = locked;
        if (locked) {
            showControls();
        } else {
            scheduleHide();
        }
    }

    void showControls() {
        cancelHide();
        if (!controlsShown) {
            controlsShown = true;
            applyControlsVisibility();
            for (PlayerPanel panel : new ArrayList<>(controlPanels)) {
                panel.onShown();
                panel.onControlPanelChanged(true);
            }
            notifyPanels(PlayerNotification.OnShowControlPanel);
            if (panelShownListener != null) {
                panelShownListener.onPanelShown();
            }
        }
        scheduleHide();
    }

    void hideControls() {
        cancelHide();
        if (controlsShown) {
            controlsShown = false;
            applyControlsVisibility();
            for (PlayerPanel panel : new ArrayList<>(controlPanels)) {
                panel.onHidden();
                panel.onControlPanelChanged(false);
            }
            notifyPanels(PlayerNotification.OnHideControlPanel);
            if (panelShownListener != null) {
                panelShownListener.onPanelHidden();
            }
        }
    }

    void onPlayerClick(View view) {
        if (controlsShown) {
            hideControls();
        } else {
            showControls();
        }
    }

    /**
     * Player progress: the picture is there once playback moves.
     */
    void onProgressChange(int total, int progress) {
        if (bindingView == this && progress > 0 && placeHolder != null && LiveVideoPlayer.getInstance().isPlaying()) {
            placeHolder.setVisibility(GONE);
        }
        updateLoading();
    }

    void onBufferingChange(int percent, int mills) {
        updateLoading();
    }

    private void updateLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(bindingView == this && LiveVideoPlayer.getInstance().isLoading() ? VISIBLE : GONE);
        }
    }

    private void scheduleHide() {
        cancelHide();
        if (controlsShown && !controlPanelLocked) {
            hideTimer = rx.android.schedulers.AndroidSchedulers.mainThread().createWorker()
                    .schedule(HideControlsAction.of(this), CONTROLS_SHOWN_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void cancelHide() {
        if (hideTimer != null) {
            hideTimer.unsubscribe();
            hideTimer = null;
        }
    }

    private void applyControlsVisibility() {
        if (topPanel == null) {
            return;
        }
        topPanel.setVisibility(controlsShown && topPanelEnabled ? VISIBLE : GONE);
        bottomPanel.setVisibility(controlsShown && bottomPanelEnabled ? VISIBLE : GONE);
        for (PlayerPanel panel : controlPanels) {
            panel.getPanelView().setVisibility(controlsShown ? VISIBLE : GONE);
        }
    }

    private void notifyPanels(PlayerNotification notification) {
        for (BasePanel panel : new ArrayList<>(decorators)) {
            panel.onPlayerNotification(notification, this);
        }
        if (notificationListener != null) {
            notificationListener.call(notification, this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return GestureController.getInstance().onInterceptTouch(getContext(), event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        GestureController.getInstance().onTouchEvent(getContext(), event);
        // A view the player has left lets touches through to what lies below it (a play button).
        return bindingView == this && super.onTouchEvent(event);
    }

    public static VideoPlayerView getBindingView() {
        return bindingView;
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * Gestures (brightness, volume, room lock) act only on a full screen player.
     */
    public static boolean isGestureEnabled() {
        return fullScreen && bindingView != null;
    }

    /**
     * Lays the bound view over its whole window in landscape, on black, with the player's picture in it.
     */
    public static void enterFullScreen() {
        VideoPlayerView view = bindingView;
        Activity activity = view == null ? null : ImageUtils.getActivity(view.getContext());
        if (fullScreen || activity == null) {
            return;
        }
        fullScreen = true;
        view.normalParent = (ViewGroup) view.getParent();
        if (view.normalParent != null) {
            view.normalIndex = view.normalParent.indexOfChild(view);
            view.normalParams = view.getLayoutParams();
            view.normalParent.removeView(view);
        }
        view.normalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        view.setBackgroundColor(0xFF000000);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LiveVideoPlayer.getInstance().attachView(view.videoLayer);
        for (PlayerPanel panel : new ArrayList<>(view.controlPanels)) {
            panel.onFullScreenChanged(true);
        }
        view.notifyPanels(PlayerNotification.OnEnterFullScreen);
        view.showControls();
    }

    /**
     * In full screen the view lies over the window: a layout meant for its own place is kept for the way back.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        if (fullScreen && getParent() != null && getParent() != normalParent) {
            normalParams = params;
            return;
        }
        super.setLayoutParams(params);
    }

    /**
     * Puts the bound view back where it was; the panels added in full screen go.
     */
    public static void exitFullScreen() {
        VideoPlayerView view = bindingView;
        if (!fullScreen || view == null) {
            fullScreen = false;
            return;
        }
        fullScreen = false;
        for (Object panel : new ArrayList<>(view.fullScreenPanels)) {
            view.removePanel(panel);
        }
        view.fullScreenPanels.clear();
        Activity activity = ImageUtils.getActivity(view.getContext());
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setBackground(null);
        if (view.normalParent != null) {
            view.normalParent.addView(view, Math.min(view.normalIndex, view.normalParent.getChildCount()), view.normalParams);
        }
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(view.normalOrientation);
        }
        LiveVideoPlayer.getInstance().attachView(view.videoLayer);
        for (PlayerPanel panel : new ArrayList<>(view.controlPanels)) {
            panel.onFullScreenChanged(false);
        }
        view.notifyPanels(PlayerNotification.OnExitFullScreen);
    }

    /**
     * Activity events (ActivityTracker codes: 6 destroyed): a bound view goes with its activity.
     */
    static void onActivityStateChanged(Activity activity, int event) {
        if (event == 6 && bindingView != null && ImageUtils.getActivity(bindingView.getContext()) == activity) {
            fullScreen = false;
            bindingView = null;
        }
    }
}
