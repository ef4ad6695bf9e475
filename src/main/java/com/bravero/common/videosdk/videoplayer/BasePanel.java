package com.bravero.common.videosdk.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bravero.common.videosdk.camera.PlayerEventDispatcher;

/**
 * A decoration laid over a player or a recorder preview (comments, bullet comments, likes, speed, tool bars). Unlike
 * a {@link PlayerPanel}, it does not come and go with the player's controls: it shows from {@link #attachTo} until
 * {@link #detach}.
 */
public abstract class BasePanel {
    private ViewGroup panelView;

    /**
     * the panel's layout id
     */
    public abstract int getLayoutId();

    /**
     * Called once the panel's layout is inflated: look its views up here.
     */
    public void setPanelView(ViewGroup view) {
        this.panelView = view;
    }

    public ViewGroup getPanelView() {
        return panelView;
    }

    /**
     * The context of the panel's views (the activity it is shown in); null before it is attached.
     */
    public Context getContext() {
        return panelView == null ? null : panelView.getContext();
    }

    public void onShown() {
        // do nothing
    }

    public void onHidden() {
        // do nothing
    }

    /**
     * Events of the shared player the panel wants; null for none.
     */
    public PlayerEventDispatcher getEventSource() {
        return null;
    }

    public void onPlayerNotification(VideoPlayerView.PlayerNotification notification, VideoPlayerView source) {
        // do nothing
    }

    /**
     * Inflates the panel's layout on top of the container's children and shows it.
     */
    public ViewGroup attachTo(ViewGroup container) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(getLayoutId(), container, false);
        container.addView(view);
        setPanelView(view);
        if (getEventSource() != null) {
            LiveVideoPlayer.getInstance().getStatsReporter().addCallback(getEventSource());
        }
        onShown();
        return view;
    }

    /**
     * Hides the panel and takes its views off their container.
     */
    public void detach() {
        if (panelView == null) {
            return;
        }
        onHidden();
        if (getEventSource() != null) {
            LiveVideoPlayer.getInstance().getStatsReporter().removeCallback(getEventSource());
        }
        if (panelView.getParent() instanceof ViewGroup) {
            ((ViewGroup) panelView.getParent()).removeView(panelView);
        }
        panelView = null;
    }
}
