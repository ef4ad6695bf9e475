package com.bravero.host.btime;

import static com.bravero.host.btime.ContentApplicationLikeTest.carries;
import static com.bravero.host.btime.ContentApplicationLikeTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.igexin.sdk.PushManager;

import common.utils.CommonWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubs.server.StandInServer;

/**
 * A push: the Getui client hands the payload to the app's intent service, the payload parser fetches the message it
 * points at, and DummyActivity opens the message's link (which only the fetched message names).
 */
@RunWith(RobolectricTestRunner.class)
public class PushPayloadHandlerTest {

    @Test
    public void deliveredPushOpensItsLink() throws Exception {
        StandInServer.startDefault();
        Application app = RuntimeEnvironment.getApplication();
        // The message arrives once the app's start has set up push (the client drops it before).
        String payload = "{\"msgID\":\"m1\",\"pushUrl\":\"" + StandInServer.url() + "/push/info?id=p1\"}";
        waitUntil(() -> PushManager.deliverPayload(app, payload.getBytes(StandardCharsets.UTF_8)), 10000);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), trampoline.getComponent().getClassName());

        DummyActivity dummy = Robolectric.buildActivity(DummyActivity.class, trampoline).setup().get();
        assertTrue(dummy.isFinishing());
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(carries(page, StandInServer.url() + "/page/push-p1"));
    }
}
