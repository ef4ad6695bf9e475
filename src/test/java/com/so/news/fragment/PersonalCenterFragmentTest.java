package com.so.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.so.news.R;
import com.so.news.activity.CommentActivity;
import com.so.news.activity.MainActivity;
import com.so.news.activity.MyShareActivity;
import com.so.news.activity.PersonalProfileActivity;
import com.so.news.activity.SearchSubsActivity;
import com.so.news.activity.TongZhiListActivity;
import com.so.news.activity.FavorActivity;
import com.so.news.activity.MySubsActivity;
import com.so.news.activity.ScreensSupport;
import com.so.news.activity.SpecificSubActivity;
import com.so.news.activity.SubCenterActivity;
import com.so.news.db.NewsDao;
import com.so.news.model.Dynamic;
import com.so.news.model.LoginUser;
import com.so.news.model.News;
import com.so.news.prefs.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import driver.AppDriver;

import static com.so.news.activity.ScreensSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The personal centre: its counts and feed, my favourites, my comments and my subscriptions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterFragmentTest {

    /** The signed-in Weibo user keeps an article and comments on another, as from another phone. */
    static String favorAndComment(Activity context) throws Exception {
        Oauth2AccessToken token = AppPrefs.getWeiboToken(context);
        String me = "&uid=" + token.getUid() + "&tp=1&token=" + token.getToken();
        String news = "{\"u\":\"http://news.example/domestic/1.html\",\"nid\":\"domestic01\",\"t\":\"城市地铁新线路开通试运营\",\"n_t\":0}";
        ScreensSupport.server("/sonews/index.php?a=star&op=1&nids=domestic01&data=" + URLEncoder.encode(news, "UTF-8") + me);
        ScreensSupport.server("/sonews/index.php?a=cmtadd&nid=international01&content=" + URLEncoder.encode("值得关注", "UTF-8")
                + "&u=" + URLEncoder.encode("http://news.example/international/1.html", "UTF-8") + me);
        return me;
    }

    static View rowOf(View text) {
        View row = text;
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void theCentreCountsAndListsWhatTheUserDid() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        favorAndComment(driver.current());
        // back from another screen, the centre reads the counts again
        driver.tap("rl_mycollection");
        driver.back();
        driver.tap("ab_favorite");
        waitUntil(driver, "the counts", () -> "1".equals(((TextView) driver.find("tv_mycomment_count")).getText().toString())
                && "1".equals(((TextView) driver.find("tv_mycollection_count")).getText().toString()));
        ListView feed = (ListView) driver.current().findViewById(R.id.dynamic_list);
        waitUntil(driver, "the feed", () -> driver.find("值得关注") != null);
        assertTrue(feed.getAdapter().getCount() >= 2);

        // a row's 赞 and reply work on their own, not as a tap on the row
        View row = rowOf(driver.find("值得关注"));
        Dynamic comment = (Dynamic) feed.getItemAtPosition(feed.getPositionForView(row));
        row.findViewById(R.id.text_view_item_zan).performClick();
        waitUntil(driver, "the 赞", comment::isHasDigged);
        row.findViewById(R.id.text_view_item_zan).performClick();
        waitUntil(driver, "the second 赞", () -> driver.current().getString(R.string.already_dig).equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.image_view_item_comment).performClick();
        driver.settle();
        assertTrue(driver.current().getIntent().getStringExtra("text").endsWith(": 值得关注"));
        driver.back();
        driver.waitFor(1000);

        // signed out, the centre fetches no one's feed
        driver.tap("setting");
        driver.tap("logout");
        driver.tap("dialog_positive");
        driver.back();
        driver.waitFor(2000);
        assertEquals(feed.getHeaderViewsCount() + feed.getFooterViewsCount(), feed.getAdapter().getCount());
    }

    @Test
    public void aFavoriteIsDeletedFromMyFavorites() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        String me = favorAndComment(driver.current());
        driver.tap("rl_mycollection");
        FavorActivity favors = (FavorActivity) driver.current();
        waitUntil(driver, "my favourite", () -> driver.find("城市地铁新线路开通试运营") != null);
        driver.tap("tv_favor_manage");
        ((CheckBox) rowOf(driver.find("城市地铁新线路开通试运营")).findViewById(R.id.checkbox)).setChecked(true);
        driver.tap("rl_cancel_favor");
        driver.tap("dialog_positive");
        waitUntil(driver, "the deletion", () -> {
            try {
                return !ScreensSupport.server("/sonews/index.php?a=mystars" + me).contains("domestic01");
            } catch (Exception e) {
                return false;
            }
        });
        assertFalse(favors.isFinishing());
    }

    @Test
    public void aCommentIsDeletedFromMyComments() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        String me = favorAndComment(driver.current());
        driver.tap("rl_mycomment");
        assertTrue(driver.current() instanceof CommentActivity);
        waitUntil(driver, "my comment", () -> driver.find("值得关注") != null);
        assertTrue(driver.tap("rl_favor_edit"));
        ((CheckBox) rowOf(driver.find("值得关注")).findViewById(R.id.cb_comment)).setChecked(true);
        assertTrue(driver.tap("rl_del_cmts"));
        assertTrue(driver.tap("dialog_positive"));
        waitUntil(driver, "the deletion", () -> {
            try {
                return !ScreensSupport.server("/sonews/index.php?a=dynamic&type=1" + me).contains("值得关注");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void aSourceIsSubscribedFromTheCentreAndUnsubscribedOnItsPage() throws Exception {
        AppDriver driver = ScreensSupport.home();
        ScreensSupport.signInWithWeibo(driver);
        driver.tap("rl_mysubscribe");
        assertTrue(driver.current() instanceof MySubsActivity);
        driver.tap("sub_center");
        SubCenterActivity centre = (SubCenterActivity) driver.current();
        waitUntil(driver, "the sources", () -> driver.find("国内要闻") != null);
        View source = rowOf(driver.find("国内要闻"));
        source.findViewById(R.id.subscribe_list_sub_state).performClick();
        String uid = AppPrefs.getWeiboToken(centre).getUid();
        waitUntil(driver, "the subscription", () -> {
            try {
                return ScreensSupport.server("/sonews/index.php?a=mysubs&uid=" + uid).contains("domestic.news.example");
            } catch (Exception e) {
                return false;
            }
        });
        source.findViewById(R.id.subscribe_list_item).performClick();
        driver.settle();
        SpecificSubActivity page = (SpecificSubActivity) driver.current();
        waitUntil(driver, "the source's news", () -> driver.find("城市地铁新线路开通试运营") != null);
        driver.tap("btn_subscribe_app_sub");
        waitUntil(driver, "the unsubscription", () -> {
            try {
                return !ScreensSupport.server("/sonews/index.php?a=mysubs&uid=" + uid).contains("domestic.news.example");
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(page, driver.current());
    }

    @Test
    public void aSourceIsFoundBySearch() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("rl_mysubscribe");
        driver.tap("search_btn");
        assertTrue(driver.current() instanceof SearchSubsActivity);
        // fewer than nine hot sources: no empty hot-keyword labels
        assertNull(driver.find("key1"));
        driver.type("search_content", "环球");
        waitUntil(driver, "the found source", () -> driver.find("环球视野") != null);
        // a word no source has: the screen says nothing was found
        driver.type("search_content", "乌有之乡");
        waitUntil(driver, "the not-found line", () -> driver.find("没有找到相关订阅") != null);
    }

    /** A notice the push service kept, and an article the user shared, each in its list with its counts. */
    @Test
    public void noticesAndSharesAreListed() throws Exception {
        AppDriver driver = ScreensSupport.home();
        NewsDao<News> dao = new NewsDao<News>(driver.current());
        News notice = new News();
        notice.setU("http://news.example/sport/1.html");
        notice.setT("体育场馆向市民免费开放");
        notice.setChannelID("tongzhi");
        notice.setTimeOder(System.currentTimeMillis());
        dao.insert(notice);
        News shared = new News();
        shared.setU("http://news.example/it/1.html");
        shared.setT("国产芯片取得新突破");
        shared.setChannelID("share");
        shared.setTimeOder(System.currentTimeMillis());
        dao.insert(shared);

        driver.open(new Intent(driver.current(), TongZhiListActivity.class));
        waitUntil(driver, "the notice", () -> driver.find("体育场馆向市民免费开放") != null);
        driver.back();
        ScreensSupport.signInWithWeibo(driver);
        driver.tap("rl_myshare");
        assertTrue(driver.current() instanceof MyShareActivity);
        waitUntil(driver, "the shared article", () -> driver.find("国产芯片取得新突破") != null);
    }

    @Test
    public void a360UserEditsTheProfile() throws Exception {
        AppDriver driver = ScreensSupport.home();
        driver.tap("userhead");
        driver.tap("login_qihoo");
        driver.type("text1", "writer");
        driver.type("text2", "secret456");
        driver.tap("登录");
        ScreensSupport.answerSyncAndReturn(driver);
        driver.tap("userhead");
        assertTrue(driver.current() instanceof PersonalProfileActivity);
        driver.type("profile_nickname", "晨读者");
        driver.tap("profile_female");
        driver.type("profile_sign", "每天读新闻");
        driver.tap("profile_save");
        waitUntil(driver, "the saved profile", () -> driver.current() instanceof MainActivity);
        LoginUser user = AppPrefs.getLoginUser(driver.current());
        assertEquals("晨读者", user.getNickname());
        assertEquals(2, user.getSex());
        assertEquals("每天读新闻", user.getSign());
    }
}
