package common.utils.channelgroup;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.utils.AppStartSupport;
import common.utils.channel.ChannelManager;
import common.utils.channel.ChannelPagerAdapter;
import common.utils.channel.ChannelViewPager;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.news.NewsEvents;
import common.utils.widget.PagerSlidingTabStrip;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The channel-group tabs: a group's channels come from the server's catalogue and show as tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelGroupFragmentTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }


    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void waitFor(ChannelViewPager pager, int count) throws InterruptedException {
        for (int i = 0; i < 200 && (pager.getAdapter() == null || pager.getAdapter().getCount() != count); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    @Test
    public void aGroupShowsItsChannelsAsTabsAndSelectsOnRequest() throws Exception {
        StandInServer.startDefault();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ChannelGroupFragment fragment = new ChannelGroupFragment();
        Bundle arguments = new Bundle();
        arguments.putString("group_id", "3");
        arguments.putBoolean("subscribable", false);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // Nothing is stored yet, so the group loads the catalogue from the server first.
        ChannelViewPager pager = find(fragment.getView(), ChannelViewPager.class);
        waitFor(pager, 3);
        assertEquals(3, pager.getAdapter().getCount());
        List<String> tabs = new ArrayList<>();
        texts(find(fragment.getView(), PagerSlidingTabStrip.class), tabs);
        assertTrue(tabs.toString(), tabs.containsAll(Arrays.asList("科技", "体育", "财经")));

        QEventBus.getEventBus().post(new NewsEvents.ChannelChangedEvent(false, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, pager.getCurrentItem());
        // The shown channel is the current one, whose dislike flag the feed's "not interested" reads.
        assertSame(((ChannelPagerAdapter) pager.getAdapter()).getChannels().get(1), ChannelManager.getCurrentChannel());
    }
}
