package com.so.news;

import android.content.Context;
import android.provider.Settings;

import com.so.news.db.BaseDao;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.UUID;

import stubs.server.StandInServer;

/** What each so.news test needs: the stand-in server, a fresh device id and a fresh news database. */
public final class SoNewsTestSupport {
    private SoNewsTestSupport() {
    }

    /** Starts the server once and makes this test a new device, so the server has served it nothing yet. */
    public static Context freshDevice() throws Exception {
        StandInServer.startDefault();
        Context context = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        // the news database helper keeps the first test's context for good; each test opens its own
        Field field = BaseDao.class.getDeclaredField("baseDao");
        field.setAccessible(true);
        field.set(null, null);
        return context;
    }
}
