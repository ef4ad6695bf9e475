/*
 * Shows one live topic. The page reads a topic id from its launch intent, fetches the topic on an
 * IO thread and renders it on the main thread: a collapsing header with cover image, summary and
 * title, an optional share menu, and two tabs of topic lists. The loaded topic object is stored as
 * the tag of both the join button and the toolbar, and the join and share handlers read it back
 * from there, so they do nothing useful until a load succeeds. A failure or a non-zero error
 * number shows an error view, and clicking it runs the same load again. The activity registers
 * with the event bus and the account listeners in initContent and unregisters both in onDestroy.
 */
package com.bravero.module.live.live_topic_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.AccountManager;
import com.bravero.account.user.ShareInfo;
import com.bravero.account.user.UserSession;
import com.bravero.annotation.RouterExport;
import com.bravero.module.live.LiveApi;
import com.bravero.module.live.R;
import com.bravero.module.live.live_record.LiveRecordActivity;
import com.bravero.module.live.model.TopicInfo;
import com.bravero.router.Router;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.eventbus.QEventBus;
import common.utils.model.ModelBase;
import common.utils.model.Share_info;
import common.utils.net.ApiClientFactory;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.slidingtab.SlidingTabLayout;

/**
 * 直播话题活动页
 */
@RouterExport
public class LiveTopicEventActivity extends BaseSlidingActivity implements View.OnClickListener, AccountManager.AccountListener {

    private GlideImageView coverImage;
    private TextView subtitle;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private CollapsingToolbarLayout collapsingToolbar;
    private View placeholderLayout;
    private Toolbar placeholderToolbar;
    private View loadingLayout;
    private View errorLayout;
    private View joinButton;
    /**
     * Taken from the topic_id extra; it is sent to the API, to the recorder page on join, and into
     * each tab fragment's arguments.
     */
    private String topicId;
    private AppBarLayout appBarLayout;

    /**
     * Replaced with a new adapter each time showTopic succeeds.
     */
    private TopicPagerAdapter pagerAdapter;

    /**
     * 打开话题活动页面
     */
    public static void start(Context context, String tid) {
        // Uses the same extra key that initContent reads back.
        Intent intent = new Intent(context, LiveTopicEventActivity.class);
        intent.putExtra("topic_id", tid);
        context.startActivity(intent);
    }

    @Override
    protected void initContent() {
        setContentView(R.layout.activity_live_topic_event);
        // Without an intent, topicId stays null and that null is what loadTopic requests.
        if (getIntent() != null) {
            topicId = getIntent().getStringExtra("topic_id");
        }
        // Must stay paired with the unregistration in onDestroy, so this activity is not left in
        // the bus or the listener list after it is gone.
        QEventBus.getEventBus().register(this);
        AccountManager.addListener(this);
        QHStatAgent.onEvent(this, "zpd_other_pv");
        tabLayout = (SlidingTabLayout) findViewById(R.id.user_page_tab_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        viewPager = (ViewPager) findViewById(R.id.user_viewpager);
        coverImage = (GlideImageView) findViewById(R.id.column_bg_image);
        subtitle = (TextView) findViewById(R.id.column_sub);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id
                .column_detail_toolbar_layout);
        placeholderLayout = findViewById(R.id.placeholder_layout);
        placeholderToolbar = (Toolbar) findViewById(R.id.placeholder_toolbar);
        loadingLayout = findViewById(R.id.loading_layout);
        errorLayout = findViewById(R.id.error_layout);
        joinButton = findViewById(R.id.btn_join);
        // The error view starts hidden and the loading view visible, so progress shows until
        // showTopic or showError swaps them.
        errorLayout.setVisibility(View.GONE);
        errorLayout.setOnClickListener(v -> onRetry(v));
        joinButton.setOnClickListener(this);
        initToolbar();
        loadingLayout.setVisibility(View.VISIBLE);
        loadTopic(topicId);
        // The cover height is 30% of screen width. For example, a 1080-pixel-wide screen gives a
        // 324-pixel header, and the int cast drops any fraction.
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        params.height = (int) (dm.widthPixels * 0.3);
        coverImage.setLayoutParams(params);
    }

    /**
     * 加载失败时的重刷按钮的点击事件
     */
    private void onRetry(View v) {
        // Starts the same request again and restores the loading state; the result comes back
        // through showTopic or showError.
        loadTopic(topicId);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        QEventBus.getEventBus().unregister(this);
        AccountManager.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Logged-out users go to the login route instead of recording. Logged-in users only get
        // through once a TopicInfo tag exists, which showTopic sets after a successful load.
        int id = v.getId();
        if (id == R.id.btn_join) {
            if (UserSession.isLoggedOut()) {
                Router.startActivity(this, "settings", "login", null);
            } else if (joinButton.getTag() != null && joinButton.getTag()
                    instanceof TopicInfo) {
                TopicInfo topicInfo = (TopicInfo) joinButton.getTag();
                // The id comes from the intent field, not from the loaded topic; only the title is
                // read from TopicInfo.
                String topicId = this.topicId;
                String topicName = topicInfo.getTitle();
                LiveRecordActivity.start(this, topicId, topicName);
            }
        }
    }

    /**
     * 初始化ToolBar
     */
    private void initToolbar() {
        // Listeners are set once here. The share menu itself is inflated later in showTopic, and
        // only when the topic has share info.
        placeholderToolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
        placeholderToolbar.setNavigationOnClickListener(v -> onBackClicked(v));
        placeholderToolbar.setOnMenuItemClickListener(item -> onShareMenuClicked(item));
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
                updateToolbarIcons(appBarLayout, verticalOffset));
    }

    /**
     * 点击返回按钮后的操作
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 点击分享按钮后的操作
     */
    private boolean onShareMenuClicked(MenuItem item) {
        // Returns true for the share item even when nothing is shown, for example before a topic
        // loads or when it has no share info, so that item still counts as handled. Any other item
        // returns false.
        if (item.getItemId() == R.id.menu_scan_code) {
            if (placeholderToolbar.getTag() != null &&
                    placeholderToolbar.getTag() instanceof TopicInfo) {
                TopicInfo topic = (TopicInfo) placeholderToolbar.getTag();
                Share_info share_info = topic.getShare_info();
                if (share_info != null) {
                    // Builds the share data from the topic's URL, title, summary and image; the
                    // two nulls and the trailing 1 are passed as they stand.
                    ShareInfo shareInfo = new ShareInfo
                            (share_info.getUrl(), null, share_info.getTitle(),
                                    share_info.getSummary(),
                                    share_info.getImage(), null, 1);
                    new ShareMenu.Builder(this, shareInfo).build().showDialog();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 根据滑动的距离改变ToolBar的Icon
     */
    private void updateToolbarIcons(AppBarLayout appBarLayout, int verticalOffset) {
        // Before a topic with share info loads, the menu is empty, so menu stays null and only the
        // navigation icon changes.
        MenuItem menu = null;
        if (placeholderToolbar.getMenu().size() > 0) {
            menu = placeholderToolbar.getMenu().getItem(0);
        }
        // verticalOffset is 0 when the header is fully expanded and grows more negative as it
        // collapses. Once it reaches minus the toolbar height (for example -168 for a 168-pixel
        // toolbar), the header counts as collapsed and dark icons are used; above that, white
        // icons sit over the cover.
        if (verticalOffset <= -placeholderToolbar.getMeasuredHeight()) { //收缩状态
            if (menu != null) {
                menu.setIcon(R.drawable.icon_share_black);
            }
            placeholderToolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
        } else {    //展开状态
            if (menu != null) {
                menu.setIcon(R.drawable.icon_share_white);
            }
            placeholderToolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
        }
    }

    /**
     * 加载话题数据
     */
    private void loadTopic(String tid) {
        LiveApi liveApi = ApiClientFactory.getApi(LiveApi.class);
        // The request runs on the IO scheduler and results arrive on the main thread, because
        // showTopic and showError touch views. Binding until DESTROY stops delivery once the
        // activity is destroyed.
        liveApi.getTopicInfo(tid).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(com.trello.rxlifecycle.android.ActivityEvent.DESTROY)).subscribe(result -> {
            showTopic(result);
        }, throwable -> showError(throwable));
    }

    /**
     * 展示话题数据
     */
    private void showTopic(ModelBase result) {
        // These run before the error check, so a null or non-zero errno response still leaves the
        // join button visible next to the error view.
        joinButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        if (result == null || result.getErrno() != 0) {
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The data is cast to TopicInfo at each use; an empty summary hides the subtitle.
        subtitle.setVisibility(((TopicInfo) result.getData()).getSummary().isEmpty() ?
                View.GONE : View.VISIBLE);
        subtitle.setText(((TopicInfo) result.getData()).getSummary());
        // onClick and onShareMenuClicked read these tags back.
        joinButton.setTag(result.getData());
        placeholderToolbar.setTag(result.getData());
        if (((TopicInfo) result.getData()).getShare_info() != null) {
            placeholderToolbar.inflateMenu(R.menu.menu_share);
        }
        String title;
        // Makes sure the title starts with a hash. For example, "news" becomes "#news", while "
        // #news" is kept untouched with its spaces, because only the check trims.
        if (((TopicInfo) result.getData()).getTitle().trim().startsWith("#")){
            title = ((TopicInfo) result.getData()).getTitle();
        }else{
            title=String.format("#%s",((TopicInfo) result.getData()).getTitle());
        }
        // With no image URL, the default drawable is shown and the expanded title keeps its
        // default color. With an image, the expanded title is made transparent over the cover and
        // loadHeadImage handles load failures.
        if (((TopicInfo) result.getData()).getImage().isEmpty()) {
            coverImage.setImageResource(R.drawable.default_topic_image);
            collapsingToolbar
                    .setTitle(title);
        } else {
            collapsingToolbar
                    .setTitle(title);
            collapsingToolbar.setExpandedTitleColor(android.graphics.Color.TRANSPARENT);
            coverImage.loadImage(((TopicInfo) result.getData()).getImage(), (request, view) -> {
                loadHeadImage(request, view);
            });
        }
        // The pager is only built after a successful load, so the tabs exist only for a topic that
        // loaded.
        setupPager();
    }

    /**
     * 加载话题顶部大图
     */
    private static void loadHeadImage(com.bumptech.glide.DrawableRequestBuilder request, ImageView view) {
        // Shows the fallback drawable if the remote image fails, and cross-fades into the view.
        request.error(R.drawable.topic_head_backimage).crossFade().into(view);
    }

    /**
     * 展示话题显示失败的状态
     */
    private void showError(Throwable throwable) {
        // Receives any error from the subscription; it hides the loading view and shows the retry
        // view.
        throwable.printStackTrace();
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化PageAdapter
     */
    private void setupPager() {
        // The offscreen limit equals the tab count (2), so once created, both list fragments stay
        // alive while the user switches tabs.
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(pagerAdapter.tabs.length);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the first tab and 1 the second, and each reports its own stat
                // event; with only two tabs, the default branch is never reached.
                switch (position) {
                    case 0:
                        QHStatAgent.onEvent(LiveTopicEventActivity.this, "zpd_other_article_tab");
                        break;
                    case 1:
                        QHStatAgent.onEvent(LiveTopicEventActivity.this, "zpd_other_live_tab");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);
        // Marks the pager's current item as the selected tab.
        tabLayout.setTabSelected(viewPager.getCurrentItem());
    }

    /**
     * These callbacks are required by the listener interface but do nothing here; the login state
     * is checked on each join click instead.
     */
    @Override
    public void onStart2() {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onRegister2(int i) {

    }

    @Override
    public void onLogin2(int i) {

    }

    @Override
    public void onLogout(int i) {

    }

    @Override
    public void onPasswordChange(int i) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onPhoneChange(int i) {

    }

    private class TopicPagerAdapter extends FragmentStatePagerAdapter {

        private class TabInfo {
            CharSequence title;
            Class fragmentClass;

            TabInfo(CharSequence title, Class clazz) {
                this.title = title;
                this.fragmentClass = clazz;
            }
        }

        /**
         * Both tabs use the same fragment class and differ only by the type argument that getItem
         * sets.
         */
        private final TabInfo[] tabs = {
                new TabInfo("最热", TopicListFragment.class),
                new TabInfo("最新", TopicListFragment.class)
        };

        /**
         * Caches one fragment per tab, indexed like tabs.
         */
        private Fragment[] fragments = new Fragment[tabs.length];

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is created by reflection only the first time a position is requested, and
            // reused after that.
            if (fragments[position] == null) {
                try {
                    fragments[position] = (Fragment) tabs[position].fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Arguments are rebuilt on every call. type is the position plus one, so the first tab
            // gets "1" and the second "2", and both tabs get the activity's topicId.
            Bundle bundle = new Bundle();
            bundle.putString("type", String.valueOf(position + 1));
            bundle.putString("topic_id", topicId);
            fragments[position].setArguments(bundle);
            return fragments[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as changed whenever the
            // adapter is notified, so pages are recreated rather than kept.
            return POSITION_NONE;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return tabs[position].title;
        }
    }
}
