/*
 * Drives the user tab of the we-media module. onCreateView inflates the page, caches views, wires
 * every entry to onClick and registers with the event bus and account listeners, which
 * onDestroyView removes. Logged-out users see only the login panel. For logged-in users,
 * updateLoginState fetches the unread message count and the user's channel, and their callbacks
 * fill the counters, images and verification state. The same refresh runs again on login, when the
 * tab becomes visible and on subscription events, while subscribeConfig decides whether the gift
 * entry shows.
 */
package com.bravero.module.wemedia.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ActivityUtils;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.activity.MessageActivity;
import com.bravero.module.wemedia.activity.MyManuscriptsActivity;
import com.bravero.module.wemedia.activity.WeMediaHistoryActivity;
import com.bravero.module.wemedia.activity.WeMediaLiveActivity;
import com.bravero.module.wemedia.activity.WeMediaMyReadersActivity;
import com.bravero.module.wemedia.activity.WeMediaMySubActivity;
import com.bravero.module.wemedia.wemedia_material.WeMediaMaterialActivity;
import com.bravero.router.Router;
import com.bravero.service_interface.IWemediaAuthorityService;
import com.bravero.service_interface.IWemediaChannelService;
import com.bravero.service_interface.IWemediaMessageService;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.CommonWebViewActivity;
import common.utils.activity.barcode.BarcodeScanActivity;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.gift.GiftLoader;
import common.utils.model.user.WeMediaChannel;
import common.utils.page.BaseFragment;
import common.utils.utils.ImageUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.BorderTransform;
import common.utils.widget.image.ProcessedBitmapTransformation;
import common.utils.widget.slidingactivity.BaseSlidingActivity;

/**
 * Module: WeMedia
 */
@RouterExport
public class WemediaMainFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {
    private View myLiveDevice;
    /**
     * True until the first channel is bound, so the loading overlay covers only the first load and
     * any load after a failure; later refreshes update without it.
     */
    private boolean showLoading = true;
    private Toolbar pinToolbar;
    private TextView menuText;

    private CollapsingToolbarLayout collapsingToolbar;
    private GlideImageView columnIcon;
    private GlideImageView columnBgImage;
    private TextView columnSub;

    private TextView subNum;
    private TextView readerNum;

    private View loadingLayout;
    private ImageView authIcon;
    private ImageView msgRedDot;

    private View authArea;
    private View myGiftPanel;
    /**
     * Address opened by the gift entry, saved from the last gift config callback; null until one
     * arrives.
     */
    private String giftUrl;

    private View loginPanel;
    private View userPanel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister and removeListener calls in onDestroyView, so registrations
        // stay balanced with each created view.
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_user, null);

        columnIcon = (GlideImageView) rootView.findViewById(R.id.column_icon);
        columnBgImage = (GlideImageView) rootView.findViewById(R.id.column_bg_image);
        columnSub = (TextView) rootView.findViewById(R.id.column_sub);
        pinToolbar = (Toolbar) rootView.findViewById(R.id.pin_toolbar);
        collapsingToolbar = (CollapsingToolbarLayout) rootView.findViewById(R.id.column_detail_toolbar_layout);
        readerNum = (TextView) rootView.findViewById(R.id.reader_num);
        subNum = (TextView) rootView.findViewById(R.id.sub_num);
        authIcon = (ImageView) rootView.findViewById(R.id.iv_auth_icon);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        loginPanel = rootView.findViewById(R.id.layout_login_panel);
        userPanel = rootView.findViewById(R.id.layout_user_panel);
        msgRedDot = (ImageView) rootView.findViewById(R.id.iv_msg_red_pot);
        authArea = rootView.findViewById(R.id.layout_auth_area);
        myLiveDevice = rootView.findViewById(R.id.layout_my_live_device);
        // The live-device entry gets its listener here, but bindChannelInfo later decides its
        // visibility from the channel's device count.
        myLiveDevice.setOnClickListener(this);
        myGiftPanel = rootView.findViewById(R.id.layout_my_gift);

        rootView.findViewById(R.id.iv_scan_code).setOnClickListener(this);
        rootView.findViewById(R.id.ll_reader_area).setOnClickListener(this);
        rootView.findViewById(R.id.ll_sub_area).setOnClickListener(this);
        rootView.findViewById(R.id.column_icon).setOnClickListener(this);
        rootView.findViewById(R.id.column_sub).setOnClickListener(this);
        rootView.findViewById(R.id.iv_set).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_manuscript).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_material).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_live).setOnClickListener(this);
        rootView.findViewById(R.id.layout_play_history).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_msg).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_settings).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login).setOnClickListener(this);
        rootView.findViewById(R.id.layout_my_gift).setOnClickListener(this);

        // Hidden until updateGiftEntry receives a config with the gift switch on.
        myGiftPanel.setVisibility(View.GONE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The stat event fires only for logged-out viewers.
        if (!isLoggedIn()) {
            QHStatAgent.onEvent(getContext(), "zpd_tab_unlogin");
        }

        // Must run before updateLoginState, because menuText is created here and updateAuthStatus
        // changes it once channel data arrives.
        initMenu();

        updateLoginState();
        subscribeConfig();
    }

    private void initMenu() {
        pinToolbar.inflateMenu(R.menu.menu_media_channel_activity);
        menuText = (TextView) pinToolbar.findViewById(R.id.menu_text);
        menuText.setOnClickListener(this::openAuthPage);
    }

    private void openAuthPage(View view) {
        StatReporter.reportSimpleAction("me_btn_wm");
        QHStatAgent.onEvent(getActivity(), "zpd_user_apply_yjz");
        ImageUtils.openWebPage(getActivity(), "http://user.portal.example/auth?&uid=%s&token=%s");
    }

    /**
     * When logged out, shows the login panel and returns without making any request. When logged
     * in, swaps to the user panel and starts two requests whose results land in updateMsgBadge and
     * bindChannelInfo.
     */
    private void updateLoginState() {
        if (!isLoggedIn()) {
            loginPanel.setVisibility(View.VISIBLE);
            userPanel.setVisibility(View.GONE);
            return;
        }

        loginPanel.setVisibility(View.GONE);
        userPanel.setVisibility(View.VISIBLE);
        // The overlay appears only while no channel has been bound yet; see showLoading.
        if (showLoading) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        IWemediaMessageService messageService = Router.getService("wemedia", "message", IWemediaMessageService.class);
        // Failures of the count request are only printed, and the badge keeps its last state.
        messageService.getUnreadCount().subscribe(this::updateMsgBadge, Throwable::printStackTrace);

        IWemediaChannelService service = Router.getService("wemedia", "channel", IWemediaChannelService.class);
        // The channel request is switched to the main thread because every callback here touches
        // views. Errors go to onLoadError and completion goes to hideLoading, so the overlay
        // clears either way.
        service
                .setSubscribed(UserSession.getCurrentUser().getReal_uid(), true)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::bindChannelInfo

                        , this::onLoadError, this::hideLoading);
    }

    private void updateMsgBadge(Integer it) {
        // A count of 3 shows the red dot; 0 or a negative count hides it.
        if (it > 0) {
            msgRedDot.setVisibility(View.VISIBLE);
        } else {
            msgRedDot.setVisibility(View.GONE);
        }
    }

    private void bindChannelInfo(Object it) {
        // A null emission is skipped and the page stays as it was; the completion callback still
        // hides the overlay.
        if (it != null) {
            WeMediaChannel channel = (WeMediaChannel) it;
            //是否显示直播设备

            int live_device_cnt = 0;
            // The count arrives as text. "2" shows the live-device entry and "0" hides it; a value
            // that fails to parse leaves the count at 0 and hides it too.
            try {
                live_device_cnt = Integer.valueOf(channel.getLive_device_cnt());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (live_device_cnt > 0) {
                myLiveDevice.setVisibility(View.VISIBLE);
            } else {
                myLiveDevice.setVisibility(View.GONE);
            }

            collapsingToolbar.setTitle(channel.getName());
            // The "sub" counter shows the channel's follow count, and the "reader" counter shows
            // its fans.
            subNum.setText(JsonUtils.formatCount(channel.getFollow()));
            readerNum.setText(JsonUtils.formatCount(channel.getFans()));

            // A summary that is empty or only blanks, such as "   ", is replaced by the
            // edit-signature hint.
            columnSub.setText((TextUtils.isEmpty(channel.getSummary()) || TextUtils.isEmpty(channel.getSummary().trim())) ? getString(R.string.edit_signature_hint) : channel.getSummary());

            columnIcon.loadImage(channel.getIcon(),
                    this::loadHeaderIcon);

            // The same icon URL feeds both the bordered avatar and the processed background, so
            // the two images change together.
            columnBgImage.loadImage(channel.getIcon(), WemediaMainFragment::loadBackground);
            updateAuthStatus(channel);

            loadingLayout.setVisibility(View.GONE);
            // setUserVisibleHint hides the collapsing header during a refresh, and it is shown
            // again only here, after data is bound.
            collapsingToolbar.setVisibility(View.VISIBLE);
            showLoading = false;
        }
    }

    /**
     * Avatar loader for the header: the default avatar is the placeholder, and the image gets a
     * white border 2 dp wide, converted to pixels for the current screen.
     */
    final void loadHeaderIcon(DrawableRequestBuilder req, ImageView v) {
        req.placeholder(ImageUtils.getDefaultAvatar(getContext())).crossFade()
                .transform(new BitmapTransformation[]{new BorderTransform(getContext(), Color.WHITE, ScreenUtils.dpToPx(2.0F))})
                .into(v);
    }

    /**
     * Static because it needs no fragment state; a failed load shows the topic header drawable
     * instead of an empty view.
     */
    static void loadBackground(DrawableRequestBuilder req, ImageView v) {
        req.error(R.drawable.topic_head_backimage).crossFade()
                .transform(new BitmapTransformation[]{new ProcessedBitmapTransformation()})
                .into(v);

    }

    /**
     * Hides the overlay but leaves showLoading true, so the next refresh shows the overlay again.
     */
    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        loadingLayout.setVisibility(View.GONE);
    }

    final void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Both numbers arrive as text, and a value that fails to parse counts as 0, so a missing
     * status is treated as unverified. The auth icon starts hidden, and only status 1 lets the
     * authority service set it for the parsed auth type.
     */
    private void updateAuthStatus(WeMediaChannel user) {
        authIcon.setVisibility(View.GONE);
        //认证状态,0.未认证》去认证,1.认证通过，2.待审核，3.认证失败》去认证
        int identifyStatus = 0;
        try {
            identifyStatus = Integer.valueOf(user.getIdentify_status());
        } catch (Exception e) {
            e.printStackTrace();
        }

        int authType = 0;
        try {
            authType = Integer.valueOf(user.getAuth_type());
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (identifyStatus) {
            case 1:
                authArea.setVisibility(View.VISIBLE);
                menuText.setVisibility(View.GONE);
                IWemediaAuthorityService authService = Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
                authService.setAuthorityIcon(authIcon, authType);
                break;
            case 0:
            case 3:
                authArea.setVisibility(View.GONE);
                menuText.setClickable(true);
                menuText.setVisibility(View.VISIBLE);
                menuText.setText(R.string.auth_register);
                break;
            // Pending review: the menu becomes a grey, unclickable label with its background
            // removed, and the toolbar navigation listener is cleared.
            case 2:
                authArea.setVisibility(View.GONE);
                menuText.setVisibility(View.VISIBLE);
                menuText.setText(R.string.auth_verifying);
                menuText.setTextColor(ContextCompat.getColor(getContext(), R.color.color3));
                menuText.setBackgroundResource(0);
                menuText.setClickable(false);
                pinToolbar.setNavigationOnClickListener(null);
                break;
            // Unknown statuses fall back to the same register prompt as 0 and 3.
            default:
                authArea.setVisibility(View.GONE);
                menuText.setClickable(true);
                menuText.setVisibility(View.VISIBLE);
                menuText.setText(R.string.auth_register);
        }
    }

    @Override
    public void onLogin2(int type) {
        updateLoginState();
    }

    @Override
    public void onLogout(int type) {

    }

    /**
     * Puts the page back into its logged-out look and clears the header title.
     */
    @Override
    public void onStart2() {
        QHStatAgent.onEvent(getContext(), "zpd_tab_unlogin");
        loginPanel.setVisibility(View.VISIBLE);
        userPanel.setVisibility(View.GONE);

        collapsingToolbar.setTitle("");
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRegister2(int type) {

    }

    @Override
    public void onPasswordChange(int type) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPhoneChange(int type) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
    }

    //配置拉取
    private void subscribeConfig() {
        // The loader reports back through updateGiftEntry with the switch state and the target
        // address.
        GiftLoader.getInstance().loadPersonal(this::updateGiftEntry);
    }

    final void updateGiftEntry(boolean isOn, String url) {
        // The impression stat is sent only when the entry will show and a user is logged in; the
        // entry's visibility itself ignores login state.
        if (isOn && isLoggedIn()) {
            StatReporter.reportPro("qb_btn_view");
        }
        myGiftPanel.setVisibility(isOn ? View.VISIBLE : View.GONE);
        giftUrl = url;
    }

    private boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    private void openLoginPage() {
        Router.startActivity(getContext(), "settings", "login", null);
    }

    /**
     * The pager can call this before views exist, hence the getView check. Each time the tab
     * becomes visible, the header is hidden until fresh channel data shows it, and both login
     * state and gift config are reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            collapsingToolbar.setVisibility(View.GONE);
            updateLoginState();
            subscribeConfig();
        }
    }

    /**
     * Reloads the page when subscriptions change, so the counters stay current.
     */
    public final void onEventMainThread(SubscriptionEvents.SubscriptionChangedEvent event) {
        updateLoginState();
    }

    private void showMsgBadge() {
        msgRedDot.setVisibility(View.VISIBLE);
    }

    private void hideMsgBadge() {
        // isShown is also false when an ancestor is hidden, and in that case the dot is left as it
        // is.
        if (msgRedDot.isShown()) {
            msgRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the dot on directly, without asking for a new count.
     */
    public void onEvent(SubscriptionEvents.UnreadChangedEvent event) {
        showMsgBadge();
    }

    /**
     * App bar that re-expands itself without animation at the start of every layout pass, so the
     * header shows fully after each relayout.
     */
    public static class CustomAppBarLayout extends AppBarLayout {

        public CustomAppBarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            setExpanded(true, false);
            super.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Another reload trigger, for explicit user refresh events.
     */
    public void onEventMainThread(SubscriptionEvents.RefreshUserEvent even) {
        updateLoginState();
    }

    /**
     * Routes taps by view id. The avatar and the signature share one target, as do the settings
     * row and the settings icon. The reader and subscription lists open for the current user's
     * real uid. The manuscripts and messages pages open through the host, which must be a
     * BaseSlidingActivity.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_scan_code) {
            ActivityUtils.startActivity(getContext(), BarcodeScanActivity.class, null);
        } else if (id == R.id.ll_reader_area) {
            QHStatAgent.onEvent(getActivity(), "zpd_user_reader");
            WeMediaMyReadersActivity.start(getContext(), UserSession.getCurrentUser().getReal_uid());
        } else if (id == R.id.ll_sub_area) {
            WeMediaMySubActivity.start(getContext(), UserSession.getCurrentUser().getReal_uid());
        } else if (id == R.id.ll_my_manuscript) {
            StatReporter.reportSimpleAction("me_btn_script");
            ((BaseSlidingActivity) getActivity()).openActivity(MyManuscriptsActivity.class);
        } else if (id == R.id.ll_my_material) {
            StatReporter.reportSimpleAction("me_btn_material");
            QHStatAgent.onEvent(getActivity(), "zpd_top_yunpan");
            WeMediaMaterialActivity.start(getContext());
        } else if (id == R.id.layout_my_live) {
            StatReporter.reportSimpleAction("me_btn_video");
            WeMediaLiveActivity.start(getContext());
        } else if (id == R.id.layout_my_live_device) {
            Router.startActivity(getContext(), "live", "my_live_device", null);
        } else if (id == R.id.layout_play_history) {
            StatReporter.reportSimpleAction("me_play_log");
            WeMediaHistoryActivity.start(getContext());
        } else if (id == R.id.layout_my_msg) {
            StatReporter.reportSimpleAction("me_btn_msg");
            QHStatAgent.onEvent(getActivity(), "zpd_top_message");
            ((BaseSlidingActivity) getActivity()).openActivity(MessageActivity.class);
            // Opening the message page clears the unread dot at once, without waiting for a new
            // count.
            hideMsgBadge();
        } else if (id == R.id.column_icon || id == R.id.column_sub) {
            QHStatAgent.onEvent(getActivity(), "zpd_user_info");
            Router.startActivity(getContext(), "settings", "accountManagement", null);
        } else if (id == R.id.layout_my_settings || id == R.id.iv_set) {
            StatReporter.reportSimpleAction("me_btn_setting");
            Router.startActivity(getContext(), "settings", "setting", null);
        } else if (id == R.id.tv_login) {
            StatReporter.reportSimpleAction("me_btn_login");
            openLoginPage();
        } else if (id == R.id.layout_my_gift) {
            StatReporter.reportPro("qb_btn_click");
            // Opens whatever address the last gift config stored in giftUrl.
            CommonWebViewActivity.start(getContext(), giftUrl);
        }
    }
}
