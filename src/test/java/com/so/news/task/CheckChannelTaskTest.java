package com.so.news.task;

import android.content.Context;

import com.so.news.activity.MainActivityTest;
import com.so.news.model.Channel;
import com.so.news.util.NewsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CheckChannelTaskTest {

    private static List<String> ids(List<Channel> channels) {
        List<String> ids = new ArrayList<>();
        for (Channel channel : channels) {
            ids.add(channel.getId());
        }
        return ids;
    }

    private static void check(Context context) throws Exception {
        CheckChannelTask task = new CheckChannelTask(context);
        task.exe();
        task.get();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void serverChangesAddAtTheirPlaceOnceAndRemoveFromBothLists() throws Exception {
        Context context = MainActivityTest.freshDevice();
        assertTrue(ids(NewsUtils.getDChannels(context)).contains("economy"));

        check(context);
        check(context);

        List<String> shown = ids(NewsUtils.getDChannels(context));
        assertEquals(4, shown.indexOf("house"));
        assertEquals(shown.indexOf("house"), shown.lastIndexOf("house"));
        assertFalse(shown.contains("economy"));
        assertFalse(ids(NewsUtils.getUChannels(context)).contains("economy"));
    }
}
