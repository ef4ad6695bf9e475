/*
 * Hosts the main tab fragments inside an inflated container and switches between them. On
 * construction it requires a FragmentActivity context, creates a FragmentSwitcher over its support
 * fragment manager, registers four tags and shows NEWS. Every switch posts a StopVideoEvent, and
 * showUser also checks the unread message count. Back presses and current-fragment lookups go to
 * whichever fragment the switcher reports as visible.
 */
package com.bravero.host.btime.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaMessageService;
import com.so.news.activity.R;

import common.utils.channelgroup.ChannelGroupFragment;
import common.utils.channelgroup.FragmentSwitcher;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.eventbus.user.SubscriptionEvents;

public class ContentLayout extends RelativeLayout {

    FragmentSwitcher tabManager;

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.ce, this);
        // Any other context type throws, so this layout can only be inflated inside a
        // FragmentActivity.
        if (getContext() instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
            tabManager = new FragmentSwitcher(fragmentManager);
            registerTabs();
            switchTab("NEWS");
        } else {
            throw new RuntimeException("Activity should be FragmentActivity");
        }
    }

    /**
     * When no fragment is visible it falls back to NEWS. Otherwise it flags the visible fragment
     * as user-visible again.
     */
    public void resumeCurrentTab() {
        if (tabManager != null) {
            if (tabManager.getVisibleFragment() == null) {
                switchTab("NEWS");
            } else {
                tabManager.getVisibleFragment().setUserVisibleHint(true);
            }
        }
    }

    /**
     * All four tags target the same container view. NEWS, LIVE and VIDEO are channel groups that
     * differ by group_id and whether they are subscribable, while USER is registered with no
     * arguments.
     */
    private void registerTabs() {
        if (tabManager != null) {
            Bundle args = new Bundle();
            args.putString("group_id", "3");
            args.putBoolean("subscribable", true);
            // Register tab 'news'
            tabManager.register("NEWS", R.id.i7, "info", "channel_group", args);
            Bundle liveArgs = new Bundle();
            liveArgs.putString("group_id", "6");
            liveArgs.putBoolean("subscribable", false);
            tabManager.register("LIVE", R.id.i7, "info", "channel_group", liveArgs);
            Bundle videoArgs = new Bundle();
            videoArgs.putString("group_id", "7");
            videoArgs.putBoolean("subscribable", false);
            tabManager.register("VIDEO", R.id.i7, "info", "channel_group", videoArgs);
            tabManager.register("USER", R.id.i7, "wemedia", "main", null);
        }
    }

    /**
     * The stop-video event is posted after every show, including when the same tag is shown again.
     */
    private void switchTab(String tag) {
        if (tabManager != null) {
            tabManager.show(tag, false);
            QEventBus.getEventBus().post(new NewsEvents.StopVideoEvent());
        }
    }

    public void showLive() {
        switchTab("LIVE");
    }

    public void showNews() {
        switchTab("NEWS");
    }

    public void showVideo() {
        switchTab("VIDEO");
    }

    public void showUser() {
        switchTab("USER");
        // Only a positive unread count posts UnreadChangedEvent. Zero posts nothing, and errors
        // are just printed.
        Router.getService("wemedia", "message", IWemediaMessageService.class)
                .getUnreadCount()
                .subscribe(ContentLayout::postUnreadEvent, Throwable::printStackTrace);

    }

    /**
     * A null count would throw when it is unboxed for the comparison.
     */
    static void postUnreadEvent(Integer it) {
        if (it > 0) {
            QEventBus.getEventBus().post(new SubscriptionEvents.UnreadChangedEvent());
        }
    }

    /**
     * Returns false when the visible fragment is not a ChannelGroupFragment, leaving the back
     * press to the caller.
     */
    public boolean handleBackPressed() {
        if (getCurrentFragment() instanceof ChannelGroupFragment) {
            return ((ChannelGroupFragment) getCurrentFragment()).onBackPressed();
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        return tabManager == null ? null : tabManager.getVisibleFragment();
    }

}
