package common.utils.eventbus;

import android.os.Looper;

import common.utils.eventbus.news.NewsEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events reach the subscribers of the bus they are posted on, on the main thread. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QEventBusTest {

    public static class Subscriber {
        final List<Object> received = new ArrayList<>();
        final List<Thread> threads = new ArrayList<>();

        public void onEventMainThread(NewsEvents.GidEvent event) {
            received.add(event);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void eventPostedFromAWorkerIsDeliveredOnTheMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        QEventBus.getEventBus().register(subscriber);
        try {
            NewsEvents.GidEvent event = new NewsEvents.GidEvent("g1");
            Thread worker = new Thread(() -> QEventBus.getEventBus().post(event));
            worker.start();
            worker.join();
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, subscriber.received.size());
            assertSame(event, subscriber.received.get(0));
            assertSame(Looper.getMainLooper().getThread(), subscriber.threads.get(0));
        } finally {
            QEventBus.getEventBus().unregister(subscriber);
        }
    }

    @Test
    public void namedBusKeepsItsEventsToItself() {
        Subscriber onDefault = new Subscriber();
        Subscriber onA = new Subscriber();
        Subscriber onB = new Subscriber();
        QEventBus.getEventBus().register(onDefault);
        QEventBus.getEventBus("ActivityA").register(onA);
        QEventBus.getEventBus("ActivityB").register(onB);
        try {
            assertSame(QEventBus.getEventBus("ActivityA"), QEventBus.getEventBus("ActivityA"));
            QEventBus.getEventBus("ActivityA").post(new NewsEvents.GidEvent("g2"));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, onA.received.size());
            assertTrue(onB.received.isEmpty());
            assertTrue(onDefault.received.isEmpty());
        } finally {
            QEventBus.getEventBus().unregister(onDefault);
            QEventBus.getEventBus("ActivityA").unregister(onA);
            QEventBus.getEventBus("ActivityB").unregister(onB);
        }
    }
}
