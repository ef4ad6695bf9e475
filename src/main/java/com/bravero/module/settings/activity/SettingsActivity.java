/*
 * Builds and drives the settings screen: setupContent sets the layout, registers for account
 * callbacks and bus events, looks up every view, fills them from stored settings and then shows or
 * hides the debug rows. Each row's click handler opens another screen, flips a stored flag or
 * opens a dialog, and the dialogs write back to DisplaySettings before refreshing their summary
 * text. Debug rows appear for a debug channel or while a sticky DebugModeEvent exists, and are
 * re-evaluated whenever that event arrives. The avatar comes from an asynchronous channel-service
 * call whose result is handled on the main thread.
 */
package com.bravero.module.settings.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.AppInfo;
import com.bravero.base_utilities.BTimeUtils;
import com.bravero.base_utilities.ContextHolder;
import com.bravero.base_utilities.DeviceInfo;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.common.push.PushHelper;
import com.bravero.module.settings.R;
import com.bravero.module.settings.config.DisplaySettings;
import com.bravero.module.settings.font.FontSettingController;
import com.bravero.multipletheme.manager.ThemeManager;
import com.bravero.multipletheme.widget.ThemedTextView;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaChannelService;
import com.bumptech.glide.Glide;

import common.utils.ChannelUtils;
import common.utils.CommonWebViewActivity;
import common.utils.eventbus.CommonEvents;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.model.user.WeMediaChannel;
import common.utils.net.DomainConfigManager;
import common.utils.prefs.AppSettings;
import common.utils.update.UpdateChecker;
import common.utils.utils.stat.StatReporter;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.MaterialCheckBox;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.image.AvatarTransform;

import java.util.List;

@RouterExport
public class SettingsActivity extends BaseSlidingActivity implements AccountManager.AccountListener {
    /**
     * The view fields stay null until initSettingsViews runs, so every handler below assumes
     * setupContent has already completed.
     */
    private MaterialCheckBox receivePushCheckBox;
    private MaterialCheckBox nightModeCheckBox;
    private TextView versionNameText;
    private View personalInfoLayout;
    private GlideImageView avatarImage;
    private TextView fontSizeText;
    private TextView downloadPicText;
    private Spinner testAddressSpinner;
    private View nightModeView;
    private View testAddressView;
    private View webViewTestView;
    private View deviceIdLayout;
    private TextView deviceIdText;
    private ThemedTextView pushClientIdText;
    private View wsLayout;
    private TextView wsText;
    private MaterialCheckBox simulateMobileCheckBox;
    private View simulateMobileView;
    private View pushClientIdLayout;

    @Override
    protected void setupContent() {
        // The layout must be set before initSettingsViews and refreshDebugVisibility, because both
        // look up and use its views.
        setContentView(R.layout.activity_settings);

        // Both registrations are undone in onDestroy; keeping this pairing stops the manager and
        // the bus from calling a destroyed activity.
        AccountManager.addListener(this);
        QEventBus.getEventBus().register(this);

        setupToolbar();
        initSettingsViews();
        // Needs the fields filled by initSettingsViews. It runs again on every DebugModeEvent.
        refreshDebugVisibility();
        loadWeMediaChannel();
    }

    private void setupToolbar() {
        initToolbar(0, R.string.my_settings);
    }

    /**
     * A zero menuResId skips inflating a menu and a zero titleResId leaves the title unset;
     * setupToolbar passes 0 for the menu, so only the title and the back navigation get set.
     */
    private Toolbar initToolbar(int menuResId, int titleResId) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (menuResId != 0) {
            toolbar.inflateMenu(menuResId);
        }

        if (titleResId != 0) {
            toolbar.setTitle(titleResId);
        }

        toolbar.setNavigationOnClickListener(this::onBackClicked);

        return toolbar;
    }

    /* package */ final void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Looks up the views first, then attaches the click handlers, then fills the initial values,
     * so each handler and setter below has a non-null view to work on.
     */
    private void initSettingsViews() {
        testAddressSpinner = (Spinner) findViewById(R.id.test_address_sel_spinner);
        receivePushCheckBox = (MaterialCheckBox) findViewById(R.id.cb_receive_push_enable);
        nightModeCheckBox = (MaterialCheckBox) findViewById(R.id.cb_night_mode);
        simulateMobileCheckBox = (MaterialCheckBox) findViewById(R.id.cb_simulate_mobile);
        versionNameText = (TextView) findViewById(R.id.tv_version_name);
        personalInfoLayout = findViewById(R.id.layout_personal_information);
        avatarImage = (GlideImageView) findViewById(R.id.iv_avatar);
        fontSizeText = (TextView) findViewById(R.id.tv_font_size);
        downloadPicText = (TextView) findViewById(R.id.tv_download_pic);
        testAddressView = findViewById(R.id.testaddress_view);
        nightModeView = findViewById(R.id.nightmode_view);
        webViewTestView = findViewById(R.id.layout_webview_test);
        simulateMobileView = findViewById(R.id.layout_simulate_mobile);
        deviceIdLayout = findViewById(R.id.layout_device_id);
        deviceIdText = (TextView) findViewById(R.id.tv_device_id);
        pushClientIdText = (ThemedTextView) findViewById(R.id.tv_push_client_id);
        wsLayout = findViewById(R.id.layout_ws);
        wsText = (TextView) findViewById(R.id.tv_ws);
        pushClientIdLayout = findViewById(R.id.layout_push_client_id);

        // 点击事件
        findViewById(R.id.layout_account_management).setOnClickListener(
            this::onAccountClicked);
        findViewById(R.id.layout_font_size).setOnClickListener(
            this::onFontSizeClicked);
        findViewById(R.id.layout_download_pic).setOnClickListener(
            this::onDownloadPicClicked);
        findViewById(R.id.layout_webview_test).setOnClickListener(
            this::onWebViewTestClicked);
        findViewById(R.id.layout_clear_cache).setOnClickListener(
            this::onCleanCacheClicked);
        findViewById(R.id.layout_feedback).setOnClickListener(
            this::onFeedbackClicked);
        findViewById(R.id.layout_upgrade).setOnClickListener(
            this::onUpgradeClicked);
        findViewById(R.id.layout_about).setOnClickListener(
            this::onAboutClicked);
        // Both boxes use a plain click listener, and the handler flips the checked state itself
        // before acting on the new value.
        receivePushCheckBox.setOnClickListener(
            this::onReceivePushToggled);
        nightModeCheckBox.setOnClickListener(
            this::onNightModeToggled);

        // Initial states come from the stored push and display settings, so the boxes match what
        // was saved when the screen opens.
        receivePushCheckBox.setChecked(PushHelper.isPushEnabled(this));
        nightModeCheckBox.setChecked(
            DisplaySettings.getInstance().isNightMode(), true);

        String versionName = AppInfo.getVersionName();
        String versionSummary = getString(R.string.version_name, versionName);
        versionNameText.setText(versionSummary);
        deviceIdText.setText(DeviceInfo.getDeviceId());
        wsText.setText(AppSettings.getWebSocketUrl());
        pushClientIdText.setText(PushHelper.getClientId(this));
        wsText.setText(AppSettings.getWebSocketUrl());
        // False means the initial display sends no font statistic; only a change made through the
        // dialog reports one.
        refreshFontSizeText(false);
        refreshDownloadPicText();

        // The personal-information row is shown only while a user session is active.
        if (!UserSession.isLoggedOut()) {
            personalInfoLayout.setVisibility(View.VISIBLE);
        }
        else {
            personalInfoLayout.setVisibility(View.GONE);
        }
    }

    /* package */ final void onAccountClicked(View view) {
        StatReporter.reportActionWithField(
            "me_settings_diy", "btn_account", "1");
        AccountManagementActivity.start(this);
    }

    /* package */ final void onFontSizeClicked(View view) {
        showFontSizeDialog();
    }

    /* package */ final void onDownloadPicClicked(View view) {
        showDownloadPicDialog();
    }

    /* package */ final void onWebViewTestClicked(View view) {
        CommonWebViewActivity.start(
            this, "file:///android_asset/html/test.html");
    }

    void onCleanCacheClicked(View view) {
        StatReporter.reportActionWithField("me_settings_diy", "clean", "1");
        showClearCacheDialog();
    }

    void onFeedbackClicked(View view) {
        launchActivity(FeedbackActivity.class);
    }

    void onUpgradeClicked(View view) {
        StatReporter.reportActionWithField(
            "me_settings_diy", "btn_update", "1");
        new UpdateChecker(this, true, false).check();
    }

    private void onAboutClicked(View view) {
        launchActivity(AboutActivity.class);
    }

    /**
     * Flips the box, then acts on the new state: a checked box clicked becomes unchecked and push
     * is disabled, while an unchecked box clicked becomes checked and push is enabled.
     */
    void onReceivePushToggled(View view) {
        receivePushCheckBox.setChecked(
            !receivePushCheckBox.isChecked(), false);

        if (receivePushCheckBox.isChecked()) {
            PushHelper.enablePush(this);
        }
        else {
            PushHelper.disablePush(this);
        }
    }

    /**
     * After the flip, a checked box selects the "night" value of the "daynight" theme and an
     * unchecked one selects "day".
     */
    void onNightModeToggled(View view) {
        nightModeCheckBox.setChecked(
            !nightModeCheckBox.isChecked(), false);
        ThemeManager.changeTheme(
            "daynight", nightModeCheckBox.isChecked() ? "night" : "day");
    }

    /**
     * The stored index picks the label from the font-size name list; for example, index 2 shows
     * the third name and, when reporting, sends "2" as the field value.
     */
    private void refreshFontSizeText(boolean report) {
        int which = DisplaySettings.getInstance().getFontSizeIndex();

        if (report) {
            StatReporter.reportActionWithField("me_settings_diy", "btn_font",
                                               String.valueOf(which));
        }

        fontSizeText.setText(DisplaySettings.getFontSizeNames().get(which));
    }

    private void refreshDownloadPicText() {
        int downloadPicIndex = DisplaySettings.getInstance().getDownloadPicIndex();
        downloadPicText.setText(DisplaySettings.getPicOptionNames().get(downloadPicIndex));
    }

    /**
     * Runs from setupContent and again on each DebugModeEvent, so visibility follows the current
     * debug state without reopening the screen.
     */
    private void refreshDebugVisibility() {
        if (ChannelUtils.isDebug()
                || QEventBus.getEventBus().getStickyEvent(CommonEvents.DebugModeEvent.class) != null) {
            testAddressView.setVisibility(View.VISIBLE);
            nightModeView.setVisibility(View.VISIBLE);
            webViewTestView.setVisibility(View.VISIBLE);
            simulateMobileView.setVisibility(View.VISIBLE);
            // The spinner lists the domain configuration keys and starts on the position of the
            // key currently selected.
            final List<String> debugNetworkConfigList = DomainConfigManager.getInstance().getConfigKeys();
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, debugNetworkConfigList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            testAddressSpinner.setAdapter(adapter);
            testAddressSpinner.setSelection(debugNetworkConfigList.indexOf(DomainConfigManager.getInstance().getSelectedKey()));
            testAddressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen position is mapped back to its key in the same list the adapter
                    // was built from, so the stored selection is always one of those keys.
                    DomainConfigManager.getInstance().setSelectedKey(debugNetworkConfigList.get(position));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            simulateMobileCheckBox.setOnClickListener(this::onSimulateMobileToggled);
            simulateMobileCheckBox.setChecked(BTimeUtils.FileSupportHolder.isSimulateMobile());

            deviceIdLayout.setVisibility(View.VISIBLE);
            wsLayout.setVisibility(View.VISIBLE);
            pushClientIdLayout.setVisibility(View.VISIBLE);
        } else {
            testAddressView.setVisibility(View.GONE);
            nightModeView.setVisibility(View.GONE);
            webViewTestView.setVisibility(View.GONE);
            simulateMobileView.setVisibility(View.GONE);
            deviceIdLayout.setVisibility(View.GONE);
            wsLayout.setVisibility(View.GONE);
            pushClientIdLayout.setVisibility(View.GONE);
        }
    }

    void onSimulateMobileToggled(View view) {
        simulateMobileCheckBox.setChecked(!simulateMobileCheckBox.isChecked(), false);
        BTimeUtils.FileSupportHolder.setSimulateMobile(simulateMobileCheckBox.isChecked());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AccountManager.removeListener(this);
        QEventBus.getEventBus().unregister(this);
    }

    /**
     * Of the account callbacks, only onStart2 does anything; the others are intentional no-ops.
     */
    @Override
    public void onLogin2(int loginType) {
        // do nothing...
    }

    @Override
    public void onRegister2(int loginType) {
        // do nothing...
    }

    @Override
    public void onLogout(int loginType) {
        // do nothing...
    }

    @Override
    public void onPasswordChange(int i) {

    }

    @Override
    public void onPhoneChange(int i) {

    }

    @Override
    public void onStart2() {
        // Hides the personal-information row when this callback fires; the row becomes visible
        // again only through initSettingsViews.
        personalInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        // do nothing...
    }

    @Override
    public void onFinish() {
        // do nothing...
    }

    /**
     * Called through the event bus after registration in setupContent, on the main thread, so it
     * can touch views directly.
     */
    public void onEventMainThread(CommonEvents.DebugModeEvent event) {
        refreshDebugVisibility();
    }

    public final void onEventMainThread(SubscriptionEvents.RefreshUserEvent event) {
        loadWeMediaChannel();
    }

    /**
     * Does nothing without a current user or with an empty real uid, and quietly skips the request
     * when the router has no "wemedia" channel service registered.
     */
    private void loadWeMediaChannel() {
        if (UserSession.getCurrentUser() != null) {
            if (TextUtils.isEmpty(UserSession.getCurrentUser().getReal_uid())) {
                return;
            }
            IWemediaChannelService service = Router.getService("wemedia", "channel", IWemediaChannelService.class);
            if (service != null) {
                // Results are moved to the main thread so onWeMediaChannelLoaded can update
                // avatarImage; failures go to handleLoadError.
                service.setSubscribed(UserSession.getCurrentUser().getReal_uid(), true).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onWeMediaChannelLoaded, SettingsActivity::handleLoadError);
            }
        }
    }

    /**
     * A null result is ignored; any non-null result is cast to WeMediaChannel and its icon is
     * loaded into the avatar.
     */
    void onWeMediaChannelLoaded(Object result) {
        if (result != null) {
            WeMediaChannel channel = (WeMediaChannel) result;
            avatarImage.loadImage(channel.getIcon(), this::loadAvatar);
        }
    }

    /**
     * Applied by GlideImageView to the icon request: cross-fades in, shapes the image with
     * AvatarTransform, and shows default_avatar until the image arrives.
     */
    void loadAvatar(com.bumptech.glide.DrawableRequestBuilder rb, ImageView view) {
        rb.crossFade().transform(new com.bumptech.glide.load.Transformation[]{new AvatarTransform(this)})
                .placeholder(R.drawable.default_avatar).into(view);
    }

    /**
     * Static, so it keeps no reference to the activity; it logs the stack trace and shows the
     * generic network-error toast.
     */
    static void handleLoadError(Throwable throwable) {
        throwable.printStackTrace();
        ToastUtil.show(R.string.net_error);
    }

    /**
     * The index argument is ignored; refreshFontSizeText reads the saved index from
     * DisplaySettings and reports it.
     */
    void onFontSizeChanged(int index) {
        refreshFontSizeText(true);
    }

    private void showFontSizeDialog() {
        FontSettingController controller =
            new FontSettingController(this, this::onFontSizeChanged);
        controller.getFontPopup();
    }

    /**
     * Builds a single-choice list by hand: one radio item per picture option, inside a plain
     * LinearLayout rather than a RadioGroup, so exclusive checking is handled in
     * onDownloadPicSelected.
     */
    private void showDownloadPicDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setTitle("非Wi-Fi智能流量");

        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout radioGroup = (LinearLayout) inflater.inflate(R.layout.radio_group_layout, null);

        DisplaySettings.getInstance();
        List<String> items = DisplaySettings.getPicOptionNames();

        // Items are added in option order, so each child's index equals its option index; with
        // three options and a saved index of 1, only the second item starts out checked.
        for (int i = 0; i < items.size(); i += 1) {
            View radioItem = LayoutInflater.from(this).inflate(R.layout.radio_item_layout, null);
            ((RadioButton) radioItem).setText(items.get(i));
            if (i == DisplaySettings.getInstance().getDownloadPicIndex()) {
                ((RadioButton) radioItem).setChecked(true);
            }
            // Each item's click passes the group and the dialog so the handler can update every
            // sibling and close the dialog.
            radioItem.setOnClickListener(v -> onDownloadPicSelected(radioGroup, dialog, v));
            radioGroup.addView(radioItem);
        }

        dialog.setView(radioGroup);

        dialog.show();
    }

    /**
     * Looks for the clicked view among the group's children; its index j is saved as the new
     * option and every other button is unchecked, since the LinearLayout does not do that itself.
     */
    void onDownloadPicSelected(LinearLayout group, AlertDialog dialog, View v) {
        for (int j = 0; j < group.getChildCount(); j += 1) {
            RadioButton button = (RadioButton) group.getChildAt(j);
            if (button.equals(v)) {
                button.setChecked(true);
                DisplaySettings.getInstance().setDownloadPicIndex(j);
            } else {
                button.setChecked(false);
            }
        }

        refreshDownloadPicText();
        dialog.dismiss();
    }

    /**
     * Confirm runs the static onClearCacheConfirmed; cancel only dismisses the dialog.
     */
    private void showClearCacheDialog() {
        String content = getString(R.string.dialog_clear_cache_alert);
        String positiveButton =
            getString(R.string.dialog_button_confirm);
        String negativeButton =
            getString(R.string.dialog_button_cancel);
        DialogUtils.showConfirmDialog(
            this,
            content,
            positiveButton, SettingsActivity::onClearCacheConfirmed,
            negativeButton, DialogInterface::dismiss);
    }

    /**
     * Static, so the dialog holds no reference to the activity. Empties the image cache (memory
     * here, disk in the background) and the app's cache folder.
     */
    static void onClearCacheConfirmed(DialogInterface dialog) {
        Context context = ContextHolder.getContext();
        // Glide's memory cache is cleared on the calling thread, while disk clearing is left to
        // the worker, since Glide expects clearDiskCache to run off the main thread.
        Glide.get(context).clearMemory();
        final rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                Glide.get(context).clearDiskCache();
                FileUtils.deleteRecursively(context.getCacheDir());
            } finally {
                // Unsubscribing in finally frees the worker even when clearing the disk or
                // deleting files throws.
                worker.unsubscribe();
            }
        });
        dialog.dismiss();
        // The toast appears at once, before the background deletion has finished.
        ToastUtil.show("清除缓存成功");
    }
}
