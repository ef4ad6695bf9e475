package com.so.news.activity;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.so.news.R;
import com.so.news.model.Channel;
import com.so.news.util.NewsUtils;
import com.so.news.widget.LinearLayoutForListView;
import com.so.news.widget.MoveableGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import driver.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribeActivityTest {

    /** A touch on view at the centre of over, moved by (shift, shift). */
    private static void touch(View view, int action, View over, int shift) {
        int[] at = new int[2];
        over.getLocationInWindow(at);
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        float x = at[0] - origin[0] + over.getWidth() / 2f + shift;
        float y = at[1] - origin[1] + over.getHeight() / 2f + shift;
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingAChannelOntoAnotherReordersTheHomeTabs() throws Exception {
        AppDriver driver = MainActivityTest.home();
        ArrayList<Channel> before = NewsUtils.getDChannels(driver.current());
        driver.tap("channel_add");
        Activity subscribe = driver.current();
        assertTrue(subscribe instanceof SubscribeActivity);

        MoveableGridView moveable = (MoveableGridView) subscribe.findViewById(R.id.moveablegrid);
        GridView grid = moveable.getGridView();
        // a long press enters edit mode, then the third channel is dragged onto the fourth
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        driver.settle();
        touch(moveable, MotionEvent.ACTION_DOWN, grid.getChildAt(2), 0);
        touch(moveable, MotionEvent.ACTION_MOVE, grid.getChildAt(2), 5);
        touch(moveable, MotionEvent.ACTION_MOVE, grid.getChildAt(3), 0);
        touch(moveable, MotionEvent.ACTION_UP, grid.getChildAt(3), 0);
        driver.tap("edit_ok");
        driver.back();

        ArrayList<Channel> after = NewsUtils.getDChannels(driver.current());
        assertEquals(before.get(2).getId(), after.get(3).getId());
        assertEquals(before.get(3).getId(), after.get(2).getId());
        LinearLayoutForListView tabs = (LinearLayoutForListView) driver.current().findViewById(R.id.action_bar_list);
        assertEquals(after.get(3).getTitle(), ((android.widget.TextView) tabs.getChildAt(3)).getText().toString());
    }
}
