package com.bravero.host.btime.activity;

import static com.bravero.host.btime.ContentApplicationLikeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.so.news.activity.R;

import common.utils.channel.ChannelManager;
import common.utils.model.Channel;
import common.utils.prefs.AppSettings;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * The first-run set-up: push intro, location intro, then the channels to pick; confirming subscribes the picks,
 * clears the first-run flag and opens home.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelFirstChooseActivityTest {

    @Test
    public void confirmSubscribesPicksAndOpensHome() throws Exception {
        StandInServer.startDefault();
        AppSettings.setAppFirstOpen(true);
        ChannelFirstChooseActivity setUp = Robolectric.buildActivity(ChannelFirstChooseActivity.class).setup().get();
        View confirm = setUp.findViewById(R.id.fy);
        assertTrue(setUp.findViewById(R.id.fs).isShown());
        confirm.performClick();
        assertTrue(setUp.findViewById(R.id.ft).isShown());
        confirm.performClick();

        ViewGroup picks = (ViewGroup) setUp.findViewById(R.id.fv);
        waitUntil(() -> picks.getChildCount() > 0, 5000);
        TextView pick = (TextView) ((ViewGroup) picks.getChildAt(0)).getChildAt(0);
        pick.performClick();
        assertTrue(pick.isSelected());
        String picked = pick.getText().toString();
        confirm.performClick();

        boolean subscribed = false;
        for (Channel channel : ChannelManager.getSubscribedChannels()) {
            subscribed |= picked.equals(channel.getTname());
        }
        assertTrue(subscribed);
        assertFalse(AppSettings.getAppFirstOpen());
        assertTrue(setUp.isFinishing());
        Intent next = shadowOf(setUp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Channels set again (the list came in anew) replace the rows: five channels make a row of 3 and one of 2. */
    @Test
    public void channelsSetAgainReplaceTheRows() {
        ChannelFirstChooseActivity setUp = Robolectric.buildActivity(ChannelFirstChooseActivity.class).setup().get();
        List<Channel> channels = Arrays.asList(new Channel(), new Channel(), new Channel(), new Channel(), new Channel());
        setUp.channelView.setData(channels);
        setUp.channelView.setData(channels);
        assertEquals(2, setUp.channelView.getChildCount());
        assertEquals(2, ((ViewGroup) setUp.channelView.getChildAt(1)).getChildCount());
    }
}
