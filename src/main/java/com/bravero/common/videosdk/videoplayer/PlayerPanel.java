package com.bravero.common.videosdk.videoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

/**
 * Base for overlay panels hosted by a VideoPlayerView; the lifecycle hooks are no-ops unless
 * overridden.
 */
public abstract class PlayerPanel {
    private ViewGroup panelView;
    private VideoPlayerView playerView;
    /**
     * The default 3 sets the two lowest bits, so the panel matches both type 1 and type 2.
     */
    private int panelType = 3;   // panel type bit flags

    public void onShown() {
        // do nothing
    }

    public void onHidden() {
        // do nothing
    }

    public void setPanelType(int panelType) {
        this.panelType = panelType;
    }

    public boolean hasPanelType(int panelType) {
        // True when any requested bit is set; for example, type 3 matches a query for 2.
        return (this.panelType & panelType) != 0;
    }

    public Context getContext() {
        // Null while no player view is set.
        return playerView == null ? null : playerView.getContext();
    }

    public void setPanelView(ViewGroup view) {
        this.panelView = view;
    }

    /**
     * the panel's layout id
     *
     * @return layout res id
     */
    public abstract int getLayoutId();

    /**
     * return observable EventSource for player
     * <p>
     * other panels can override the method to monitor player's states.
     * </p>
     *
     * @return null by default
     */
    public PlayerEventDispatcher getEventSource() {
        return null;
    }

    /**
     * set the playerView
     *
     * @param playerView PlayerView
     */
    public void setPlayerView(VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    public VideoPlayerView getPlayerView() {
        return playerView;
    }

    public ViewGroup getPanelView() {
        return panelView;
    }

    /**
     * @param isFullScreen full screen view active or not
     */
    public void onFullScreenChanged(boolean isFullScreen) {
        // do nothing
    }

    /**
     * @param show control panel show or not
     */
    public void onControlPanelChanged(boolean show) {
        // do nothing
    }
}
