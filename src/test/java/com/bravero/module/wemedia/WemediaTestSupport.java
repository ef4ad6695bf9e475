package com.bravero.module.wemedia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.module.info.InfoTestSupport;
import com.bravero.module.info.newsdetail.normalnews.NewsWebView;
import com.bravero.router.Router;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import common.utils.AppStartSupport;
import common.utils.prefs.AppSettings;
import driver.AppDriver;
import stubs.server.HostApi;
import stubs.server.StandInServer;

import static com.bravero.account.AccountTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/** What the we-media tests share: a seeded user signed in, the app started and its "me" tab open. */
public final class WemediaTestSupport {
    private WemediaTestSupport() {
    }

    /** Signs in as a user of the host stand-in (10001 reader, 10002 anchor), as a returning user would be. */
    public static void signIn(String uid) throws Exception {
        StandInServer.startDefault();
        AppStartSupport.awaitBackgroundStart();
        String json = HostApi.sessionUser(HostApi.openSession(uid)).toString();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("usr", json).commit();
        UserSession.setCurrentUser(new Gson().fromJson(json, User.class), false);
    }

    /** Starts the app from its launcher and opens the "me" tab of the home screen. */
    public static void openMeTab(AppDriver driver) {
        AppSettings.setAppFirstOpen(false);
        driver.launch();
        waitUntil(driver, "the home screen", () -> driver.find("m3") != null);
        driver.tap("m3");
    }

    /** Closes every screen the driver opened, so that the next test starts the app afresh. */
    public static void closeAll(AppDriver driver) {
        while (driver.current() != null) {
            driver.current().finish();
            driver.settle();
        }
    }

    /** Starts a route as a screen of the app does (from an activity), and follows it. */
    public static void startRoute(AppDriver driver, String bundle, String name, String uid) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        Router.startActivity(caller, bundle, name, args);
        driver.open(shadowOf(caller).getNextStartedActivity());
    }

    public static String text(AppDriver driver, String key) {
        View view = driver.find(key);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /** The view of the given id in the list row that shows text. */
    public static View inRow(AppDriver driver, String text, int id) {
        for (View view = driver.find(text); view != null; view = (View) view.getParent()) {
            View found = view.findViewById(id);
            if (found != null) return found;
            if (!(view.getParent() instanceof ViewGroup)) break;
        }
        return null;
    }

    /** What the shown article screen hands its page to draw (the article, its text included) while the page loads. */
    public static String articlePage(AppDriver driver) {
        View page = driver.find("webView");
        return page == null ? "" : String.valueOf(InfoTestSupport.pending((NewsWebView) page));
    }
}
