package com.bravero.module.live.module_service;

import com.bravero.module.live.LiveTestSupport;
import com.bravero.router.Router;
import com.bravero.service_interface.ILiveReserveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The live/reserve service other modules use: a booking reaches the server, a cancel takes it back. */
@RunWith(RobolectricTestRunner.class)
public class LiveReserveServiceImlTest {

    @Test
    public void reservesAndCancels() throws Exception {
        LiveTestSupport.startApp();
        LiveTestSupport.signIn("10001");
        ILiveReserveService service = Router.getService("live", "reserve", ILiveReserveService.class);

        assertTrue(service.reserve("1004").toBlocking().first());
        assertTrue(LiveTestSupport.isBooked("1004"));
        assertTrue(service.cancelReserve("1004").toBlocking().first());
        assertFalse(LiveTestSupport.isBooked("1004"));
        assertFalse(service.reserve("no-such-live").toBlocking().first());
    }
}
