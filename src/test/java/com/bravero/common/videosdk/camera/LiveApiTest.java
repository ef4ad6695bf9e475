package com.bravero.common.videosdk.camera;

import com.bravero.common.videosdk.model.LiveCreateResult;

import common.utils.model.ModelBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** How the live server's refusals become the recorder's errors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveApiTest {

    @Test
    public void errnoMapsToCreateErrors() {
        LiveApi.checkErrno(null, reply(0, ""));
        LiveApi.checkErrno(null, "not a reply");

        assertEquals(16, refusal(50010, "").errorCode);
        LiveCreateException serverMessage = refusal(60006, "防抖功能仅对认证用户开放");
        assertEquals(17, serverMessage.errorCode);
        assertEquals("防抖功能仅对认证用户开放", serverMessage.getMessage());
        assertEquals(1, refusal(40001, "").errorCode);
    }

    private static LiveCreateException refusal(int errno, String errmsg) {
        try {
            LiveApi.checkErrno(new LiveCreateResult(), reply(errno, errmsg));
        } catch (LiveCreateException e) {
            return e;
        }
        fail("errno " + errno + " passed");
        return null;
    }

    private static ModelBase<Object> reply(int errno, String errmsg) {
        ModelBase<Object> reply = new ModelBase<>();
        reply.setErrno(errno);
        reply.setErrmsg(errmsg);
        return reply;
    }
}
