package com.bravero.module.info.list_components.VideoPlayNewsView.view_object;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common.videosdk.videoplayer.VideoPlayerView;
import com.bravero.common_recyclerview_adapter.ResourceIds;
import com.bravero.module.info.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import common.utils.common_collection_view.CommonCollectionView;
import common.utils.eventbus.QEventBus;
import driver.AppDriver;

import static com.bravero.module.info.InfoTestSupport.find;
import static com.bravero.module.info.InfoTestSupport.gids;
import static com.bravero.module.info.InfoTestSupport.resetChannels;
import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The inline video cards of the video tab's feed play their video in the list when a picture is tapped; a finger on it then shows its controls. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayNewsViewObjectTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
        resetChannels();
    }

    @Test
    public void tappingThePicturePlaysTheVideoInTheListAndAFingerOnItShowsItsControls() {
        RecyclerView rows = videoFeed();
        // v1's play mark lies on its picture, and its title follows within the list, not a screen further down.
        View first = rows.getChildAt(0);
        assertTrue(place(first.findViewById(R.id.video_img)).contains(place(first.findViewById(R.id.video_img_paly))));
        assertTrue(place(first.findViewById(R.id.title_txt)).bottom <= place(rows).bottom);
        // v1 out of sight, v2001's card on top; the card below it is not made yet.
        rows.scrollBy(0, rows.getChildAt(0).getHeight());
        driver.settle();
        driver.tap("player_area");
        waitUntil(driver, "the question about mobile data", () -> driver.find("确定") != null);
        driver.tap("确定");
        waitUntil(driver, "the video", () -> LiveVideoPlayer.getInstance().isPlaying());
        VideoPlayerView picture = (VideoPlayerView) driver.find("player_view");

        // Down until v2002's card is made, and back: a finger on the playing video shows its controls.
        int height = rows.getChildAt(0).getHeight();
        rows.scrollBy(0, height);
        driver.settle();
        assertNotNull(driver.find("视频：新桥夜间亮灯"));
        rows.scrollBy(0, -height);
        driver.settle();
        driver.touch("player_view");
        assertTrue(LiveVideoPlayer.getInstance().isPlaying());
        assertSame(picture, VideoPlayerView.getBindingView());
        assertNull(driver.find("当前为移动网络"));
        assertTrue(picture.findViewById(R.id.play_pause).isShown());
        TextView elapsed = (TextView) picture.findViewById(R.id.time_elapsed);
        waitUntil(driver, "the time played", () -> elapsed.getText().length() > 0);

        // Once they have hidden by themselves, a finger shows them again and they go on with the video. Frames come with
        // time, as on a device, so the bottom strip's animation does not run the clock through the video.
        ShadowChoreographer.setPaused(true);
        driver.waitFor(3500);
        assertFalse(picture.findViewById(R.id.play_pause).isShown());
        driver.touch("player_view");
        String shown = elapsed.getText().toString();
        driver.waitFor(2000);
        assertNotEquals("the time played after the controls hid and showed again", shown, elapsed.getText().toString());
        SeekBar progress = (SeekBar) picture.findViewById(R.id.progress_bar);
        assertEquals(LiveVideoPlayer.getInstance().getCurrentPosition(), progress.getProgress(), 1000);

        // Back in full screen only leaves full screen.
        driver.tap("full_screen");
        driver.back();
        assertFalse(VideoPlayerView.isFullScreen());
        assertTrue(LiveVideoPlayer.getInstance().isPlaying());
    }

    /** A closed feed leaves the event bus: its cards no longer keep the screen alive. */
    @Test
    public void theCardsLeaveTheEventBusWhenTheirFeedCloses() {
        RecyclerView rows = videoFeed();
        rows.scrollBy(0, rows.getChildAt(0).getHeight());
        driver.settle();
        Object card = rows.findContainingItemView(driver.find("player_view")).getTag(ResourceIds.Id.view_object_tag);
        assertTrue(card instanceof VideoPlayNewsViewObject && QEventBus.getEventBus().isRegistered(card));
        driver.current().finish();
        driver.settle();
        assertFalse(QEventBus.getEventBus().isRegistered(card));
    }

    private RecyclerView videoFeed() {
        driver.launch();
        // A new reader passes the first-run steps on the way to the home screen.
        waitUntil(driver, "the home screen", () -> !driver.tap("跳过") && driver.find("m2") != null);
        driver.tap("m2");
        CommonCollectionView list = (CommonCollectionView) driver.find("collection_view");
        waitUntil(driver, "the video tab's feed", () -> gids(list).contains("v2002"));
        return find(list, RecyclerView.class);
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
