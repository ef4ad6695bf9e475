package com.bravero.host.btime.view;

import static org.junit.Assert.assertEquals;

import common.utils.AppStartSupport;
import common.utils.eventbus.QEventBus;
import common.utils.eventbus.user.SubscriptionEvents;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unread badge of the me tab is asked for only when the message service counts unread messages. */
@RunWith(RobolectricTestRunner.class)
public class ContentLayoutTest {
    @After
    public void awaitAppStart() throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
    }

    public static class Badge {
        int shown;

        public void onEvent(SubscriptionEvents.UnreadChangedEvent event) {
            shown++;
        }
    }

    @Test
    public void onlyAPositiveUnreadCountAsksForTheBadge() {
        Badge badge = new Badge();
        QEventBus.getEventBus().register(badge);
        try {
            ContentLayout.postUnreadEvent(0);
            assertEquals(0, badge.shown);
            ContentLayout.postUnreadEvent(3);
            assertEquals(1, badge.shown);
        } finally {
            QEventBus.getEventBus().unregister(badge);
        }
    }
}
