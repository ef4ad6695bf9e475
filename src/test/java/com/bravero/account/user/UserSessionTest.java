package com.bravero.account.user;

import android.app.Application;
import android.content.Context;

import com.bravero.base_utilities.ActivityTracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import stubs.server.HostApi;
import stubs.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The session is read from the "session" store at start and refreshed through the account API. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UserSessionTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        StandInServer.startDefault();
        app = RuntimeEnvironment.getApplication();
        // As at the app's start, which registers the application before anything reads it.
        ActivityTracker.register(app);
    }

    private void storeUser(String sid, String uname) {
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("usr", "{\"sid\":\"" + sid + "\",\"uid\":\"10001\",\"real_uid\":\"10001\",\"uname\":\"" + uname + "\"}")
                .commit();
    }

    private static void awaitUser(String expectedUname) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            User user = UserSession.getCurrentUser();
            String uname = user == null ? null : user.getUname();
            if (expectedUname == null ? uname == null : expectedUname.equals(uname)) return;
            Thread.sleep(50);
        }
    }

    @Test
    public void storedSessionLoadsAndTheRefreshBringsTheServersUser() throws Exception {
        String sid = HostApi.openSession("10001");
        storeUser(sid, "old name");

        User loaded = UserSession.loadUser(app);

        assertEquals("old name", loaded.getUname());
        awaitUser("reader");
        assertEquals("reader", UserSession.getCurrentUser().getUname());
        assertEquals(sid, UserSession.getSid());
    }

    @Test
    public void lapsedSessionLogsOut() throws Exception {
        storeUser("no-such-session", "old name");

        UserSession.loadUser(app);

        awaitUser(null);
        assertTrue(UserSession.isLoggedOut());
        assertNull(UserSession.getCurrentUser());
    }
}
