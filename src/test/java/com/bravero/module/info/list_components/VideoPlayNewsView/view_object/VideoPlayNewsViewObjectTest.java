package com.bravero.module.info.list_components.VideoPlayNewsView.view_object;

import android.app.Activity;
import android.view.LayoutInflater;

import com.bravero.common.videosdk.videoplayer.LiveVideoPlayer;
import com.bravero.common_recyclerview_adapter.builder.ViewObjectBuilder;
import com.bravero.common_recyclerview_adapter.dispatch.ActionDispatcher;
import com.bravero.module.info.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;

import static com.bravero.module.info.InfoTestSupport.server;
import static com.bravero.module.info.InfoTestSupport.waitUntil;

/** The inline video card of the feed plays its video in the list when its picture is tapped. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayNewsViewObjectTest {
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        server();
    }

    @Test
    public void tappingThePicturePlaysTheVideoInTheList() {
        Activity activity = Robolectric.buildActivity(com.trello.rxlifecycle.components.support.RxAppCompatActivity.class).setup().get();
        RefactorNewsItemModel item = new Gson().fromJson("{\"gid\":\"v2001\",\"module\":12,\"type\":3,\"data\":{\"title\":\"视频：地铁新线试运行\",\"covers\":[]}}",
                RefactorNewsItemModel.class);
        VideoPlayNewsViewObject card = (VideoPlayNewsViewObject) ViewObjectBuilder.getInstance().build(item, activity, ActionDispatcher.getInstance());
        VideoPlayNewsViewObject.ViewHolder holder = new VideoPlayNewsViewObject.ViewHolder(LayoutInflater.from(activity).inflate(card.getLayoutId(), null));
        card.onBindViewHolder(holder);
        holder.itemView.findViewById(R.id.player_area).performClick();
        waitUntil(driver, "the video", () -> LiveVideoPlayer.getInstance().isPlaying() || LiveVideoPlayer.getInstance().isLoading());
    }
}
