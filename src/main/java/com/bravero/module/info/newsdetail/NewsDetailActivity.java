/*
 * Shows one news article and its comments in a two-page pager. The activity is also the controller
 * that the fragments and the bottom bar call for liking, sharing, commenting and paging. Intent
 * extras fill the article fields, and the toolbar, bottom bar and pager are built from them.
 * loadNewsDetail then fetches the detail from the network, falling back to JSON cached in the
 * local news table. A good reply goes to the content fragment, the comment fragment and the bottom
 * bar, and starts building the ShareInfo that every share entry point waits for. A NewsItemEvent
 * resets these fields and repeats the whole setup for another article inside the same activity.
 */
package com.bravero.module.info.newsdetail;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.account.oauth2.qq.QQShareHelper;
import com.bravero.account.oauth2.weibo.WeiboAuthHelper;
import com.bravero.account.oauth2.wxapi.WXShareHelper;
import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.FileUtils;
import com.bravero.base_utilities.ToastUtil;
import com.bravero.module.info.R;
import com.bravero.module.info.api.NewsApi;
import com.bravero.module.info.model.NewsDetail;
import com.bravero.module.info.model.RelatedMedia;
import com.bravero.module.info.newsdetail.comment.CommentFragment;
import com.bravero.module.info.newsdetail.comment.CommentReplyDetailActivity;
import com.bravero.module.info.newsdetail.imagenews.ImageNewsFragment;
import com.bravero.module.info.newsdetail.normalnews.NormalNewsFragment;
import com.bravero.module.info.newsdetail.videonews.NewsVideoFragment;
import com.bravero.multipletheme.util.ThemeHelper;
import com.bravero.router.Router;
import com.bravero.service_interface.IUserConfigService;
import com.bumptech.glide.Glide;
import com.qihoo.sdk.report.QHStatAgent;

import common.utils.ChannelUtils;
import common.utils.activity.PhotoActivity;
import common.utils.db.RefactorNewsItemDbHelper;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.general.GeneralEvents;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.ModelBase;
import common.utils.model.NewsItemModel;
import common.utils.model.RefactorNewsItemModel;
import common.utils.model.news.Comment;
import common.utils.net.ApiClientFactory;
import common.utils.prefs.ZanCache;
import common.utils.utils.ImageSizeUtils;
import common.utils.utils.ImageUtils;
import common.utils.utils.JsonUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.utils.report.EventReporter;
import common.utils.utils.stat.StatReporter;
import common.utils.widget.GlideControl.GlideImageView;
import common.utils.widget.image.AvatarTransform;
import common.utils.widget.share.ShareMenu;
import common.utils.widget.slidingactivity.BaseSlidingActivity;
import common.utils.widget.viewpager.CustomViewPager;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Hosts a two-page pager: page 0 is the content fragment picked by news type, page 1 is the
 * comment fragment. The toolbars, bottom bar, back key and menus all follow the selected page.
 */
@RouterExport
public class NewsDetailActivity extends BaseSlidingActivity
        implements NewsDetailContract.NewsDetailController,
        IUserConfigService.UserConfigCallback {

    // Page setup per news type
    private static final HashMap<Integer, PageConfig> pageConfigs = new HashMap<>();
    /**
     * Views found in bindViews. titleToolbar belongs to the content page and secondaryToolbar to
     * the comment page; each becomes the support action bar when its page is selected.
     */
    Toolbar titleToolbar;
    Toolbar secondaryToolbar;
    View articleIconLogo;
    View toolbarDivider;
    View toolbarDivider2;
    NewsBottomBarLayout bottomBar;
    View loadingLayout;
    View rssLayout;
    /**
     * userImage and userName fill the related-media header that setRelatedMedia reveals in place
     * of the article logo.
     */
    GlideImageView userImage;
    TextView userName;
    View errorLayout;
    CustomViewPager viewPager;
    /**
     * Set on every onCreateOptionsMenu; in preview it holds the publish action view.
     */
    MenuItem moreMenuItem;
    /**
     * Detail key sent to getNewsDetail; URL-decoded when it comes from the intent, used as given
     * when it comes from a NewsItemEvent.
     */
    private String zmKey;
    /**
     * Article URL from the loaded detail. It stays null until handleNewsDetail succeeds, yet
     * likes, comment-count events and the comment screens are keyed on it.
     */
    private String articleUrl;
    /**
     * Article id used for the cache lookup, the comment page arguments, sharing and publishing.
     */
    private String gid;
    private String picUrl;
    private String videoId;
    private String sourceTypeId;
    private String newsTitle;
    private String openUrl;
    /**
     * Chooses the PageConfig; 1 when the intent has no TYPE extra.
     */
    private int newsType;
    /**
     * Written from an io thread by the cache lookup and read on the main thread by the load path,
     * hence volatile.
     */
    private volatile String zmJson;
    /**
     * Text returned when the comment editor is cancelled; writeComment offers it again once and
     * then clears it.
     */
    private String commentDraft;
    /**
     * Built off the main thread after each good load; while it is null, showShareMenu and shareTo
     * skip their work.
     */
    private ShareInfo shareInfo;
    /**
     * -1 means not chosen yet. The first content-page onCreateOptionsMenu fixes it to the black or
     * white icon, and later calls reuse that choice.
     */
    private int moreIconRes = -1;
    /**
     * Both pages are created lazily by the pager adapter and set back to null on a NewsItemEvent.
     * The comment page is only ever created as a CommentFragment, which handleNewsDetail relies on
     * when it casts.
     */
    private BaseNewsDetailFragment contentFragment;
    private BaseNewsDetailPresenter commentFragment;
    /**
     * Kept so a second setupViewPager call can remove the earlier listener before adding a new
     * one.
     */
    private CustomViewPager.OnPageChangeListener pageChangeListener;
    private NewsDetail newsDetail;
    /**
     * Set by setCommentEnabled(false). It blocks writeComment and is passed on to the reply detail
     * screen.
     */
    private boolean commentsLocked = false;
    /**
     * Last page selected, 0 for content and 1 for comments; sent with comment stats and to the
     * reply screen.
     */
    private int currentPosition = 0;

    static {
        // Arguments are: fragment class, show title bar, render bottom bar, can change font, can
        // download. Types without an entry get the type-1 fragment and false for every flag.
        pageConfigs.put(1, new PageConfig(NormalNewsFragment.class, true, false, true, false));
        pageConfigs.put(2, new PageConfig(ImageNewsFragment.class, false, true, false, true));
        pageConfigs.put(3, new PageConfig(NewsVideoFragment.class, false, false, true, false));
    }

    /**
     * From is_preView. It hides the bottom bar, stops swiping, turns the more menu into a publish
     * button, and leaves the comment fragment's URL unset.
     */
    private boolean previewMode = false;

    /**
     * Forwards the same result code to both pages and the bottom bar. The activity is handed to
     * the share menu as its font callback in showShareMenu. Both fragments are used without null
     * checks, so this expects the pager to have created them.
     */
    @Override
    public void onResult(int result) {
        contentFragment.onLevelChanged(result);
        commentFragment.onLevelChanged(result);
        bottomBar.onLevelChanged(result);
    }

    /**
     * From the content page this selects the comments; from comments it returns. Each direction
     * reports its own event.
     */
    public void toggleCommentPage() {
        if (isWebViewSelected()) {
            showCommentPage();
            EventReporter.reportEvent(this, "newsdetail_click_showcomment_1");
        } else {
            showContentPage();
            EventReporter.reportEvent(this, "newsdetail_click_showwebview_1");
        }
    }

    /**
     * True only when the pager exists and shows page 0; a null pager counts as not on the content
     * page.
     */
    private boolean isWebViewSelected() {
        return viewPager != null && viewPager.getCurrentItem() == 0;
    }

    /**
     * Reads video_id and source_type from the item's news_data JSON. optString yields an empty
     * string for a missing key, and a parse failure leaves both null. The type string becomes an
     * int, and the launch is never a preview and carries no open URL.
     */
    public static void launchFromItem(Context context, NewsItemModel item) {
        String videoId = null;
        String sourceTypeId = null;
        try {
            String news_data = item.getNews_data();
            JSONObject json_obj = new JSONObject(news_data);
            videoId = json_obj.optString("video_id");
            sourceTypeId = json_obj.optString("source_type");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        launch(context, com.bravero.base_utilities.JsonUtils.toInt(item.getNews_type()), item.getNid(),
                item.getZm(), videoId, sourceTypeId, item.getAlbum_pic(),
                item.getTitle(), false, null);
    }

    /**
     * Writes each argument under the key that readIntentExtras reads back. zm and open_url may be
     * URL-encoded, since the reader decodes them.
     */
    public static void launch(Context source, int newsType, String gid, String zm,
                              String videoId, String sourceTypeId, String picUrl, String newsTitle, boolean is_preView, String open_url) {
        Intent intent = new Intent(source, NewsDetailActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("ZM", zm);
        intent.putExtra("TYPE", newsType);
        intent.putExtra("VIDEOID", videoId);
        intent.putExtra("TYPEID", sourceTypeId);
        intent.putExtra("pic", picUrl);
        intent.putExtra("title", newsTitle);
        intent.putExtra("open_url", open_url);
        intent.putExtra("is_preView", is_preView);
        source.startActivity(intent);
    }

    @Override
    protected void initHostLayout() {
        super.initHostLayout();
        // Page-view stats are sent from an io worker rather than during layout.
        rx.schedulers.Schedulers.io()
                .createWorker()
                .schedule(this::trackPageView);
    }

    /**
     * Each call counts a page view. A non-empty PUSH_ID extra also reports the page as opened from
     * that push.
     */
    final void trackPageView() {
        QHStatAgent.onEvent(this, "newsdetail_pv");
        String push_id = getIntent().getStringExtra("PUSH_ID");
        if (!TextUtils.isEmpty(push_id)) {
            QHStatAgent.onPushEvent(this, push_id, 2L);
        }
    }

    @Override
    protected void onInitContent() {
        // Registers for the onEventMainThread handlers further down; onDestroy undoes this.
        setContentView(R.layout.activity_news_detail);
        bindViews();
        QEventBus.getEventBus().register(this);
    }

    private void bindViews() {
        titleToolbar = (Toolbar) findViewById(R.id.toolbar);
        secondaryToolbar = (Toolbar) findViewById(R.id.toolbar2);
        articleIconLogo = findViewById(R.id.article_icon_logo_iv);
        toolbarDivider = findViewById(R.id.toolbar_divider);
        toolbarDivider2 = findViewById(R.id.toolbar_divider2);
        bottomBar = (NewsBottomBarLayout) findViewById(R.id.bottomBar);
        loadingLayout = findViewById(R.id.loading_layout);
        rssLayout = findViewById(R.id.toobar_rss_layout);
        userImage = (GlideImageView) findViewById(R.id.user_img);
        userName = (TextView) findViewById(R.id.user_name);
        errorLayout = findViewById(R.id.error_layout);
        viewPager = (CustomViewPager) findViewById(R.id.view_pager);
        // The layout button switches between the article and its comments.
        findViewById(R.id.layout_button).setOnClickListener(this::onLayoutButtonClick);
    }

    void onLayoutButtonClick(View v) {
        toggleCommentPage();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onInitContent, before the base class tears down.
        QEventBus.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onLoadData() {
        // The order matters: the extras must be read before the toolbar, bottom bar and pager use
        // newsType, previewMode and gid.
        super.onLoadData();
        readIntentExtras();
        setupToolbar();
        setupBottomBar();
        setupViewPager();
        // The error layout doubles as the retry button.
        errorLayout.setOnClickListener(this::onRetryClick);
        // The reply needs the pager's fragments, which exist only after the first layout.
        viewPager.post(() -> loadNewsDetail(gid, zmKey, this));
    }

    /**
     * Shows the spinner again, hides the error view and repeats the load with the current gid and
     * key.
     */
    private void onRetryClick(View v) {
        loadingLayout.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
        loadNewsDetail(gid, zmKey, this);
    }

    /**
     * TYPE falls back to 1 and is_preView to false; the other fields stay null when absent. Only
     * ZM and open_url are URL-decoded; for example, a key holding %3D becomes =.
     */
    private void readIntentExtras() {
        zmKey = getIntent().getStringExtra("ZM");
        if (!TextUtils.isEmpty(zmKey))
            zmKey = URLDecoder.decode(zmKey);
        gid = getIntent().getStringExtra("GID");
        picUrl = getIntent().getStringExtra("pic");
        videoId = getIntent().getStringExtra("VIDEOID");
        sourceTypeId = getIntent().getStringExtra("TYPEID");
        newsType = getIntent().getIntExtra("TYPE", 1);
        newsTitle = getIntent().getStringExtra("title");
        openUrl = getIntent().getStringExtra("open_url");
        if (!TextUtils.isEmpty(openUrl))
            openUrl = URLDecoder.decode(openUrl);
        previewMode = getIntent().getBooleanExtra("is_preView", false);
    }

    /**
     * In preview the bar is hidden and never bound or given a controller. Otherwise it is themed
     * from the type's config and bound to gid with the current position, which is 0 at this point.
     */
    private void setupBottomBar() {
        if (previewMode) {
            bottomBar.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomBar.applyTheme(shouldRenderBottomBar());
            bottomBar.bind(this, gid, "", null, currentPosition);
            bottomBar.setController(this);
        }
    }

    /**
     * A type with no PageConfig makes get return null, so the field access throws; the catch keeps
     * the answer false.
     */
    private boolean shouldRenderBottomBar() {
        boolean show = false;
        try {
            show = pageConfigs.get(newsType).renderBottomBar;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return show;
    }

    /**
     * Runs on load and again after a NewsItemEvent. In the second case both fragments have been
     * cleared first, so the adapter builds new ones.
     */
    private void setupViewPager() {
        viewPager.setAdapter(
                new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        // Two pages, no more: content at 0, comments at 1.
                        return 2;
                    }

                    @Override
                    public Fragment getItem(int position) {
                        Fragment fragment;
                        if (position == 0) {
                            // Built once per article and returned again on later getItem calls.
                            if (contentFragment == null) {
                                try {
                                    // An unknown newsType gives a null config and a
                                    // NullPointerException here. The catch leaves contentFragment
                                    // null, which selects the type-1 fallback below.
                                    contentFragment = pageConfigs.get(newsType).pageClass.newInstance();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (contentFragment == null) {
                                    try {
                                        contentFragment = pageConfigs.get(1).pageClass.newInstance();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The fragment gets the same keys that launch wrote, taken from
                                // the decoded fields.
                                contentFragment.setController(NewsDetailActivity.this);
                                Bundle params = new Bundle();
                                params.putString("ZM", zmKey);
                                params.putString("GID", gid);
                                params.putString("pic", picUrl);
                                params.putString("VIDEOID", videoId);
                                params.putString("TYPEID", sourceTypeId);
                                params.putString("title", newsTitle);
                                params.putString("open_url", openUrl);
                                params.putBoolean("is_preView", previewMode);
                                contentFragment.setArguments(params);
                            }
                            fragment = contentFragment;
                        } else {
                            if (commentFragment == null) {
                                // articleUrl may not hold this article's URL yet; handleNewsDetail
                                // passes the loaded URL in later through setUrl.
                                commentFragment = new CommentFragment();
                                commentFragment.setController(NewsDetailActivity.this);
                                Bundle params = new Bundle();
                                params.putString("url", articleUrl);
                                params.putString("GID", gid);
                                params.putInt("from", 1);
                                commentFragment.setArguments(params);
                            }
                            fragment = commentFragment;
                        }
                        return fragment;
                    }
                });
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        // Keeps the toolbars, the bottom bar theme and the fragments' state in step with the
        // visible page.
        pageChangeListener = new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll progress goes straight to the bottom bar, even before both fragments
                // exist.
                bottomBar.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Selections that come before both fragments exist are ignored, and
                // currentPosition stays unchanged.
                if (contentFragment == null || commentFragment == null) {
                    return;
                }
                currentPosition = position;
                // On the content page, the title toolbar becomes the action bar and the bottom bar
                // takes the type's theme. On the comment page, the secondary toolbar and its
                // divider appear, the bar is themed with false, and the content fragment is told
                // it is hidden.
                if (position == 0) {
                    secondaryToolbar.setVisibility(View.GONE);
                    toolbarDivider2.setVisibility(View.GONE);
                    configureToolbar(titleToolbar);
                    bottomBar.applyTheme(shouldRenderBottomBar());
                    EventReporter.reportEvent(NewsDetailActivity.this, "newsdetail_webview_showen");
                    contentFragment.onPageVisible();
                    commentFragment.onStartLoading();
                } else {
                    secondaryToolbar.setVisibility(View.VISIBLE);
                    toolbarDivider2.setVisibility(View.VISIBLE);
                    configureToolbar(secondaryToolbar);
                    bottomBar.applyTheme(false);
                    EventReporter.reportEvent(NewsDetailActivity.this, "newsdetail_comment_showen");
                    contentFragment.onPageInvisible();
                    commentFragment.onStopLoading();
                }
                bottomBar.setCmtStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // A limit of 2 with only two pages means both fragments are created at the start. The
        // deferred loadNewsDetail call depends on that.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // The bottom bar's comment state is set for page 0 directly, alongside the first
        // selection.
        bottomBar.setCmtStatus(0);
        // Preview keeps the pager on the content page.
        if (previewMode) {
            viewPager.setCanScroll(false);
        } else {
            viewPager.setCanScroll(true);
        }
    }

    /**
     * Types whose config shows a title bar get the themed navigation icon. All others, including
     * types without a config, get a transparent bar, a white back icon and a hidden logo and
     * divider.
     */
    private void setupToolbar() {
        configureToolbar(titleToolbar);
        if (isTitleBarShown()) {
            titleToolbar.setNavigationIcon(ThemeHelper.getAttrDrawable(this, R.attr.MultiThemeToolbarNavIcon));
        } else {
            titleToolbar.setBackgroundResource(R.color.btime_transparent);
            titleToolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
            articleIconLogo.setAlpha(0.0f);
            toolbarDivider.setAlpha(0.0f);
        }
    }

    /**
     * Each time a page is selected its toolbar is made the support action bar, so the title is
     * cleared and both listeners are attached again.
     */
    private void configureToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setOnMenuItemClickListener(this::onMoreMenuClicked);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
    }

    /**
     * Outside preview, the more item opens the share menu. It passes type 1 while the comment page
     * is visible, which leaves out the font and download options, and type 0 otherwise. The method
     * returns false on every path.
     */
    boolean onMoreMenuClicked(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_more) {
            if (!previewMode) {
                QHStatAgent.onEvent(this, "detail_settings");
                if (commentFragment != null && commentFragment.getUserVisibleHint()) {
                    showShareMenu(1);
                } else {
                    showShareMenu(0);
                }
                return false;
            }
        }
        return false;
    }

    void onBackClicked(View v) {
        onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // In preview, the publish menu's more item gets a custom action view that asks before
        // publishing; for type 3 that view's text is white. Otherwise the icon is black on the
        // comment page, and on the content page it is chosen once, based on whether the title bar
        // shows.
        MenuInflater inflater = getMenuInflater();
        if (previewMode) {
            inflater.inflate(R.menu.menu_news_detail_pub, menu);
            super.onCreateOptionsMenu(menu);
            if (newsType == 3) {
                moreMenuItem = menu.findItem(R.id.menu_more);
                View menuRootView = View.inflate(this, R.layout.menu_newsdetail_pub_layou2, null);
                TextView button = (TextView) menuRootView.findViewById(R.id.menu_more);
                button.setTextColor(0xFFFFFFFF);
                menuRootView.setOnClickListener(this::showPublishConfirm);
                moreMenuItem.setActionView(menuRootView);
            } else {
                moreMenuItem = menu.findItem(R.id.menu_more);
                View menuRootView = View.inflate(this, R.layout.menu_newsdetail_pub_layout, null);
                menuRootView.setOnClickListener(this::showPublishConfirmWithAction);
                moreMenuItem = moreMenuItem.setActionView(menuRootView);
            }
        } else {
            inflater.inflate(R.menu.menu_news_detail_more, menu);
            super.onCreateOptionsMenu(menu);
            moreMenuItem = menu.findItem(R.id.menu_more);
            if (moreMenuItem != null) {
                if (!isWebViewSelected()) {
                    moreMenuItem.setIcon(R.drawable.ic_menu_more_black);
                } else if (isTitleBarShown()) {
                    if (moreIconRes == -1) {
                        moreIconRes = R.drawable.ic_menu_more_black;
                    }
                    moreMenuItem.setIcon(moreIconRes);
                } else {
                    if (moreIconRes == -1) {
                        moreIconRes = R.drawable.ic_menu_more_white;
                    }
                    moreMenuItem.setIcon(moreIconRes);
                }
            }
        }
        return true;
    }

    /**
     * Both confirm dialogs put the article title in the message and publish gid when confirmed;
     * cancelling only dismisses.
     */
    private void showPublishConfirm(View v) {
        DialogUtils.showConfirmDialog(NewsDetailActivity.this
                , "确定发布稿件\n《" + newsTitle + "》"
                , "发布"
                , this::dismissAndPublish
                , "取消"
                , DialogInterface::dismiss);
    }

    void dismissAndPublish(DialogInterface dialog) {
        dialog.dismiss();
        publishDraft(gid);
    }

    private void showPublishConfirmWithAction(View v) {
        DialogUtils.showConfirmDialog(NewsDetailActivity.this
                , "确定发布稿件\n《" + newsTitle + "》"
                , "发布"
                , this::dismissAndPublishDraft
                , "取消"
                , DialogInterface::dismiss);
    }

    void dismissAndPublishDraft(DialogInterface dialog) {
        dialog.dismiss();
        publishDraft(gid);
    }

    /**
     * False for any type without a config.
     */
    private boolean isTitleBarShown() {
        return pageConfigs != null && pageConfigs.get(newsType) != null ?
                pageConfigs.get(newsType).showTitleBar : false;
    }

    /**
     * On the content page, the fragment may consume back first. If it does not, and the first
     * running task has at most one running activity, the main screen is started before this one
     * finishes. On the comment page, back returns to the content page instead.
     */
    @Override
    public void onBackPressed() {
        if (isWebViewSelected()) {
            if (contentFragment != null && contentFragment.handleBackPressed()) {
                return;
            } else {
                int taskSize = 10;
                ActivityManager activityManager =
                        (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList =
                        activityManager.getRunningTasks(taskSize);
                if (taskList != null && taskList.size() > 0) {
                    ActivityManager.RunningTaskInfo cinfo = taskList.get(0);
                    // Last activity of the task: open the main page before leaving
                    if (cinfo.numRunning <= 1) {
                        Router.startMainActivity(this);
                    }
                }
                super.onBackPressed();
            }
        } else {
            EventReporter.reportEvent(this, "newsdetail_click_showwebview_2");
            showContentPage();
        }
    }

    /**
     * buildShareInfo blocks on an image download, so it runs on an io worker. The worker
     * unsubscribes itself when finished, even if the build throws.
     */
    private void fetchShareInfo(String shortUrl, String desc) {
        rx.Scheduler.Worker worker = rx.schedulers.Schedulers.io().createWorker();
        worker.schedule(() -> {
            try {
                buildShareInfo(shortUrl, desc);
            } finally {
                worker.unsubscribe();
            }
        });
    }

    /**
     * Fetches a 200x200 copy of picUrl through Glide's blocking get, which needs a background
     * thread. If the bitmap is saved, ShareInfo gets its local path and type 0. Any failure leaves
     * imagePath null and type 1, so a ShareInfo is still built.
     */
    void buildShareInfo(String shareUrl, String desc) {
        String imagePath = null;
        int share_type = 1;
        try {
            final int width = 200;
            final int height = 200;
            Bitmap bt = Glide.with(this).load(ImageSizeUtils.getResizedUrl(picUrl, width, height))
                    .asBitmap().into(width, height).get();
            FileUtils.saveBitmap(this,
                    null,
                    "discovery_share_image.jpg", bt);
            File data = this.getFileStreamPath("discovery_share_image.jpg");
            imagePath = data.getAbsolutePath();
            share_type = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareInfo = new ShareInfo(shareUrl,
                gid,
                newsTitle,
                desc,
                picUrl,
                imagePath, 0);
        shareInfo.setType(share_type);
    }

    /**
     * Tries the network first and the cache second: concat subscribes to the cache only after the
     * network stream completes, and first keeps the first non-null result. If the network errors,
     * or neither source yields a result, onError takes over.
     */
    private void loadNewsDetail(String gid, String zm_url, com.trello.rxlifecycle.components.support.RxAppCompatActivity companion) {
        loadingLayout.setVisibility(View.VISIBLE);
        rx.Observable<ModelBase<NewsDetail>> loadCache = loadCachedNewsDetail();
        rx.Observable<ModelBase<NewsDetail>> loadNet = fetchZmNewsDetail(zm_url);
        rx.Observable.concat(loadNet, loadCache)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .first(NewsDetailActivity::isResultPresent)
                .compose(companion.bindToLifecycle())
                .subscribe(new rx.Subscriber<ModelBase<NewsDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        // No cached JSON means nothing to show: the spinner hides, the retry view
                        // appears and the back icon switches to the dark one.
                        if (TextUtils.isEmpty(zmJson)) {
                            if (contentFragment != null) {
                                contentFragment.onLoadFinished();
                            }
                            loadingLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            titleToolbar.setNavigationIcon(R.drawable.ic_actionbar_back);
                        } else {
                            // zmJson is read again here, so JSON that the cache lookup stored
                            // after the load started is still used.
                            Type type = new com.google.gson.reflect.TypeToken<ModelBase<NewsDetail>>() {
                            }.getType();
                            ModelBase<NewsDetail> result = (ModelBase) JsonUtils.fromJson(zmJson, type);
                            loadingLayout.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                            // handleNewsDetail throws for an unusable reply; here the exception is
                            // only printed and the views keep their state.
                            try {
                                handleNewsDetail(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNext(ModelBase<NewsDetail> result) {
                        if (loadingLayout != null) {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        if (errorLayout != null) {
                            errorLayout.setVisibility(View.GONE);
                        }
                        // An exception thrown by handleNewsDetail here is delivered to onError
                        // above by RxJava's subscriber wrapper, so a bad network reply still
                        // reaches the cache fallback.
                        handleNewsDetail(result);
                    }
                });
    }

    /**
     * Lets first skip a null result, such as an empty cache.
     */
    private static Boolean isResultPresent(ModelBase result) {
        return result != null;
    }

    /**
     * errno 0 with data loads the article. 80001 in preview shows the server message, tells
     * listeners the item is gone and closes after two seconds, and 20001 shows the removed
     * placeholder. A null result, any other errno, or missing data or content fragment throws.
     */
    private void handleNewsDetail(ModelBase<NewsDetail> result) {
        if (result == null) {
            throw new RuntimeException("error");
        }
        if (result.errno == 0) {
            newsDetail = result.getData();
            if (contentFragment != null && newsDetail != null) {
                if (newsType == 3) {
                    titleToolbar.setNavigationIcon(R.drawable.ic_actionbar_white_back);
                }
                articleUrl = newsDetail.getUrl();
                newsTitle = newsDetail.getTitle();
                contentFragment.setTitle(newsTitle);
                // A picture passed in by the caller is kept over the detail's image; a missing
                // detail image becomes an empty string.
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = newsDetail.getImage() != null ? newsDetail.getImage() : "";
                }
                if (commentFragment != null && !previewMode) {
                    CommentFragment fragment = (CommentFragment) commentFragment;
                    fragment.setUrl(newsDetail.getUrl());
                }
                if (bottomBar != null) {
                    bottomBar.setUrl(newsDetail.getUrl());
                }
                // The fragment receives the URL before the detail object, on every successful
                // load.
                contentFragment.openUrl(newsDetail.getUrl());
                contentFragment.bindNewsDetail(newsDetail, previewMode);
                // shareInfo stays null until this finishes. Until then showShareMenu and
                // shareTo do nothing, so neither the share menu nor sharing is available.
                fetchShareInfo(newsDetail.getShorturl(), newsDetail.getSummary());
            } else {
                throw new RuntimeException("error");
            }
        } else if (result.errno == 80001 && previewMode) {
            ToastUtil.show("" + result.getErrmsg());
            QEventBus.getEventBus().post(new NewsEvents.NewsRemovedEvent(gid));
            rx.Observable.just((Object) null)
                    .delay(2L, TimeUnit.SECONDS)
                    .subscribe(this::finishActivity);
        } else if (result.errno == 20001) {
            showNewsRemoved();
        } else {
            throw new RuntimeException("error");
        }
    }

    private void finishActivity(Object o) {
        finish();
    }

    /**
     * Asks the server to publish draft nid. A null reply is filtered out, and any error shows a
     * failure toast. errno 0 reports success, shows the review notice and posts NewsRemovedEvent
     * for nid; any other errno shows nothing.
     */
    private void publishDraft(final String nid) {
        StatReporter.reportActionWithField("me_preview_page", "btn_pub", "1");
        ApiClientFactory.getApiServiceOfType(8)
                .publishManuscript(nid)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .filter(NewsDetailActivity::isModelPresent)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ModelBase>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtil.show("发布失败");
                    }

                    @Override
                    public void onNext(ModelBase modelBase) {
                        Integer errno = modelBase.getErrno();
                        if (errno == 0) {
                            StatReporter.reportActionWithField("me_preview_page", "pub_succ_gid", nid);
                            ToastUtil.show("已提交审核，审核成功自动发布");
                            QEventBus.getEventBus().post(new NewsEvents.NewsRemovedEvent(nid));
                        }
                    }
                });
    }

    private static Boolean isModelPresent(ModelBase modelBase) {
        return modelBase != null;
    }

    /**
     * Starts a background lookup of gid's row and does not wait for it; a non-empty zm_json is
     * stored into zmJson. The map below ignores the captured value and reads the field when concat
     * reaches the cache, after the network stream completes, so JSON stored by then is used.
     */
    private rx.Observable<ModelBase<NewsDetail>> loadCachedNewsDetail() {
        try {
            rx.Observable.defer(() -> rx.Observable.just(RefactorNewsItemDbHelper.QueryByGid(gid)))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .filter(NewsDetailActivity::hasZmJson)
                    .subscribe(new rx.Subscriber<RefactorNewsItemModel>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable t) {
                        }

                        @Override
                        public void onNext(RefactorNewsItemModel model) {
                            if (!TextUtils.isEmpty(model.getZm_json())) {
                                zmJson = model.getZm_json();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rx.Observable.just(zmJson)
                .map(key -> (ModelBase<NewsDetail>) parseCachedZmJson(key));
    }

    /**
     * Drops rows without cached JSON before the subscriber sees them.
     */
    private static Boolean hasZmJson(RefactorNewsItemModel model) {
        return model != null && !TextUtils.isEmpty(model.getZm_json());
    }

    /**
     * Ignores its argument and parses the current field instead. It returns null for an empty
     * field or a parse failure, which first then skips.
     */
    ModelBase parseCachedZmJson(String string) {
        ModelBase ret = null;
        try {
            if (!TextUtils.isEmpty(zmJson)) {
                Type type = new com.google.gson.reflect.TypeToken<ModelBase<NewsDetail>>() {
                }.getType();
                ret = (ModelBase) JsonUtils.fromJson(zmJson, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * doOnNext runs the caching on an io thread, before loadNewsDetail moves the result to the
     * main thread.
     */
    private rx.Observable<ModelBase<NewsDetail>> fetchZmNewsDetail(String zm_url) {
        rx.Observable<ModelBase<NewsDetail>> o = ApiClientFactory.getApi(NewsApi.class)
                .getNewsDetail(zm_url);
        return o.observeOn(rx.schedulers.Schedulers.io())
                .doOnNext(this::cacheZmResult);
    }

    /**
     * Saves a successful reply as JSON into every row for gid that has no cached JSON yet. Rows
     * that already hold JSON keep their old value.
     */
    private void cacheZmResult(ModelBase net_result) {
        if (net_result != null
                && net_result.getData() != null
                && net_result.errno == 0) {
            String json = JsonUtils.toJson(net_result);
            List<RefactorNewsItemModel> needCacheZmItems =
                    RefactorNewsItemDbHelper.QueryNeedCacheZmItems(new String[]{gid});
            for (RefactorNewsItemModel item : needCacheZmItems) {
                if (item != null && TextUtils.isEmpty(item.getZm_json())) {
                    item.setZm_json(json);
                    RefactorNewsItemDbHelper.InsertOrReplace(item);
                }
            }
        }
    }

    /**
     * Sends share stats and tells the server about the share. The server call is labelled news for
     * content type 0 and video for anything else; its reply is discarded, and errors are only
     * printed.
     */
    private void trackAndShare(ShareInfo shareInfo, final String channel, final String label) {
        QHStatAgent.onEvent(this, "share", "" + channel, 1);
        QHStatAgent.onEvent(this, "detail_share_foot");
        StatReporter.reportShare(newsDetail == null ? null : newsDetail.getS_log(), label);
        int shareType = shareInfo.getShareContentType();
        String typeid = shareType == 0 ? "news" : "video";
        rx.Observable<ModelBase> result = ApiClientFactory.getApiService()
                .shareNews(
                        shareInfo.getUrl(),
                        shareInfo.getNid(),
                        typeid
                );
        result.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(NewsDetailActivity::ignoreResult, Throwable::printStackTrace);
    }

    private static void ignoreResult(ModelBase result) {
    }

    /**
     * Only events for this article's URL update the count. Before the detail loads, articleUrl is
     * null and no event matches.
     */
    public void onEventMainThread(final GeneralEvents.CommentCountEvent commonEvent) {
        if (commonEvent != null && commonEvent.url != null && commonEvent.url.equals(articleUrl)) {
            if (bottomBar != null) {
                bottomBar.setCommon(commonEvent.commentNum);
            }
        }
    }

    /**
     * A cancelled editor that returns data keeps its text as the draft. A successful request 9 is
     * a new comment and request 10 a reply. Each is reported as kind 1 or 3 with the current page,
     * then handed to both pages. Both paths expect newsDetail and both fragments to be set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_CANCELED) {
                commentDraft = data.getStringExtra("content");
            } else if (resultCode == RESULT_OK) {
                if (requestCode == 9) {
                    QHStatAgent.onEvent(this, "newsDetail_comment");
                    Comment comment = (Comment) data.getParcelableExtra("tag_data");
                    StatReporter.reportComment(newsDetail.getS_log(), comment.getId(), comment.getUid(), 1, currentPosition);
                    commentFragment.onCommentAdded(comment);
                    contentFragment.onCommentAdded(comment);
                } else if (requestCode == 10) {
                    QHStatAgent.onEvent(this, "newsDetail_comment");
                    Comment comment = (Comment) data.getParcelableExtra("comment");
                    StatReporter.reportComment(newsDetail.getS_log(), comment.getId(), comment.getUid(), 3, currentPosition);
                    commentFragment.onReplyAdded(comment);
                    contentFragment.onReplyAdded(comment);
                }
            }
        }
    }

    @Override
    public void showContentPage() {
        // Does nothing when already on the content page.
        if (viewPager != null && viewPager.getCurrentItem() != 0) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void showCommentPage() {
        // Moves only when not already on comments and the adapter has a second page.
        if (viewPager != null
                && viewPager.getCurrentItem() != 1
                && viewPager.getAdapter().getCount() > 1) {
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Does nothing until shareInfo exists. Font and download options are added only for type 0 and
     * only when the config allows them. With the table above, that means font for types 1 and 3
     * and download for type 2.
     */
    @Override
    public void showShareMenu(int type) {
        if (shareInfo != null) {
            ShareMenu.Builder builder = new ShareMenu.Builder(this,
                    shareInfo)
                    .setShareCallback(this::trackEvent);
            if (pageConfigs.get(newsType) != null && pageConfigs.get(newsType).canChangeFont && type == 0) {
                builder.setFontCallback(this);
            }
            if (pageConfigs.get(newsType) != null && pageConfigs.get(newsType).canDownload && type == 0) {
                // The download action is carried out by the content fragment.
                builder.setDownloadCallback(contentFragment::downloadImages);
            }
            builder.build().showDialog();
        }
    }

    /**
     * Reports the chosen share target with the article's log field, or null before the detail
     * loads.
     */
    private void trackEvent(Object o) {
        StatReporter.reportShare(newsDetail == null ? null : newsDetail.getS_log(), String.valueOf(o));
    }

    /**
     * 0 and 1 share through WXShareHelper, the second with true, labelled weixin and circle. 2
     * shares through WeiboAuthHelper. 5 uses QQShareHelper without trackAndShare. Any other value
     * shares nothing, but commentFragment.onShareTypeChanged still runs.
     */
    @Override
    public void shareTo(int count) {
        if (shareInfo != null) {
            switch (count) {
                case 0: {
                    WXShareHelper.share(this, shareInfo, false, ChannelUtils.getChannel());
                    trackAndShare(shareInfo, "weixin", "6");
                    break;
                }
                case 1: {
                    WXShareHelper.share(this, shareInfo, true, ChannelUtils.getChannel());
                    trackAndShare(shareInfo, "circle", "5");
                    break;
                }
                case 2: {
                    WeiboAuthHelper.share(this, shareInfo, ChannelUtils.getChannel(), ChannelUtils.getSubChannel());
                    trackAndShare(shareInfo, "weibo", "0");
                    break;
                }
                case 5: {
                    QQShareHelper.shareViaProxy(this, shareInfo, ChannelUtils.getChannel());
                    break;
                }
            }
            // Runs for every count, whether or not a case matched.
            commentFragment.onShareTypeChanged(count);
        }
    }

    /**
     * The media header appears only on a NormalNewsFragment page that is not a NewsVideoFragment,
     * and only when the media has both an icon and a name. Tapping it opens the media page only
     * when the media also has an id.
     */
    @Override
    public void setRelatedMedia(RelatedMedia media) {
        if (contentFragment instanceof NormalNewsFragment
                && !(contentFragment instanceof NewsVideoFragment)) {
            if (media != null
                    && !TextUtils.isEmpty(media.getIcon())
                    && !TextUtils.isEmpty(media.getName())) {
                rssLayout.setVisibility(View.VISIBLE);
                articleIconLogo.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(media.getIcon())) {
                    userImage.loadImage(media.getIcon(), this::loadRequestInto);
                }
                if (!TextUtils.isEmpty(media.getName())) {
                    userName.setText(media.getName());
                }
                if (!TextUtils.isEmpty(media.getId())) {
                    rssLayout.setOnClickListener(v -> openMediaPage(media, v));
                }
            }
        }
    }

    /**
     * Loads the avatar with a placeholder, a cross-fade and the avatar transform.
     */
    void loadRequestInto(com.bumptech.glide.DrawableRequestBuilder request, ImageView target) {
        request
                .placeholder(ImageUtils.getPlaceholder((Context) this))
                .crossFade()
                .transform(new AvatarTransform(this))
                .into(target);
    }

    /**
     * Opens the media channel, passing the media id as uid.
     */
    static void openMediaPage(RelatedMedia media, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("uid", media.getId());
        Router.startActivity(v.getContext(), "wemedia", "channel", bundle);
    }


    /**
     * Does nothing while comments are locked. A reply target opens the editor in reply mode as
     * request 10. With no target it opens a new comment as request 9 with any saved draft, and the
     * draft is cleared at once; a later cancel that returns text sets it again.
     */
    @Override
    public void writeComment(Comment reply) {
        if (!commentsLocked) {
            if (reply != null) {
                Intent intent = new Intent(this, SendCmtActivity.class)
                        .putExtra("type", 1)
                        .putExtra("comment", reply)
                        .putExtra("url", articleUrl);
                startActivityForResult(intent, 10);
            } else {
                Intent intent = new Intent(this, SendCmtActivity.class)
                        .putExtra("news_nid", gid)
                        .putExtra("comments_url", articleUrl)
                        .putExtra("content", commentDraft)
                        .putExtra("comment_nid", articleUrl);
                startActivityForResult(intent, 9);
                commentDraft = null;
            }
        }
    }

    /**
     * Passes along the lock state, shareInfo and current page so the reply screen gets the same
     * context.
     */
    @Override
    public void openCommentDetail(Comment comment) {
        CommentReplyDetailActivity.start(this,
                gid,
                articleUrl,
                comment,
                shareInfo,
                commentsLocked,
                currentPosition);
    }

    /**
     * Replaces the error view's text and image with the removed-article placeholder and disables
     * the view, so tapping it no longer runs the retry listener.
     */
    @Override
    public void showNewsRemoved() {
        errorLayout.setVisibility(View.VISIBLE);
        TextView net_error_text = (TextView) errorLayout.findViewById(R.id.net_error_text);
        net_error_text.setText(R.string.placeholder_news_has_removed);
        ImageView net_error_iv = (ImageView) errorLayout.findViewById(R.id.net_error_iv);
        net_error_iv.setImageResource(R.drawable.placeholder_no_article);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setEnabled(false);
    }

    /**
     * Likes the article. When ZanCache says it is liked already, a toast is shown and no request
     * is sent. On success the bottom bar count goes up by one.
     */
    @Override
    public void likeNews() {
        boolean is_zan = ZanCache.getInstance().getZanState(articleUrl);
        if (is_zan) {
            ToastUtil.show("已经赞过啦！");
            return;
        }
        QHStatAgent.onEvent(this, "detail_like_click");
        ApiClientFactory.getApiService()
                .zan(articleUrl)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new rx.Subscriber<ModelBase>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtil.show("点赞失败！");
                    }

                    @Override
                    public void onNext(ModelBase modelBase) {
                        if (modelBase.getErrno() == 0) {
                            ToastUtil.show("点赞成功！");
                            QHStatAgent.onEvent(NewsDetailActivity.this, "newsDetail_zan");
                            // Unlike likeNewsInPage, success here does not record the like in
                            // ZanCache.
                            bottomBar.addZan();
                        } else {
                            ToastUtil.show("点赞失败！");
                        }
                    }
                });
    }

    /**
     * Opens the photo viewer from the given JSON with the current shareInfo, which is null until
     * the share build finishes.
     */
    @Override
    public void showPhotos(String url_map) {
        PhotoActivity.launchFromJson(this,
                url_map,
                shareInfo);
    }

    /**
     * Turns swiping to comments on or off, and locks comment writing when off. showNoComment on
     * the bottom bar is called for either value.
     */
    @Override
    public void setCommentEnabled(boolean withComment) {
        if (viewPager != null) {
            viewPager.setCanScroll(withComment);
        }
        commentsLocked = !withComment;
        if (bottomBar != null) {
            bottomBar.showNoComment();
        }
    }

    /**
     * Same like request as likeNews. On success it records the state in ZanCache and marks only
     * a NormalNewsFragment page, not the bottom bar.
     */
    @Override
    public void likeNewsInPage() {
        boolean is_zan = ZanCache.getInstance().getZanState(articleUrl);
        if (is_zan) {
            ToastUtil.show("已经赞过啦！");
            return;
        }
        QHStatAgent.onEvent(this, "detail_like_click");
        ApiClientFactory.getApiService()
                .zan(articleUrl)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindToLifecycle())
                .subscribe(new rx.Subscriber<ModelBase>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtil.show("点赞失败！");
                    }

                    @Override
                    public void onNext(ModelBase modelBase) {
                        if (modelBase.getErrno() == 0) {
                            ToastUtil.show("点赞成功！");
                            // Once recorded, the next likeNews or likeNewsInPage stops at the
                            // cache check.
                            ZanCache.getInstance().setZanState(articleUrl, true);
                            if (contentFragment != null && contentFragment instanceof NormalNewsFragment) {
                                contentFragment.setZanStatus(true);
                            }
                        } else {
                            ToastUtil.show("点赞失败！");
                        }
                    }
                });
    }

    /**
     * A video share event opens the share menu with type 1, so without font or download options.
     */
    public void onEventMainThread(NewsEvents.ShareVideoEvent e) {
        showShareMenu(1);
    }

    /**
     * A reply posted elsewhere reaches each page that exists.
     */
    public void onEventMainThread(NewsEvents.CommentReplyEvent commentEvent) {
        if (commentEvent != null && commentEvent.comment != null) {
            if (commentFragment != null) {
                commentFragment.onReplyAdded(commentEvent.comment);
            }
            if (contentFragment != null) {
                contentFragment.onReplyAdded(commentEvent.comment);
            }
        }
    }

    /**
     * Loads another article in place. The fields are reset from the item the same way
     * launchFromItem reads them, preview is switched off, and the pager is rebuilt.
     */
    public void onEventMainThread(NewsEvents.NewsItemEvent event) {
        NewsItemModel item = event.newsItem;
        if (item != null) {
            gid = item.getNid();
            zmKey = item.getZm();
            newsType = com.bravero.base_utilities.JsonUtils.toInt(item.getNews_type());
            try {
                String news_data = item.getNews_data();
                JSONObject json_obj = new JSONObject(news_data);
                videoId = json_obj.optString("video_id");
                sourceTypeId = json_obj.optString("source_type");
            } catch (Throwable e) {
                e.printStackTrace();
            }
            picUrl = item.getAlbum_pic();
            newsTitle = item.getTitle();
            openUrl = null;
            previewMode = false;
            // The adapter is detached and both fragments are removed synchronously.
            // FragmentPagerAdapter looks its fragments up by tag in the manager and would
            // otherwise return the old ones.
            viewPager.setAdapter(null);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (contentFragment != null) {
                transaction.remove(contentFragment);
            }
            if (commentFragment != null) {
                transaction.remove(commentFragment);
            }
            transaction.commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            contentFragment = null;
            commentFragment = null;
            setupViewPager();
            loadNewsDetail(gid, item.getZm(), this);
        }
    }

    /**
     * Per-type page settings, read directly by the activity; a type without an entry falls back as
     * described above.
     */
    private static class PageConfig {

        Class<? extends BaseNewsDetailFragment> pageClass;
        boolean showTitleBar;
        boolean renderBottomBar;
        boolean canChangeFont;
        boolean canDownload;

        public PageConfig(Class<? extends BaseNewsDetailFragment> pageClass,
                          boolean showTitleBar, boolean renderBottomBar, boolean canChangeFont, boolean canDownload) {
            this.pageClass = pageClass;
            this.showTitleBar = showTitleBar;
            this.renderBottomBar = renderBottomBar;
            this.canChangeFont = canChangeFont;
            this.canDownload = canDownload;
        }

    }
}
