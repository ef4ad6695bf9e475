package com.bravero.module.info;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.module.info.newsdetail.normalnews.NewsWebView;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import common.utils.AppStartSupport;
import common.utils.common_collection_view.CommonCollectionView;
import common.utils.model.RefactorNewsItemModel;
import driver.AppDriver;
import stubs.server.HostApi;
import stubs.server.InfoApi;
import stubs.server.StandInServer;

import static org.junit.Assert.fail;

/** What the info tests share: the stand-in server, a reader signed in or out, the items a list shows, waiting. */
public final class InfoTestSupport {
    private InfoTestSupport() {
    }

    /** Starts the stand-in server once; nobody is signed in. */
    public static void server() throws Exception {
        StandInServer.startDefault();
        signOut();
    }

    /**
     * Puts the server's subscribed channels back to its seed and empties the app's own channel store, as on a first
     * start (tests before may have changed both).
     */
    public static void resetChannels() throws Exception {
        get("/api/syncsub?sub=toutiao%7Chot%7Clocal%7Cvideo%7C");
        common.utils.prefs.AppSettings.setChannelAllMd5("");
        common.utils.prefs.AppSettings.setChannelAllJson("");
        common.utils.prefs.AppSettings.setChannelSubscribeJson("");
    }

    /**
     * Whether the app's store holds the subscriptions its memory does. It stores on a worker and hears back every change
     * on the main thread, so until then a change heard late can put older subscriptions back in memory.
     */
    public static boolean subscriptionsStored() {
        try {
            java.lang.reflect.Field storage = common.utils.prefs.TrayCache.class.getDeclaredField("trayStorage");
            storage.setAccessible(true);
            net.grandcentrix.tray.TrayPreferences store = (net.grandcentrix.tray.TrayPreferences) storage.get(common.utils.prefs.AppSettings.getPreferences());
            return common.utils.prefs.AppSettings.getChannelSubscribeJson().equals(store.getString("channel_subscribe_json", (String) null));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Needs no wait for the app's start: in this test's fresh app nothing is stored, so the start's load of the stored
     * session leaves nobody signed in either way (a wait would put resetChannels after the start's catalogue fetch).
     */
    public static void signOut() {
        UserSession.setCurrentUser(null, false);
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().clear().commit();
    }

    /** Signs a seeded user in, with a session the server knows. */
    public static void signIn(String uid) throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
        String sid = HostApi.openSession(uid);
        UserSession.setCurrentUser(new Gson().fromJson(HostApi.sessionUser(sid), User.class), false);
    }

    /**
     * Opens a btime link through the URI router as a screen of the app does: from the shown screen, or from a plain
     * screen when none is shown yet. Returns what the handler answers.
     */
    public static android.support.v4.util.Pair<common.utils.uri_handler.result.ResultType, Object> openLink(AppDriver driver, String link) {
        android.content.Context from = screen(driver);
        android.support.v4.util.Pair<common.utils.uri_handler.result.ResultType, Object> result =
                common.utils.uri_handler.UriRouter.getInstance().handleUri(from, link).toBlocking().firstOrDefault(null);
        driver.settle();
        return result;
    }

    /** Opens a screen of the router as a screen of the app does. */
    public static void openRoute(AppDriver driver, String module, String name, android.os.Bundle bundle) {
        com.bravero.router.Router.startActivity(screen(driver), module, name, bundle);
        driver.settle();
    }

    /** The shown screen, or a plain one when none is shown yet. */
    private static android.content.Context screen(AppDriver driver) {
        return driver.current() != null ? driver.current() : org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** Lets the app work (its requests run on other threads) until the condition holds; fails after 30 s. */
    public static void waitUntil(AppDriver driver, String what, BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            driver.waitFor(50);
        }
        if (!condition.getAsBoolean()) fail("waited in vain for " + what + "\n" + driver.screen());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
            if (fragment != null) {
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) return (T) child;
                }
            }
        }
        return null;
    }

    /** The first view of a type under a view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View root, Class<T> type) {
        if (root == null) return null;
        if (type.isInstance(root)) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page script waiting for the template to finish loading. */
    public static String pending(NewsWebView webView) {
        try {
            java.lang.reflect.Field field = NewsWebView.class.getDeclaredField("pendingRender");
            field.setAccessible(true);
            return (String) field.get(webView);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The first item an observable gives (null when it completes without one), letting the main thread run meanwhile. */
    public static <T> T await(AppDriver driver, rx.Observable<T> observable) {
        final Object[] result = new Object[1];
        final boolean[] done = new boolean[1];
        observable.first().subscribe(value -> {
            result[0] = value;
            done[0] = true;
        }, error -> done[0] = true, () -> done[0] = true);
        waitUntil(driver, "the observable", () -> done[0]);
        @SuppressWarnings("unchecked") T value = (T) result[0];
        return value;
    }

    /** A GET of the stand-in server, its reply as text. */
    public static String get(String pathAndQuery) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(StandInServer.url() + pathAndQuery).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        }
    }

    /** How many likes the server counts for an article. */
    public static int likes(String gid) throws Exception {
        String reply = get("/support/getpunch?key=" + java.net.URLEncoder.encode(InfoApi.articleUrl(gid), "UTF-8"));
        return new com.google.gson.JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("ding").getAsInt();
    }

    /** The gids of the news items a list shows, in order. */
    public static List<String> gids(CommonCollectionView list) {
        List<String> gids = new ArrayList<>();
        if (list == null || list.getAdapter() == null) return gids;
        for (ViewObject item : list.getAdapter().getItems()) {
            if (item.getData() instanceof RefactorNewsItemModel) gids.add(((RefactorNewsItemModel) item.getData()).getGid());
        }
        return gids;
    }
}
