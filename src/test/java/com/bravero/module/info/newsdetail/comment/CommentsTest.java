package com.bravero.module.info.newsdetail.comment;

import android.view.View;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.R;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.bravero.module.info.newsdetail.SendCmtActivity;
import com.bravero.module.info.newsdetail.normalnews.NewsWebView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.widget.CommonReplyLayout;
import common.utils.model.news.Comment;
import common.utils.uri_handler.UriRouter;
import driver.AppDriver;
import stubs.server.InfoApi;

import static com.bravero.module.info.InfoTestSupport.find;
import static com.bravero.module.info.InfoTestSupport.get;
import static com.bravero.module.info.InfoTestSupport.openLink;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.signIn;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Comments of an article: read on the comment page, like, post and reply (signed in only; a like shows on after a reply), one comment with its replies. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
    }

    private NewsDetailActivity openComments(String gid) throws Exception {
        openLink(driver, "btime://btime.com/goto/normal_news?gid=" + gid
                + "&zm=" + URLEncoder.encode(InfoApi.zm(gid), "UTF-8"));
        NewsDetailActivity activity = (NewsDetailActivity) driver.current();
        waitUntil(driver, "the article", () -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        driver.tap("layout_button");
        return activity;
    }

    private static List<Comment> comments(NewsDetailActivity activity) {
        List<Comment> list = new ArrayList<>();
        CommentFragment page = (CommentFragment) activity.getSupportFragmentManager().getFragments().get(1);
        for (ViewObject item : ((CommonCollectionView) page.getView().findViewById(R.id.collection_view)).getAdapter().getItems()) {
            if (item.getData() instanceof Comment && ((Comment) item.getData()).getId() != null) list.add((Comment) item.getData());
        }
        return list;
    }

    private static ViewObject itemOf(NewsDetailActivity activity, String commentId) {
        CommentFragment page = (CommentFragment) activity.getSupportFragmentManager().getFragments().get(1);
        for (ViewObject item : ((CommonCollectionView) page.getView().findViewById(R.id.collection_view)).getAdapter().getItems()) {
            if (item.getData() instanceof Comment && commentId.equals(((Comment) item.getData()).getId())) return item;
        }
        return null;
    }

    private void send(String text) {
        ((CommonReplyLayout) driver.current().findViewById(R.id.reply_layout)).input.setText(text);
        driver.tap("tv_send");
    }

    @Test
    public void commentPageListsTheCommentsAndLikesOne() throws Exception {
        NewsDetailActivity activity = openComments("n1");
        waitUntil(driver, "the comments", () -> comments(activity).size() == 4);
        assertEquals("c1", comments(activity).get(0).getId());
        assertEquals(1, comments(activity).get(0).getSub_comment().size());

        itemOf(activity, "c2").raiseAction(R.id.comment_plus_num, comments(activity).get(1));
        waitUntil(driver, "the like", () -> serverLikes("n1", 1) == 2);
    }

    /** The likes the server lists for the index-th comment of an article. */
    private static int serverLikes(String gid, int index) {
        try {
            JsonObject reply = new JsonParser().parse(get("/api/commentList?url=" + URLEncoder.encode(InfoApi.articleUrl(gid), "UTF-8"))).getAsJsonObject();
            return reply.getAsJsonObject("data").getAsJsonArray("comments").get(index).getAsJsonObject().get("likes").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void postingNeedsASignedInReaderThenThePostedCommentAndReplyAreListed() throws Exception {
        NewsDetailActivity activity = openComments("n3");
        // With no comments only the empty text shows, not the list's load-more row under it.
        waitUntil(driver, "the empty text", () -> driver.find("暂无评论，快来抢沙发吧") != null);
        assertNull(driver.find("点击加载更多"));
        driver.tap("xpl_btn");
        assertTrue(driver.current() instanceof SendCmtActivity);
        send("展厅很棒");
        assertEquals("登录发表伟大言论哟!", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current().getClass().getName(), driver.current().getClass().getName().endsWith("PhoneLoginActivity"));

        signIn("10001");
        driver.back();
        assertTrue(driver.current() instanceof SendCmtActivity);
        send("展厅很棒");
        waitUntil(driver, "the new comment", () -> driver.current() == activity && comments(activity).size() == 1);
        Comment posted = comments(activity).get(0);
        assertEquals("展厅很棒", posted.getMessage());
        assertNotNull(driver.find("展厅很棒"));
        CommentFragment page = (CommentFragment) activity.getSupportFragmentManager().getFragments().get(1);
        page.getView().findViewById(R.id.comment_plus_num).performClick();

        itemOf(activity, posted.getId()).raiseAction(R.id.vo_action_id_click, posted);
        driver.settle();
        assertTrue(driver.current() instanceof SendCmtActivity);
        send("同意");
        waitUntil(driver, "the reply", () -> driver.current() == activity
                && comments(activity).get(0).getSub_comment() != null && comments(activity).get(0).getSub_comment().size() == 1);
        assertEquals("同意", comments(activity).get(0).getSub_comment().get(0).getMessage());
        // The like given before the reply still shows.
        assertEquals("1", ((android.widget.TextView) page.getView().findViewById(R.id.comment_plus_num)).getText().toString());

        // A second reply shows first.
        itemOf(activity, posted.getId()).raiseAction(R.id.vo_action_id_click, posted);
        driver.settle();
        send("也同意");
        waitUntil(driver, "the second reply", () -> driver.current() == activity && comments(activity).get(0).getSub_comment().size() == 2);
        assertEquals("也同意", comments(activity).get(0).getSub_comment().get(0).getMessage());
    }

    @Test
    public void theComposeScreenStaysOpenWhileTheKeyboardOpensAndClosesWithItWhenEmpty() throws Exception {
        openComments("n2");
        driver.tap("xpl_btn");
        SendCmtActivity compose = (SendCmtActivity) driver.current();
        compose.onSoftInputChanged(false);
        assertFalse(compose.isFinishing());
        compose.onSoftInputChanged(true);
        assertTrue(compose.isFinishing());
    }

    @Test
    public void aCommentSentFromALoadedArticleIsDrawnOnItsCommentPageAtOnce() throws Exception {
        NewsDetailActivity activity = openComments("n5");
        NewsWebView webView = find(activity.findViewById(R.id.view_pager), NewsWebView.class);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/html/news-detail.html");
        waitUntil(driver, "the inline comments", () -> activity.findViewById(R.id.cmt_fragment).getVisibility() == View.VISIBLE);
        signIn("10001");
        driver.tap("xpl_btn");
        send("先评一句");
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        waitUntil(driver, "the comment drawn", () -> driver.current() == activity && page.findViewById(R.id.comment_content) != null);
        assertEquals("先评一句", ((android.widget.TextView) page.findViewById(R.id.comment_content)).getText().toString());
    }

    @Test
    public void aReplySentFromAnInlineCommentShowsOnceUnderIt() throws Exception {
        openLink(driver, "btime://btime.com/goto/normal_news?gid=n6&zm=" + URLEncoder.encode(InfoApi.zm("n6"), "UTF-8"));
        NewsDetailActivity activity = (NewsDetailActivity) driver.current();
        waitUntil(driver, "the article", () -> activity.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        NewsWebView webView = find(activity.findViewById(R.id.view_pager), NewsWebView.class);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/html/news-detail.html");
        signIn("10001");
        driver.tap("xpl_btn");
        send("想去看看");
        View inline = activity.findViewById(R.id.cmt_fragment);
        waitUntil(driver, "the inline comment", () -> driver.current() == activity && inline.getHeight() > 0 && inline.findViewById(R.id.comment_content) != null);
        driver.tap("想去看看");
        driver.tap("xpl_btn");
        send("同意");
        waitUntil(driver, "the reply", () -> driver.current() instanceof CommentReplyDetailActivity);
        driver.back();
        assertEquals("1", ((android.widget.TextView) inline.findViewById(R.id.sub_num)).getText().toString());
    }

    @Test
    public void aCommentWithItsRepliesOpensFromTheListAndIsLiked() throws Exception {
        NewsDetailActivity activity = openComments("n1");
        waitUntil(driver, "the comments", () -> comments(activity).size() >= 4);
        itemOf(activity, "c1").raiseAction(R.id.comment_more_tv, comments(activity).get(0));
        driver.settle();
        assertTrue(driver.current() instanceof CommentReplyDetailActivity);
        NewsCmtDetail detail = (NewsCmtDetail) driver.current().findViewById(R.id.cmt_detail);
        assertEquals(2, detail.getChildCount());
        assertEquals("同感，驿站也很方便。", ((android.widget.TextView) detail.getChildAt(1).findViewById(R.id.tv_content)).getText().toString());

        driver.tap("zan_btn");
        waitUntil(driver, "the like of the comment", () -> serverLikes("n1", 0) == 4);
    }

    @Test
    public void theCommentPageShowsTenAndLoadsTheOlderOnesAfterTheLast() throws Exception {
        NewsDetailActivity activity = openComments("n4");
        waitUntil(driver, "the first page", () -> comments(activity).size() >= 10);
        assertEquals("c410", comments(activity).get(9).getId());
        CommentFragment page = (CommentFragment) activity.getSupportFragmentManager().getFragments().get(1);
        CommonCollectionView list = (CommonCollectionView) page.getView().findViewById(R.id.collection_view);
        java.lang.reflect.Field field = CommonCollectionView.class.getDeclaredField("onLoadMoreListener");
        field.setAccessible(true);
        ((CommonCollectionView.OnLoadMoreListener) field.get(list)).onLoadMoreAtBottom(10, 10);
        waitUntil(driver, "the older comments", () -> comments(activity).size() == 12);
        assertEquals("c412", comments(activity).get(11).getId());
    }
}
