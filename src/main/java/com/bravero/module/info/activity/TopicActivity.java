/*
 * Shows a channel's news stream under a toolbar with a subscribe toggle. The channel id, name,
 * parent id, strategy and an auto-subscribe flag come from intent extras, and parentId and
 * strategy default to "1" when their extras are missing. A CommonInfoStreamFragment receives cid,
 * pid and strategy, and the toolbar uses the name and the subscription state. The subscribe label
 * is always read back from ChannelManager after each change rather than from a local flag.
 */
package com.bravero.module.info.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.bravero.annotation.RouterExport;
import com.bravero.module.info.R;
import com.bravero.module.info.fragment.CommonInfoStreamFragment;

import common.utils.page.BaseFragment;
import common.utils.channel.ChannelManager;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

@RouterExport
public class TopicActivity extends BaseSlidingActivity {
    private String channelId;
    private String channelName;
    /**
     * These defaults apply only when the "pid" or "strategy" extra is absent, and they are passed
     * to the fragment as they are.
     */
    private String parentId = "1";
    private String strategy = "1";
    private boolean autoSubscribe;

    @Override
    protected void onCreateContent() {
        setContentView(R.layout.activity_topic);
        if (getIntent() != null) {
            channelId = getIntent().getStringExtra("cid");
            channelName = getIntent().getStringExtra("cname");
            if (getIntent().getStringExtra("pid") != null) {
                parentId = getIntent().getStringExtra("pid");
            }
            if (getIntent().getStringExtra("strategy") != null) {
                strategy = getIntent().getStringExtra("strategy");
            }
            // This flag is read only in initToolbar, where it may subscribe the channel once when
            // the screen opens.
            autoSubscribe = getIntent().getBooleanExtra("auto_subscribe", false);
        } else {
            finish();
        }
        // initToolbar has to run after the extras are read, because it uses channelName, channelId
        // and autoSubscribe.
        initToolbar();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        // The fragment gets cid, pid and strategy, but not the channel name or the auto-subscribe
        // flag.
        BaseFragment fragment = new CommonInfoStreamFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cid", channelId);
        bundle.putString("pid", parentId);
        bundle.putString("strategy", strategy);
        fragment.setArguments(bundle);
        // replace() drops any fragment already in the container before adding this one.
        beginTransaction.replace(R.id.lv_fragment_container, fragment);
        beginTransaction.commit();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(view -> onCloseClick(view));
        toolbar.setTitle(channelName);
        toolbar.inflateMenu(R.menu.menu_media_channel_activity);
        final View toolbar_menu = findViewById(R.id.menu);
        // Auto-subscribe happens only when the channel is not already subscribed, so opening the
        // screen again does not subscribe it a second time.
        if (autoSubscribe && !ChannelManager.isSubscribed(channelId)) {
            ChannelManager.subscribeChannel(channelId);
        }
        ((TextView) toolbar_menu.findViewById(R.id.menu_text)).setText(ChannelManager.isSubscribed(channelId) ? R.string.channel_subscribed : R.string.channel_unsubscribe);
        toolbar_menu.setOnClickListener(view -> onSubscribeClick(toolbar_menu, view));
    }

    void onCloseClick(View toolbar_menu) {
        finish();
    }

    void onSubscribeClick(View toolbar_menu, View view) {
        // Each click flips the state in ChannelManager, then the label is set from isSubscribed
        // again so that it shows what the store now holds.
        if (ChannelManager.isSubscribed(channelId)) {
            ChannelManager.removeSubscribed(channelId);
        } else {
            ChannelManager.subscribeChannel(channelId);
        }
        ((TextView) toolbar_menu.findViewById(R.id.menu_text)).setText(ChannelManager.isSubscribed(channelId) ? R.string.channel_subscribed : R.string.channel_unsubscribe);
    }
}
