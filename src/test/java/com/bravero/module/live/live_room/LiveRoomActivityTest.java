package com.bravero.module.live.live_room;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.common.imsdk.model.ChatMsg;
import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.module.live.ChatTestClient;
import com.bravero.module.live.LiveTestSupport;
import com.bravero.module.live.R;

import common.utils.common_collection_view.CommonCollectionView;
import driver.AppDriver;
import stubs.chat.ChatServer;
import stubs.server.WemediaApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A viewer opens a live room: its info and tabs show, and its stream plays after the mobile-data prompt. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @Test
    public void liveRoomShowsAndPlays() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1001");

        assertTrue(driver.current() instanceof LiveRoomActivity);
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("城市早间新闻直播") != null));
        assertNotNull(driver.find("主持人"));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()));
    }

    /** A coming live shows its countdown; booking it puts it among the user's reserved lives, booking again cancels. */
    @Test
    public void booksAComingLive() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1002");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tv_count_down") != null));
        boolean booked = LiveTestSupport.isBooked("1002");
        assertEquals(booked ? "已预约" : "预约直播", String.valueOf(((android.widget.TextView) driver.find("btn_action")).getText()));

        driver.tap("btn_action");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveTestSupport.isBooked("1002") != booked));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find(booked ? "预约直播" : "已预约") != null));
    }

    /** A live stream paused from its controls lets its player go (it tells no position), and plays again from a new one
     * once resuming is confirmed. */
    @Test
    public void pausedLiveReleasesItsPlayerAndResumes() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10001");
        driver.tap("video_player");
        driver.tap("play_pause");
        assertTrue(LiveVideoPlayer.getInstance().isPausedByUser());
        assertEquals(-1, LiveVideoPlayer.getInstance().getCurrentPosition());
        driver.tap("play_pause");
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()));
    }

    // ---- the room's player in full screen

    /** With bullet comments switched on in the tools, another viewer's comment flies across the picture. */
    @Test
    public void fullScreenShowsBulletComments() throws Exception {
        AppDriver driver = playFullScreen();
        driver.tap("more_tools");
        assertTrue(driver.tap("tv_danmu"));
        // Under Robolectric each posted frame moves the clock on, so a bullet's flight ends within one idle:
        // the test notes each bullet the layer is given.
        List<View> bullets = LiveTestSupport.childrenAddedTo((ViewGroup) driver.find("contentLayout"));

        writes(null, "other", "弹幕来了");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> bullets.stream().anyMatch(
                bullet -> "弹幕来了".equals(String.valueOf(((TextView) ((ViewGroup) bullet).getChildAt(0)).getText())))));
    }

    /** Entering full screen asks the chat server who is in the room: a viewer who came earlier is listed. */
    @Test
    public void fullScreenListsViewers() throws Exception {
        AppDriver driver = LiveTestSupport.startApp();
        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"1001\",\"mid\":\"other\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !other.replies().isEmpty()));

        playFullScreen(driver);
        RecyclerView viewers = (RecyclerView) driver.find("follwuserlist");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> viewers.getAdapter().getItemCount() >= 2));
    }

    /** The anchor's name opens the anchor card; following (or unfollowing) there changes the fans it shows. */
    @Test
    public void fullScreenAnchorCardFollows() throws Exception {
        AppDriver driver = playFullScreen();
        VideoPlayerView.getBindingView().findViewById(R.id.user_name).performClick();
        driver.settle();
        assertEquals("新闻主播", text(driver, "user_describe"));

        String button = text(driver, "subscribe_btn");
        String fans = text(driver, "subcribe_num");
        driver.tap("subscribe_btn");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !button.equals(text(driver, "subscribe_btn"))));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !fans.equals(text(driver, "subcribe_num"))));
    }

    // ---- the room's chat tab (on a phone-sized screen: the default one leaves the tabs no height)

    /** The chat tab shows the room's history and another client's comment; the viewer's comment reaches that client. */
    @Test
    @Config(qualifiers = "h780dp")
    public void chatTabTalksWithAnotherClient() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> chatHolds(driver, "今天的重点是地铁新线")));

        ChatTestClient other = writes(null, "other", "楼上好");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("楼上好") != null));

        driver.tap("xpl_btn");
        assertTrue(driver.type("et_reply", "直播间见"));
        driver.tap("tv_send");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.received.stream().anyMatch(
                line -> line.startsWith("pushSendMsg") && line.contains("直播间见"))));
    }

    /** A chat avatar opens the card of who wrote it: the viewer follows the anchor from there. */
    @Test
    @Config(qualifiers = "h780dp")
    public void viewerCardFollows() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10001");
        writes("10002", "anchor", "欢迎关注");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("欢迎关注") != null));

        avatarOf(driver, "欢迎关注").performClick();
        // The card takes a follow once the chat server has told who the user is.
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tv_follow") != null && driver.find("tv_follow").hasOnClickListeners()));
        boolean followed = WemediaApi.follows("10001", "10002");
        String fans = text(driver, "subcribe_num");
        List<String> pushes = LiveTestSupport.pushesTo("1001");
        driver.tap("tv_follow");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> WemediaApi.follows("10001", "10002") != followed));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !fans.equals(text(driver, "subcribe_num")) && pushes.contains("onFansUpdate")));
    }

    /** The anchor mutes a viewer from the viewer's card (the chat "speak" request): that viewer can no longer send. */
    @Test
    @Config(qualifiers = "h780dp")
    public void anchorMutesAViewer() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10002");
        ChatTestClient viewer = writes("10005", "viewer", "主播好");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("主播好") != null));

        avatarOf(driver, "主播好").performClick();
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("禁止发言") != null));
        driver.tap("禁止发言");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("tv_speak") == null));

        say(viewer, "viewer", "还能说吗");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> viewer.replies().stream().anyMatch(line -> line.contains("\"code\":\"1003\""))));
    }

    /** The anchor's host-only filter reloads the chat with the host's messages alone. */
    @Test
    @Config(qualifiers = "h780dp")
    public void anchorFiltersTheChatToHostMessages() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10002");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> chatHolds(driver, "来了来了")));
        driver.tap("cb_filter_msg");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !chatHolds(driver, "来了来了") && chatHolds(driver, "今天的重点是地铁新线")));
    }

    /** Whether the chat tab's list holds a message with this text (shown, or scrolled away). */
    private static boolean chatHolds(AppDriver driver, String content) {
        View list = driver.find("collection_view");
        return list != null && ((CommonCollectionView) list).getAdapter().getData().stream().anyMatch(
                data -> data instanceof ChatMsg && content.equals(((ChatMsg) data).getContent()));
    }

    /** Another person in room 1001 (user USER_ID, or a guest where null) on a client of its own, writing CONTENT. */
    private static ChatTestClient writes(String userId, String mid, String content) throws Exception {
        ChatTestClient client = new ChatTestClient();
        client.request("login", "{\"room_id\":\"1001\"," + (userId == null ? "" : "\"user_id\":\"" + userId + "\",")
                + "\"mid\":\"" + mid + "\"}");
        say(client, mid, content);
        return client;
    }

    private static void say(ChatTestClient client, String mid, String content) {
        client.request("sendMsg", "{\"room_id\":\"1001\",\"type\":1,\"content\":\"" + content + "\",\"mid\":\"" + mid + "\",\"ext\":\"\"}");
    }

    private static View avatarOf(AppDriver driver, String content) {
        View item = driver.find(content);
        while (item.findViewById(R.id.iv_avatar) == null) item = (View) item.getParent();
        return item.findViewById(R.id.iv_avatar);
    }

    // ---- likes and subtitles over the picture

    /** A like sent from the room reaches the others; another's like shows the room's like count. */
    @Test
    public void likesReachTheRoom() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10001");
        ChatTestClient other = new ChatTestClient();
        other.request("login", "{\"room_id\":\"1001\",\"mid\":\"other\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !other.replies().isEmpty()));

        driver.tap("iv_emoji2");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.received.stream().anyMatch(
                line -> line.startsWith("pushLike") && line.contains("\"emoji_type\":2"))));

        int replies = other.replies().size();
        other.request("clickLike", "{\"room_id\":\"1001\",\"emoji_type\":1,\"mid\":\"other\"}");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> other.replies().size() > replies));
        String likes = other.replies().get(replies).replaceAll(".*\"like_num\":\"(\\d+)\".*", "$1");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("like_num") != null && likes.equals(text(driver, "like_num"))));
    }

    /** A caption line the chat server pushes shows over the picture. */
    @Test
    public void showsSubtitles() throws Exception {
        AppDriver driver = enterRoom(LiveTestSupport.startApp(), "10001");
        ChatServer.pushCaption("1001", "各位观众早上好");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("各位观众早上好") != null));
    }

    // ---- a replay

    /** A room whose live has ended plays its replay; once its controls have hidden and show again, they tell the time played;
     * in full screen its resolution menu changes the stream. */
    @Test
    public void playsAReplay() throws Exception {
        // Frames come with time, as in the start command, so no animation runs the clock through the video while it waits.
        ShadowChoreographer.setPaused(true);
        AppDriver driver = LiveTestSupport.startApp();
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1003");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("马拉松赛事回看") != null));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()));

        // With the chat set up, a first visit's tip lies over the room until touched; a finger then shows the controls.
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("xpl_btn") != null));
        driver.touch("点击下方表情，和主播互动吧");
        driver.touch("video_player");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("time_elapsed") != null));
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("time_elapsed") == null));
        driver.touch("video_player");
        TextView elapsed = (TextView) driver.find("time_elapsed");
        driver.waitFor(2000);
        assertEquals("seconds played", LiveVideoPlayer.getInstance().getCurrentPosition() / 1000, Integer.parseInt(elapsed.getText().toString().substring(6)), 1);

        // In full screen its resolution menu takes 高清, which its label names; once the menu has closed the controls hide by
        // themselves again.
        driver.tap("full_screen");
        View resolution = driver.find("resolution");
        driver.tap("resolution");
        driver.tap("高清");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> "高清".equals(LiveVideoPlayer.getInstance().getCurrentStream().getStream_vbt())));
        assertEquals("高清", ((TextView) resolution).getText().toString());
        assertTrue(LiveTestSupport.waitUntil(driver, () -> !resolution.isShown()));
    }

    private static String text(AppDriver driver, String key) {
        return String.valueOf(((TextView) driver.find(key)).getText());
    }

    private static AppDriver playFullScreen() throws Exception {
        return playFullScreen(LiveTestSupport.startApp());
    }

    /** Signed in as UID, opens live room 1001 and lets it play once its chat is joined. */
    private static AppDriver enterRoom(AppDriver driver, String uid) throws InterruptedException {
        LiveTestSupport.signIn(uid);
        LiveTestSupport.openRoute(driver, "live_room", "live_id", "1001");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> driver.find("确定") != null));
        driver.tap("确定");
        assertTrue(LiveTestSupport.waitUntil(driver, () -> LiveVideoPlayer.getInstance().isPlaying()
                && ChatRoomManager.getRoom("1001") != null && ChatRoomManager.getRoom("1001").getMember() != null));
        return driver;
    }

    /** Signed in, opens live room 1001, lets it play, and turns its player full screen. */
    private static AppDriver playFullScreen(AppDriver driver) throws InterruptedException {
        enterRoom(driver, "10001");
        if (driver.find("full_screen") == null) driver.tap("video_player"); // a tap shows the player's controls
        driver.tap("full_screen");
        assertTrue(VideoPlayerView.isFullScreen());
        return driver;
    }
}
