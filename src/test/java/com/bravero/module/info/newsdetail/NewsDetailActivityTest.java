package com.bravero.module.info.newsdetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bravero.module.info.R;
import com.bravero.module.info.miniplayer.MiniPlayerLayout;
import com.bravero.module.info.newsdetail.imagenews.ImageNewsFragment;
import com.bravero.module.info.newsdetail.normalnews.NewsWebJsInterface;
import com.bravero.module.info.newsdetail.normalnews.NewsRelateLayout;
import com.bravero.module.info.newsdetail.normalnews.NewsWebView;
import com.bravero.module.info.newsdetail.normalnews.NormalNewsFragment;
import com.bravero.module.info.newsdetail.videonews.NewsVideoFragment;
import com.bravero.module.info.newsdetail.videonews.NewsVideoPlayerLayout;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import common.utils.activity.PhotoActivity;
import common.utils.uri_handler.UriRouter;
import driver.AppDriver;
import stubs.server.InfoApi;
import stubs.server.StandInServer;

import static com.bravero.module.info.InfoTestSupport.find;
import static com.bravero.module.info.InfoTestSupport.fragment;
import static com.bravero.module.info.InfoTestSupport.likes;
import static com.bravero.module.info.InfoTestSupport.openLink;
import static com.bravero.module.info.InfoTestSupport.pending;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading an article: text, video and photo gallery, reached through their btime links; the bottom bar and the page bridges. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
        // The reader has liked neither article yet (a comment's like, elsewhere, marks its article liked too).
        for (String gid : new String[]{"n1", "n2"}) common.utils.prefs.ZanCache.getInstance().setZanState(InfoApi.articleUrl(gid), false);
    }

    /** Opens an article the way a tapped feed item does: its btime link through the URI router. */
    private NewsDetailActivity open(String link, String gid, String extra) throws Exception {
        openLink(driver, "btime://btime.com/goto/" + link + "?gid=" + gid
                + "&zm=" + URLEncoder.encode(InfoApi.zm(gid), "UTF-8") + extra);
        NewsDetailActivity activity = (NewsDetailActivity) driver.current();
        waitUntil(driver, "the article", () -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        return activity;
    }

    private static String last(NewsWebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void textArticleRendersInTheTemplateAndItsBridgesLikeShowPhotosAndComments() throws Exception {
        int before = likes("n1");
        NewsDetailActivity activity = open("normal_news", "n1", "");
        NormalNewsFragment page = fragment(activity, NormalNewsFragment.class);
        NewsWebView webView = find(page.getView(), NewsWebView.class);
        assertTrue(pending(webView), pending(webView).startsWith("javascript:init({") && pending(webView).contains("城市绿道全线贯通"));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/html/news-detail.html");
        NewsRelateLayout related = (NewsRelateLayout) page.getView().findViewById(R.id.relate_layout);
        waitUntil(driver, "the related news and inline comments", () -> related.getChildCount() == 5
                && page.getView().findViewById(R.id.cmt_fragment).getVisibility() == View.VISIBLE);

        // A finished touch scroll asks the page to load the pictures now in view.
        View scrollView = page.getView().findViewById(R.id.scrollview);
        long now = SystemClock.uptimeMillis();
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 300, 0));
        scrollView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 300, 0));
        assertEquals("javascript:$ContentRender.lazyLoadImage();", last(webView));

        NewsWebJsInterface bridge = (NewsWebJsInterface) shadowOf(webView).getJavascriptInterface("$_news");
        bridge.OnClickLike("12");
        waitUntil(driver, "the like", () -> "javascript:$ContentRender.addLikeNum(13,1)".equals(last(webView)));
        assertEquals(before + 1, likes("n1"));

        bridge.OnClickImg("x", "0", "0", "0", "0", "{\"index\":0,\"imgArr\":[\"" + StandInServer.url() + "/img/640x360/3A7BD5.png\"]}");
        driver.settle();
        assertTrue(driver.current() instanceof PhotoActivity);
        driver.back();

        bridge.OnClickOpenComments("");
        driver.settle();
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void bottomBarLikesSharesAndChangesTheFontSize() throws Exception {
        int before = likes("n2");
        NewsDetailActivity activity = open("normal_news", "n2", "");
        TextView count = (TextView) activity.findViewById(R.id.zan_count);
        waitUntil(driver, "the like count", () -> String.valueOf(before).equals(count.getText().toString()));
        driver.tap("zan_btn");
        waitUntil(driver, "the like", () -> String.valueOf(before + 1).equals(count.getText().toString()));
        assertEquals(before + 1, likes("n2"));

        waitUntil(driver, "the share info", () -> {
            driver.tap("share_btn");
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        ShadowDialog.getLatestDialog().dismiss();

        activity.onResult(2);
        NewsWebView webView = find(fragment(activity, NormalNewsFragment.class).getView(), NewsWebView.class);
        assertEquals("javascript:WB.changeFontSize(3)", last(webView));
    }

    @Test
    public void videoArticlePlaysItsVideoAndTheMiniPlayerWhileCommentsShow() throws Exception {
        NewsDetailActivity activity = open("video_news", "v1", "&video_id=v2001&video_type=3");
        assertNotNull(fragment(activity, NewsVideoFragment.class));
        waitUntil(driver, "the question about mobile data", () -> driver.find("取消") != null);
        // Cancelled, a finger on PLAY (at the player's centre, under the player's view) asks again.
        driver.tap("取消");
        driver.touch("player_container");
        waitUntil(driver, "the question again", () -> driver.find("确定") != null);
        driver.tap("确定");
        waitUntil(driver, "the video", () -> LiveVideoPlayer.getInstance().isPlaying());

        activity.showCommentPage();
        driver.settle();
        MiniPlayerLayout mini = find(activity.findViewById(android.R.id.content), MiniPlayerLayout.class);
        assertEquals(View.VISIBLE, mini.getVisibility());
        View picture = find(mini, com.bravero.common.videosdk.videoplayer.VideoPlayerView.class);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        driver.settle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(View.GONE, mini.getVisibility());
    }

    @Test
    public void theNextVideoOpensInPlaceOfThePlayedOne() throws Exception {
        NewsDetailActivity activity = open("video_news", "v1", "&video_id=v2001&video_type=3");
        NewsVideoPlayerLayout player = find(activity.findViewById(R.id.view_pager), NewsVideoPlayerLayout.class);
        NewsWebView webView = find(activity.findViewById(R.id.view_pager), NewsWebView.class);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/html/news-detail.html");
        waitUntil(driver, "the next video", () -> player.getNextVideo() != null);
        String next = player.getNextVideo().getNid();
        player.findViewById(R.id.tv_video_next).performClick();
        driver.settle();
        assertEquals(next, fragment(activity, NewsVideoFragment.class).getArguments().getString("GID"));
    }

    @Test
    public void photoGalleryPagesItsPicturesWithCaptionsThenRecommendsOthers() throws Exception {
        NewsDetailActivity activity = open("photo_gallery", "g1", "");
        ImageNewsFragment gallery = fragment(activity, ImageNewsFragment.class);
        ViewPager pager = (ViewPager) gallery.getView().findViewById(R.id.view_pager);
        assertEquals("花海全景", ((TextView) gallery.getView().findViewById(R.id.news_summary)).getText().toString());
        waitUntil(driver, "the recommended photos", () -> pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(1);
        assertEquals("游客赏花", ((TextView) gallery.getView().findViewById(R.id.news_summary)).getText().toString());
        pager.setCurrentItem(2);
        assertEquals("", ((TextView) gallery.getView().findViewById(R.id.news_summary)).getText().toString());

        waitUntil(driver, "the share info", () -> {
            activity.showShareMenu(0);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        View download = ShadowDialog.getLatestDialog().findViewById(R.id.tv_download_pic);
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        driver.settle();
        assertTrue(driver.current() instanceof PhotoActivity);
        Intent intent = driver.current().getIntent();
        assertEquals(StandInServer.url() + "/img/640x420/FF5722.png", intent.getStringArrayListExtra("img_list").get(0));
    }

    @Test
    public void removedArticleShowsThePlaceholderWithoutRetry() throws Exception {
        NewsDetailActivity activity = open("normal_news", "gone", "");
        View error = activity.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.placeholder_news_has_removed),
                ((TextView) error.findViewById(R.id.net_error_text)).getText().toString());
        assertTrue(!error.isEnabled());
    }
}
