/*
 * Runs a three-step first-launch flow: a push settings panel, a location settings panel, then a
 * channel grid, with the step field deciding which panel is visible and which title, description
 * and confirm texts are shown. Both buttons go through advance, and back walks the steps in
 * reverse until step 1 falls through to the default back behaviour. Entering step 3 requests a
 * location and loads channels lazily, showing loading or retry views inflated from one stub. At
 * step 3 the chosen channel ids are reported, subscribed only for the confirm id, and the flow
 * ends in MainActivity.
 */
package com.bravero.host.btime.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bravero.hitlog.HitLog;
import com.bravero.model.DeviceLocation;
import com.bravero.host.btime.view.ChannelFirstChooseView;
import com.bravero.host.btime.view.LocationSettingView;
import com.bravero.host.btime.view.PushSettingView;
import com.so.news.activity.R;

import common.utils.channel.ChannelManager;
import common.utils.model.Channel;
import common.utils.page.ThemedActivity;
import common.utils.prefs.AppSettings;
import common.utils.rx.AccountManager;
import common.utils.utils.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Channel choice 
 */
public class ChannelFirstChooseActivity extends ThemedActivity implements ChannelFirstChooseView.ChannelChooseListener {
    PushSettingView pushSettingView;
    LocationSettingView locationSettingView;
    ChannelFirstChooseView channelView;
    TextView titleView;
    TextView descriptionView;
    TextView confirmButton;
    TextView nextButton;
    ScrollView scrollView;
    ViewStub placeholderStub;
    private View retryView;
    private View loadingView;
    private View inflatedView;
    // 1: push settings, 2: location settings, 3: channel choice
    private int step = 1;
    /**
     * Keeps channels in the order they were toggled on; ArrayList allows duplicates and remove
     * drops only the first equal element, so the list mirrors the on and off callbacks exactly.
     */
    private List<Channel> selectedChannels = new ArrayList<>();
    /**
     * Becomes true once the channel view has data, so later visits to step 3 skip loadChannels and
     * the view keeps its current items.
     */
    private boolean dataLoaded = false;

    @Override
    protected void initContent() {
        setContentView(R.layout.a5);
        initViews();
        // Must follow initViews, because channelView is only assigned there and would be null
        // before.
        channelView.setListener(this);
        // step starts at 1, so the first panel and its texts are shown at launch.
        showFirstStep();
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findViewById(R.id.fu);
        channelView = (ChannelFirstChooseView) findViewById(R.id.fv);
        pushSettingView = (PushSettingView) findViewById(R.id.fs);
        locationSettingView = (LocationSettingView) findViewById(R.id.ft);
        titleView = (TextView) findViewById(R.id.fr);
        descriptionView = (TextView) findViewById(R.id.fx);
        confirmButton = (TextView) findViewById(R.id.fy);
        nextButton = (TextView) findViewById(R.id.fz);
        placeholderStub = (ViewStub) findViewById(R.id.fw);
        // Both buttons end in advance; the passed id matters only at step 3, where it decides
        // whether channels get subscribed.
        nextButton.setOnClickListener(view -> onNextClick(view));
        confirmButton.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onNextClick(View v) {
        advance(R.id.fz);
    }

    void onConfirmClick(View v) {
        advance(R.id.fy);
    }

    @Override
    public void onChannelChosen(Channel channel, boolean state) {
        if (state) {
            selectedChannels.add(channel);
        } else {
            selectedChannels.remove(channel);
        }
    }

    @Override
    public void onBackPressed() {
        // Moves one step back and redraws that step; selectedChannels is not cleared, so going
        // back from step 3 keeps earlier choices.
        if (step == 3) {
            step = 2;
            showSecondStep();
        } else if (step == 2) {
            step = 1;
            showFirstStep();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Walks the step forward by one; at step 3 it submits and leaves, so any further click after
     * step 3 never occurs because the activity finishes.
     */
    private void advance(int viewId) {
        if (step == 1) {
            step = 2;
            showSecondStep();
        } else if (step == 2) {
            step = 3;
            // Runs before showThirdStep, so the location request starts as soon as the channel
            // step is entered, and again on every 2 to 3 transition.
            syncSelection();
            showThirdStep();
        } else if (step == 3) {
            submitChannels(viewId);
            navigateToMain();
        }
    }

    private void syncSelection() {
        // Stores a placeholder local city, then requests a location with a shared singleton
        // callback instead of one holding this activity.
        AppSettings.setLocalCity("_");
        AccountManager.getInstance().requestLocation(ChannelFirstStaticAction.getInstance());
    }

    /**
     * Static and free of activity state; if there is no last location, only the app-start log is
     * written.
     */
    static void cacheLocation() {
        AMapLocation location = AccountManager.getInstance().getLastLocation();
        if (location != null) {
            HitLog.location = new DeviceLocation(location.getLatitude(), location.getLongitude(), location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet(), location.getStreetNum());
            // Latitude and longitude are turned into text by string concatenation, e.g. 39.9
            // becomes "39.9".
            AccountManager.getInstance().uploadLocation(location.getCity(), location.getProvince(), "" + location.getLatitude(), "" + location.getLongitude());
        }
        HitLog.logAppStart();
    }

    private void submitChannels(int viewId) {
        // With no selection nothing is reported or subscribed, yet advance still opens
        // MainActivity afterwards.
        if (selectedChannels != null && selectedChannels.size() > 0) {
            List<String> cids = new ArrayList<>();
            for (Channel channel : selectedChannels) {
                cids.add(channel.getCid());
            }
            StatReporter.reportFirstView(cids);
            // Only the confirm id subscribes; the next button at step 3 reports the ids without
            // subscribing.
            if (R.id.fy == viewId) {
                ChannelManager.addSubscribed(selectedChannels);
            }
        }
    }

    private void showFirstStep() {
        setPanelVisibility(View.VISIBLE, View.GONE, View.GONE);
        titleView.setText(getResources().getString(R.string.d5));
        descriptionView.setText(getResources().getString(R.string.d4));
        confirmButton.setText(getResources().getString(R.string.d3));
    }

    private void showSecondStep() {
        setPanelVisibility(View.GONE, View.VISIBLE, View.GONE);
        titleView.setText(getResources().getString(R.string.d8));
        descriptionView.setText(getResources().getString(R.string.d7));
        confirmButton.setText(getResources().getString(R.string.d6));
    }

    private void showThirdStep() {
        // Runs before the scroll view is shown, so the loading view is already visible when the
        // grid panel appears with no cached data.
        loadChannels();
        setPanelVisibility(View.GONE, View.GONE, View.VISIBLE);
        titleView.setText(getResources().getString(R.string.da));
        descriptionView.setText(getResources().getString(R.string.d_));
        confirmButton.setText(getResources().getString(R.string.d9));
    }

    /**
     * Arguments go in the order push panel, location panel, channel scroll view; each step passes
     * exactly one VISIBLE.
     */
    private void setPanelVisibility(final int visible1, final int visible2, final int visible3) {
        pushSettingView.setVisibility(visible1);
        locationSettingView.setVisibility(visible2);
        scrollView.setVisibility(visible3);
    }

    /**
     * Clearing the first-open flag makes the splash go straight to MainActivity next time; finish
     * keeps back from returning here.
     */
    private void navigateToMain() {
        AppSettings.setAppFirstOpen(false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Uses cached channels with tag "2" when present; otherwise shows loading, hides retry and
     * starts an async load with two callback actions.
     */
    private void loadChannels() {
        if (!dataLoaded) {
            List<Channel> channels = ChannelManager.getChannelsByTag("2");
            if (channels != null && channels.size() > 0) {
                channelView.setData(channels);
                dataLoaded = true;
            } else {
                dataLoaded = false;
                setLoadingVisibility(View.VISIBLE);
                setRetryVisibility(View.GONE);
                ChannelManager.loadChannels(ChannelFirstReloadAction.create(this), ChannelFirstEmptyStateAction.create(this));
            }
        }
    }

    /**
     * Reads the cache again: with data it hides both status views and fills the grid, with none it
     * falls back to the retry view.
     */
    final void reloadChannels() {
        List<Channel> channels = ChannelManager.getChannelsByTag("2");
        if (channels != null && channels.size() > 0) {
            setLoadingVisibility(View.GONE);
            setRetryVisibility(View.GONE);
            channelView.setData(channels);
            dataLoaded = true;
        } else {
            dataLoaded = false;
            showEmptyState();
        }
    }

    final void showEmptyState() {
        setLoadingVisibility(View.GONE);
        setRetryVisibility(View.VISIBLE);
    }

    /**
     * Inflates the stub at most once, storing the result in inflatedView, since a ViewStub cannot
     * be inflated a second time; retry and loading views share that one inflation, and the click
     * listener is attached only on first lookup.
     */
    private  void setRetryVisibility(int visibility) {
        if (retryView == null) {
            if (inflatedView == null)
                inflatedView = placeholderStub.inflate();
            retryView = inflatedView.findViewById(R.id.fo);
            retryView.setOnClickListener(view -> onRetryClick(view));
        }
        retryView.setVisibility(visibility);
    }

    /**
     * dataLoaded is false whenever retry is visible, so loadChannels runs the fetch again.
     */
    void onRetryClick(View v) {
        loadChannels();
    }

    private void setLoadingVisibility(int visibility) {
        if (loadingView == null) {
            if (inflatedView == null)
                inflatedView = placeholderStub.inflate();
            loadingView = inflatedView.findViewById(R.id.fn);
        }
        loadingView.setVisibility(visibility);
    }

    @Override
    public android.view.View getContentRootView() {
        return findViewById(R.id.ew);
    }
}
