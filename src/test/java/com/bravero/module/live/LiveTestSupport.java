package com.bravero.module.live;

import android.os.Bundle;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.router.Router;
import com.google.gson.Gson;

import driver.AppDriver;
import stubs.server.HostApi;
import stubs.server.StandInServer;

/** The live tests' start: the stand-in server, the host app from its launcher, a signed-in user, a live route. */
public final class LiveTestSupport {
    private LiveTestSupport() {
    }

    public static AppDriver startApp() throws Exception {
        StandInServer.startDefault();
        AppDriver driver = new AppDriver();
        driver.launch();
        return driver;
    }

    public static void signIn(String uid) {
        String sid = HostApi.openSession(uid);
        UserSession.setCurrentUser(new Gson().fromJson(HostApi.sessionUser(sid), User.class), false);
    }

    public static void openRoute(AppDriver driver, String name, String key, String value) {
        Bundle bundle = new Bundle();
        if (key != null) bundle.putString(key, value);
        Router.startActivity(driver.current(), "live", name, bundle);
        driver.settle();
    }

    /** Lets time pass until the condition holds (at most 20 s). */
    public static boolean waitUntil(AppDriver driver, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) return true;
            driver.waitFor(50);
        }
        return condition.getAsBoolean();
    }
}
