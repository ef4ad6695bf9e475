package com.bravero.module.info.btime_uri_handler;

import android.support.v4.util.Pair;
import android.webkit.WebView;

import com.bravero.account.user.UserSession;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.module.info.activity.SearchDetailActivity;
import com.bravero.module.info.list_components.LuaView.view_object.LuaViewObject;
import com.bravero.module.info.list_components.VideoPlayNewsView.view_object.VideoPlayNewsViewObject;
import com.bravero.module.info.newsdetail.NewsDetailActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import common.utils.channel.ChannelManager;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.model.RefactorNewsItemModel;
import common.utils.uri_handler.UriRouter;
import common.utils.uri_handler.result.ResultType;
import driver.AppDriver;
import stubs.server.InfoApi;

import static com.bravero.module.info.InfoTestSupport.openLink;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.signIn;
import static com.bravero.module.info.InfoTestSupport.subscriptionsStored;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info module's btime links (goto and web-view notify) and the item types its Initializer adds to the feed. */
@RunWith(RobolectricTestRunner.class)
public class InfoLinksTest {
    private final AppDriver driver = new AppDriver();
    private final List<NewsEvents.ChannelEvent> channelEvents = new ArrayList<>();

    public void onEventMainThread(NewsEvents.ChannelEvent event) {
        channelEvents.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server();
    }

    private Pair<ResultType, Object> handle(String link) {
        return openLink(driver, link);
    }

    @Test
    public void gotoLinksOpenTheArticleInPreviewAndTheSearchPage() throws Exception {
        handle("btime://btime.com/goto/normal_news?gid=n2&manuscript=1&zm=" + URLEncoder.encode(InfoApi.zm("n2"), "UTF-8"));
        assertTrue(driver.current() instanceof NewsDetailActivity);
        assertEquals("n2", driver.current().getIntent().getStringExtra("GID"));
        assertTrue(driver.current().getIntent().getBooleanExtra("is_preView", false));
        assertEquals(android.view.View.GONE, driver.current().findViewById(com.bravero.module.info.R.id.bottomBar).getVisibility());

        handle("btime://btime.com/goto/search_webview?keyword=" + URLEncoder.encode("绿道", "UTF-8"));
        assertTrue(driver.current() instanceof SearchDetailActivity);
        WebView page = ((SearchDetailActivity) driver.current()).getWebView();
        // The page is told the server whose /api/search results it shows.
        assertEquals("file:///android_asset/search/html/search.html?server=" + stubs.server.StandInServer.url() + "&keyword=" + URLEncoder.encode("绿道", "UTF-8"),
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void notifyLinksGiveTheSubscribedChannelsAndSubscribeOne() {
        // The reader reads the headlines only (another test may have subscribed sports).
        common.utils.model.Channel headlines = new common.utils.model.Channel();
        headlines.setCid("toutiao");
        headlines.setPid("1");
        ChannelManager.saveSubscribed(java.util.Collections.singletonList(headlines));
        waitUntil(driver, "the headlines stored", () -> ChannelManager.getSubscribedChannels().size() == 1
                && ChannelManager.isSubscribed("toutiao") && subscriptionsStored());
        QEventBus.getEventBus().register(this);
        try {
            Pair<ResultType, Object> channels = handle("btime://btime.com/notify/get_channels?callback=onChannels");
            assertEquals(ResultType.callback, channels.first);
            List<String> cids = new ArrayList<>();
            for (common.utils.model.Channel channel : ChannelManager.getSubscribedChannels()) cids.add(channel.getCid());
            assertTrue((String) channels.second, ((String) channels.second).startsWith("javascript:onChannels({"));
            assertTrue((String) channels.second, ((String) channels.second).contains("\"data\":\"" + (cids.isEmpty() ? "" : String.join(",", cids) + ",") + "\""));

            assertFalse("sports subscribed before", ChannelManager.isSubscribed("sports"));
            Pair<ResultType, Object> sub = handle("btime://btime.com/notify/sub_channel?cid=sports&cname=" + URLEncoder.encode("体育", "UTF-8") + "&tag=3&callback=done");
            assertEquals("javascript:done({\"errno\":0})", sub.second);
            waitUntil(driver, "sports subscribed", () -> ChannelManager.isSubscribed("sports") && subscriptionsStored());
            assertEquals("3", channelEvents.get(0).type);
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            QEventBus.getEventBus().unregister(this);
        }
    }

    @Test
    public void searchPageTellsTheSessionToTheServersPagesOnly() throws Exception {
        signIn("10001");
        handle("btime://btime.com/goto/search_webview?keyword=x");
        SearchDetailActivity search = (SearchDetailActivity) driver.current();
        List<String> told = new ArrayList<>();
        WebView page = new WebView(search) {
            @Override
            public void loadUrl(String url) {
                told.add(url);
            }
        };
        shadowOf(search.getWebView()).getWebViewClient().onPageFinished(page, "https://elsewhere.example/a.html");
        assertFalse(told.toString(), told.toString().contains(UserSession.getSid()));
        shadowOf(search.getWebView()).getWebViewClient().onPageFinished(page, stubs.server.StandInServer.url() + "/page/a");
        assertTrue(told.contains("javascript:getSessionId('" + UserSession.getSid() + "')"));
    }

    @Test
    public void searchPageClosesWhenItsScriptAsks() {
        handle("btime://btime.com/goto/search_webview?keyword=x");
        SearchDetailActivity search = (SearchDetailActivity) driver.current();
        // The page's script reaches the bridge through a prompt, as the script the web view gives the page does.
        String call = "MyApp:{\"obj\":\"$_reporter\",\"func\":\"finishWebview\",\"args\":[\"{\\\"status\\\":2}\"]}";
        assertTrue(shadowOf(search.getWebView()).getWebChromeClient().onJsPrompt(search.getWebView(), "", call, "", new android.webkit.JsPromptResult(result -> { })));
        assertTrue(search.isFinishing());
    }

    @Test
    public void theInitializerMakesVideoAndLuaCardsOfModules12And100() {
        assertTrue(ViewObjectBuilder.getInstance().build(item(12), RuntimeEnvironment.getApplication(), ActionDispatcher.getInstance()) instanceof VideoPlayNewsViewObject);
        assertTrue(ViewObjectBuilder.getInstance().build(item(100), RuntimeEnvironment.getApplication(), ActionDispatcher.getInstance()) instanceof LuaViewObject);
    }

    private static RefactorNewsItemModel item(int module) {
        return new Gson().fromJson("{\"gid\":\"x\",\"module\":" + module + ",\"data\":{\"title\":\"t\"}}", RefactorNewsItemModel.class);
    }
}
