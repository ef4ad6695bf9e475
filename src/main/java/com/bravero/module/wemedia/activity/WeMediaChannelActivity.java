/*
 * Shows a media channel's profile page: a collapsing header with name, counts, summary, avatar and
 * verification icon, a subscribe menu, a four-tab pager and an optional live-stream banner. The
 * uid arrives in the intent extra "uid", and initViews copies it into the shared channel field. It
 * then starts the channel load and the live-remind load, both asynchronously. When the channel
 * arrives, onChannelLoaded fills the header and builds the menu and pager, whose fragments receive
 * the channel's c_id in their arguments. Subscribe taps go through the channel service and post
 * event-bus events on success, and a login triggers a delayed re-fetch that updates the subscribe
 * label.
 */
package com.bravero.module.wemedia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.JsonUtils;
import com.bravero.base_utilities.ScreenUtils;
import com.bravero.module.wemedia.R;
import com.bravero.module.wemedia.WeMediaApi;
import com.bravero.module.wemedia.fragment.WemediaNewsFragment;
import com.bravero.module.wemedia.model.LivingRemindResult;
import com.bravero.router.Router;
import com.bravero.service_interface.ILiveReserveService;
import com.bravero.service_interface.IWemediaAuthorityService;
import com.bravero.service_interface.IWemediaChannelService;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.model.ModelBase;
import common.utils.model.user.WeMediaChannel;
import common.utils.net.ApiClientFactory;
import common.utils.utils.ImageUtils;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.BorderTransform;
import common.utils.widget.image.ProcessedBitmapTransformation;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.slidingtab.SlidingTabLayout;

/**
 * The AccountListener registration lets a login refresh the subscribe state; of the listener
 * callbacks, only onLogin2 does any work.
 */
@RouterExport
public class WeMediaChannelActivity extends BaseSlidingActivity implements AccountManager.AccountListener {
    private static final String TAG = WeMediaChannelActivity.class.getSimpleName();
    private GlideImageView columnIcon;
    private GlideImageView columnBgImage;
    private TextView columnSummary;
    private Toolbar detailToolbar;
    private CollapsingToolbarLayout detailToolbarLayout;
    private TextView subCountText;
    private TextView readerCountText;
    private ImageView authIcon;
    private View placeholderLayout;
    private Toolbar placeholderToolbar;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private View loadingLayout;
    private View errorLayout;
    private ViewStub liveRemindStub;
    /**
     * Created on a successful load, since both call sites pass isInit true; its tabs array also
     * sets the pager's offscreen limit.
     */
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Starts as an empty model carrying only the uid from the intent; onChannelLoaded and
     * onChannelRefreshed replace it with the server's object, so a reference taken earlier keeps
     * the old values.
     */
    private WeMediaChannel channel = new WeMediaChannel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations made in initViews, so no bus events or account
        // callbacks are delivered to a destroyed activity.
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
    }

    /**
     * The "uid" extra is the only input parseIntentUid reads; if it is missing, getStringExtra
     * gives null, loadChannel skips its request and the page stays on its loading view.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, WeMediaChannelActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The view lookups below depend on this layout being set first.
        setContentView(R.layout.activity_wemedia_channel);
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);
        QHStatAgent.onEvent(this, "zpd_other_pv");
        tabLayout = (SlidingTabLayout) findViewById(R.id.user_page_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.user_viewpager);
        columnIcon = (GlideImageView) findViewById(R.id.column_icon);
        columnBgImage = (GlideImageView) findViewById(R.id.column_bg_image);
        columnSummary = (TextView) findViewById(R.id.column_sub);
        detailToolbar = (Toolbar) findViewById(R.id.column_detail_toolbar);
        detailToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.column_detail_toolbar_layout);
        subCountText = (TextView) findViewById(R.id.sub_num);
        readerCountText = (TextView) findViewById(R.id.reader_num);
        authIcon = (ImageView) findViewById(R.id.iv_auth_icon);
        placeholderLayout = findViewById(R.id.placeholder_layout);
        placeholderToolbar = (Toolbar) findViewById(R.id.placeholder_toolbar);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        liveRemindStub = (ViewStub) findViewById(R.id.layout_wemedia_channel_live_remind);

        findViewById(R.id.ll_sub_area).setOnClickListener(this::onSubscribedAreaClick);
        findViewById(R.id.ll_reader_area).setOnClickListener(this::onReaderAreaClick);

        // Must run before loadChannel and loadLiveRemind, which both read channel.getUid(); at
        // this point the channel holds nothing but this uid.
        parseIntentUid();

        setupToolbar();

        loadChannel(true);

        // Started without waiting for loadChannel, so it queries by the intent uid and not by any
        // loaded channel data.
        loadLiveRemind();
    }

    void onSubscribedAreaClick(View view) {
        QHStatAgent.onEvent(this, "zpd_other_subscribed_area");
        // The subscribed list is keyed by uid and the reader list by c_id; both read the current
        // channel field, so a tap before loading finishes uses the placeholder model.
        WeMediaMySubActivity.start(this, channel.getUid());
    }

    void onReaderAreaClick(View view) {
        QHStatAgent.onEvent(this, "zpd_other_reader_area");
        WeMediaMyReadersActivity.start(this, channel.getC_id());
    }

    private void parseIntentUid() {
        if (getIntent() != null) {
            channel.setUid(getIntent().getStringExtra("uid"));
        } else {
            // finish() does not stop initViews; the later calls see an empty uid, so loadChannel
            // sends no request.
            finish();
        }
    }

    private void setupToolbar() {
        // The placeholder toolbar covers the page until the first load succeeds; a tap anywhere on
        // it, not only on the icon, goes back.
        placeholderToolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
        placeholderToolbar.setOnClickListener(this::onBackClick);
        errorLayout.setOnClickListener(this::onRetryClick);
        errorLayout.setVisibility(View.GONE);
        // Initial state: loading shown, error hidden; showLoadError reverses it, and a tap on the
        // error view runs onRetryClick.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    void onBackClick(View view) {
        onBackPressed();
    }

    void onRetryClick(View view) {
        // Restores the initial loading state before reissuing the request; setupMenu checks for an
        // existing menu view, so a repeat build does not inflate a second menu.
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        loadChannel(true);
    }

    private void loadChannel(boolean isInit) {
        // An empty uid skips the request entirely, leaving the loading view up with no error
        // shown.
        if(!TextUtils.isEmpty(channel.getUid())) {
            IWemediaChannelService channelService = Router.getService("wemedia", "channel", IWemediaChannelService.class);
            if (channelService != null) {
                // The value emitted by the service's setSubscribed call is handed to
                // onChannelLoaded, which casts it to WeMediaChannel; observeOn moves delivery to
                // the main thread before views are touched.
                channelService.setSubscribed(channel.getUid(), true)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(wrapper -> onChannelLoaded(isInit, wrapper),
                            this::showLoadError);
            }
        }
    }

    void onChannelLoaded(boolean isInit, Object wrapper) {
        // A null value is ignored, so the placeholder and the loading view both stay visible.
        if (wrapper != null) {
            this.channel = (WeMediaChannel)wrapper;
            detailToolbarLayout.setTitle(channel.getName());
            subCountText.setText(JsonUtils.formatCount(channel.getFollow()));
            readerCountText.setText(JsonUtils.formatCount(channel.getFans()));
            // Blank or whitespace-only summaries fall back to the hint; for example "  " trims to
            // empty and shows null_signature_hint.
            columnSummary.setText((TextUtils.isEmpty(channel.getSummary().trim())) ?
                    getString(R.string.null_signature_hint) : channel.getSummary());

            columnIcon.loadImage(channel.getIcon(), this::loadIconWithBorder);
            // Both images use the channel icon URL; the header background is processed by
            // ProcessedBitmapTransformation and falls back to topic_head_backimage on error.
            columnBgImage.loadImage(channel.getIcon(), WeMediaChannelActivity::loadDefaultBackground);

            // Both fields are strings; anything Integer.valueOf cannot parse, such as null or
            // "abc", is logged and leaves 0. With identify_status "1" and auth_type "2", the auth
            // service draws icon type 2; any status other than 1 hides the icon.
            int identifyStatus = 0;
            try {
                identifyStatus = Integer.valueOf(channel.getIdentify_status());
            } catch (Exception e) {
                e.printStackTrace();
            }
            int identifyType = 0;
            try {
                identifyType = Integer.valueOf(channel.getAuth_type());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (identifyStatus == 1) {
                IWemediaAuthorityService authorityService = Router.getService("wemedia", "auth", IWemediaAuthorityService.class);
                authorityService.setAuthorityIcon(authIcon, identifyType);
            } else {
                authIcon.setVisibility(View.GONE);
            }

            if(isInit) {
                setupMenu();
                setupViewPager();
            }

            // Hiding the placeholder reveals the collapsing header; loadingLayout is not changed
            // here.
            placeholderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the default avatar and a white BorderTransform 2 dp wide.
     */
    final void loadIconWithBorder(com.bumptech.glide.DrawableRequestBuilder req, ImageView view) {
        // Serves as the avatar's loadImage callback, so the border transform is applied to the
        // icon before it reaches the view.
        req.placeholder(ImageUtils.getDefaultAvatar((Context) this)).crossFade()
                .transform(new BitmapTransformation[]{ new BorderTransform(this, Color.WHITE, ScreenUtils.dpToPx(2.f))}).into(view);
    }

    /**
     * Being static, this method reference holds no reference to the activity; unlike the avatar
     * callback, it sets an error image and no placeholder.
     */
    static void loadDefaultBackground(com.bumptech.glide.DrawableRequestBuilder req, ImageView view) {
        req.error(R.drawable.topic_head_backimage).crossFade()
            .transform(new BitmapTransformation[]{ new ProcessedBitmapTransformation() })
            .into(view);

    }

    void showLoadError(Throwable throwable) {
        throwable.printStackTrace();
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void setupMenu() {
        detailToolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
        detailToolbar.setNavigationOnClickListener(this::onNavigationBackClick);
        // The presence of the menu view marks the menu as already inflated, so a repeat call skips
        // inflating a second copy.
        if (findViewById(R.id.menu) == null) {
            detailToolbar.inflateMenu(R.menu.menu_media_channel_activity);
            View menuView = findViewById(R.id.menu);
            // Own channels get no subscribe button; otherwise the label shows is_sub at build time
            // and is later updated by onSubscribed, onUnsubscribed and onChannelRefreshed.
            if (channel.is_my()) {
                menuView.setVisibility(View.GONE);
            } else {
                menuView.setVisibility(View.VISIBLE);
                TextView menuText = (TextView) menuView.findViewById(R.id.menu_text);
                menuText.setText(channel.is_sub() ? R.string.channel_booked : R.string.channel_unbook);
                menuView.setOnClickListener(this::onSubscribeClick);
            }
        }
    }

    private void onNavigationBackClick(View view) {
        onBackPressed();
    }

    void onSubscribeClick(View view) {
        // Logged-out users are sent to login instead; after login, onLogin2 re-fetches the channel
        // so the label matches the server.
        if (isLoggedIn()) {
            // Passes the inverse of the current flag, so a subscribed channel is unsubscribed and
            // the other way round.
            toggleSubscription(channel.getC_id(), !channel.is_sub());
        } else {
            openLogin();
        }
    }

    private boolean isLoggedIn() {
        return !UserSession.isLoggedOut();
    }

    private void openLogin() {
        Router.startActivity(this, "settings", "login", null);
    }

    private void setupViewPager() {
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count of 4, so each page stays alive once created instead of
        // being destroyed while swiping.
        viewPager.setOffscreenPageLimit(pagerAdapter.tabs.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int last, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int current) {
                // Positions follow the order of ChannelPagerAdapter.tabs; each selection reports
                // its stat field, and positions 0 and 1 also send a QHStatAgent event.
                switch (current) {
                    case 0: {
                        StatReporter.reportActionWithField("me_record_page", "view_all", "1");
                        QHStatAgent.onEvent(WeMediaChannelActivity.this, "zpd_other_article_tab");
                    } break;
                    case 1: {
                        StatReporter.reportActionWithField("me_record_page", "view_article", "1");
                        QHStatAgent.onEvent(WeMediaChannelActivity.this, "zpd_other_live_tab");
                    } break;
                    case 2: {
                        StatReporter.reportActionWithField("me_record_page", "view_video", "1");
                    } break;
                    case 3: {
                        StatReporter.reportActionWithField("me_record_page", "view_live", "1");
                    } break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
        tabLayout.setViewPager(viewPager);
        // Marks the current page, position 0 for a fresh adapter, as selected in the tab strip.
        tabLayout.setTabSelected(viewPager.getCurrentItem());
    }

    /**
     * All four tabs use WemediaNewsFragment; the position passed in the arguments is what
     * distinguishes the instances.
     */
    private class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        private final TabInfo[] tabs = new TabInfo[]{
                new TabInfo("全部", WemediaNewsFragment.class),
                new TabInfo("文章", WemediaNewsFragment.class),
                new TabInfo("视频", WemediaNewsFragment.class),
                new TabInfo("直播", WemediaNewsFragment.class)
        };
        /**
         * Lazily filled cache indexed like tabs; an entry is reused on later getItem calls for the
         * same position.
         */
        private Fragment[] fragments = new Fragment[tabs.length];
        public ChannelPagerAdapter (FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // For a channel that is not the user's own and whose is_public is anything but "0",
            // tabs 0 and 2 get a new NoPublicFragment on every call and bypass the cache; tabs 1
            // and 3 still get news fragments.
            if (!channel.is_my() && !channel.getIs_public().equals("0")) {  //非自己的公号，并且不是公开公号
                switch (position) {
                    case 0:
                    case 2:
                        return new NoPublicFragment();
                }
            }
            if (fragments[position] == null) {
                try {
                    // Created by reflection through the tab class's no-argument constructor.
                    fragments[position] = (Fragment) tabs[position].fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Arguments are rebuilt on every call with the current c_id and the position; for
            // example, position 3 gets self_channel_tag_id 3.
            Bundle args = new Bundle();
            args.putString("wemedia_id", channel.getC_id());
            args.putInt("self_channel_tag_id", position);
            fragments[position].setArguments(args);

            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed, so notifyDataSetChanged makes the pager
            // drop its pages and request them again through getItem.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }

        private class TabInfo {
            CharSequence title;
            Class fragmentClass;
            TabInfo(CharSequence title, Class fragmentClass) {
                this.title = title;
                this.fragmentClass = fragmentClass;
            }
        }
    }

    private void loadLiveRemind() {
        // The banner is only requested when a live reserve service is registered; otherwise
        // nothing is fetched.
        ILiveReserveService liveReserveService = Router.getService("live", "reserve", ILiveReserveService.class);
        if(liveReserveService!=null) {

            // The request runs on io and is delivered on the main thread, bound to the lifecycle.
            // Null data is filtered out, the data list is flattened into items, and only the first
            // is kept. An empty list makes first() emit an error, which is only printed, so no
            // banner appears.
            ApiClientFactory.getApiByType(8, WeMediaApi.class).getLivingRemind(channel.getUid(),"1","10")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .filter(WeMediaChannelActivity::hasData)
                .flatMap(WeMediaChannelActivity::toItems)
                .first()
                .subscribe(it -> showLiveRemind((LivingRemindResult) it),
                        e -> ((Throwable) e).printStackTrace());
        }

    }

    private static Boolean hasData(ModelBase result) {
        // A filter predicate that keeps null data from reaching toItems.
        return result.getData() != null;
    }

    // Emits each element of the result's data list
    static rx.Observable toItems(ModelBase result) {
        // The subscriber in loadLiveRemind casts each emitted element to LivingRemindResult.
        return rx.Observable.from((Iterable) result.getData());
    }

    void showLiveRemind(LivingRemindResult livingRemindResult) {
        // Moves the expanded title down 20 dp to make room for the banner.
        detailToolbarLayout.setExpandedTitleMarginTop(ScreenUtils.dpToPx(20.0F));

        // ViewStub.inflate works only once; here it runs at most once per loadLiveRemind call
        // because first() delivers a single item.
        View image_remind = liveRemindStub.inflate();
        TextView titleTxt = (TextView) image_remind.findViewById(R.id.title_txt);
        titleTxt.setText(livingRemindResult.getData().title);

        TextView tvWatches = (TextView) image_remind.findViewById(R.id.tv_onlookers);
        // The number is followed by a fixed suffix, so 35 is shown as "35人围观".
        tvWatches.setText(livingRemindResult.getData().watches + "人围观");

        GlideImageView ivPhoto = (GlideImageView) image_remind.findViewById(R.id.iv_photo);
        // Needs at least one cover URL; only the first is shown.
        ivPhoto.setImageUrl(livingRemindResult.getData().covers.get(0));

        TextView tagText = (TextView) image_remind.findViewById(R.id.oi_tag_text);
        tagText.setText("直播中");
        tagText.setTextColor(ContextCompat.getColor(WeMediaChannelActivity.this, R.color.color9));

        ViewGroup tagLayout = (ViewGroup) image_remind.findViewById(R.id.over_image_tag);
        tagLayout.setBackgroundResource(R.drawable.news_type_yellow_bg);
        tagLayout.setVisibility(View.VISIBLE);

        View play_icon = image_remind.findViewById(R.id.play_icon);
        if (play_icon != null) {
            play_icon.setVisibility(View.VISIBLE);
        }
        // The whole banner is the click target and opens the live room for the result's gid.
        image_remind.setOnClickListener(view -> onLiveRemindClick(livingRemindResult, view));
    }

    void onLiveRemindClick(LivingRemindResult livingRemindResult, View view) {
        Bundle params = new Bundle();
        params.putString("live_id", livingRemindResult.getGid());
        Router.startActivity(this, "live", "live_room", params);
    }

    // 登录成功后，需要刷新
    @Override
    public void onLogin2(int from) {
        // Waits 250 ms before refreshing; the new Handler posts to the looper of the thread that
        // calls onLogin2.
        new Handler().postDelayed(this::refreshChannel, 250L);
    }

    final void refreshChannel() {
        // Fetches through the API client instead of the channel service; results arrive on the
        // main thread.
        fetchChannel(channel.getUid())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(this::onChannelRefreshed,
                this::showRefreshError);
    }

    void onChannelRefreshed(WeMediaChannel wrapper) {
        if (wrapper != null) {
            channel = wrapper;
            // Expects the menu that setupMenu inflated; only the channel field, the subscribe
            // label and the loading view change here, not the header texts or counts.
            View menuView = findViewById(R.id.menu);
            TextView menuText = (TextView) menuView.findViewById(R.id.menu_text);
            menuText.setText(channel.is_sub() ? R.string.channel_booked : R.string.channel_unbook);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    void showRefreshError(Throwable throwable) {
        throwable.printStackTrace();
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    public static class NoPublicFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated without a parent, so the XML root's layout params are not resolved against
            // the container.
            return inflater.from(getContext()).inflate(R.layout.wemedia_nopublic_layout, null, false);
        }
    }

    private void toggleSubscription(final String channelId, final boolean sub) {
        // Each branch logs its own stat event and calls the channel service, routing the result to
        // onSubscribed or onUnsubscribed; errors are only printed and leave the label unchanged.
        if (sub) {
            QHStatAgent.onEvent(this, "zpd_other_subscribe_btn");
            Router.getService("wemedia", "channel", IWemediaChannelService.class)
                    .subscribe(channelId).subscribe(result -> onSubscribed(channelId, result),
                            e -> e.printStackTrace());
        } else {
            QHStatAgent.onEvent(this, "zpd_other_unsubscribe_btn");
            Router.getService("wemedia", "channel", IWemediaChannelService.class)
                    .unsubscribe(channelId).subscribe(result -> onUnsubscribed(channelId, result),
                            e -> e.printStackTrace());
        }
    }

    void onSubscribed(final String channelId, Boolean result) {
        // Only a true result changes local state. The flag and label are updated, and three bus
        // events are posted for other subscribers: follow with the channel id, the general
        // subscribe event, and subscription changed.
        if (result) {
            channel.setIs_sub(true);
            TextView menuText = (TextView) findViewById(R.id.menu_text);
            menuText.setText(R.string.channel_booked);
            QEventBus.getEventBus().post(new SubscriptionEvents.FollowEvent(channelId, true));
            QEventBus.getEventBus().post(new GeneralEvents.SubscribeEvent(true));
            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
        }
    }

    void onUnsubscribed(final String channelId, Boolean result) {
        // The same steps as onSubscribed with false; a false result leaves everything as it was.
        if (result) {
            channel.setIs_sub(false);
            TextView menuText = (TextView) findViewById(R.id.menu_text);
            menuText.setText(R.string.channel_unbook);
            QEventBus.getEventBus().post(new SubscriptionEvents.FollowEvent(channelId, false));
            QEventBus.getEventBus().post(new GeneralEvents.SubscribeEvent(false));
            QEventBus.getEventBus().post(new SubscriptionEvents.SubscriptionChangedEvent());
        }
    }

    private rx.Observable<WeMediaChannel> fetchChannel(String uid) {
        // Unwraps the response's data on the io thread; like the live-remind request, the chain is
        // composed with bindToLifecycle.
        return ApiClientFactory.getApiService()
                .getWeMediaChannel(uid)
                .map(result -> result.getData())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle());

    }

    // 以下接口用不到
    @Override
    public void onPasswordChange(int type) {
    }

    @Override
    public void onPhoneChange(int type) {
    }

    @Override
    public void onRegister2(int from) {
    }

    @Override
    public void onLogout(int from) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart2() {
    }

    @Override
    public void onSuccess() {
    }
}
