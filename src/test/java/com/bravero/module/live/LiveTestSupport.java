package com.bravero.module.live;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.common.imsdk.chat.ChatListener;
import com.bravero.common.imsdk.chat.ChatRoomManager;
import com.bravero.router.Router;
import com.google.gson.Gson;

import common.utils.AppStartSupport;
import driver.AppDriver;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import stubs.server.HostApi;
import stubs.server.LiveApi;
import stubs.server.StandInServer;

/** The live tests' start: the stand-in server, the host app from its launcher, a signed-in user, a live route. */
public final class LiveTestSupport {
    private LiveTestSupport() {
    }

    /** The phone has a back camera. */
    public static void giveTheDeviceACamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, back);
    }

    public static AppDriver startApp() throws Exception {
        StandInServer.startDefault();
        AppDriver driver = new AppDriver();
        driver.launch();
        // A new reader passes the first-run steps.
        for (int step = 0; step < 5 && driver.find("跳过") != null; step++) driver.tap("跳过");
        return driver;
    }

    /** Signs in as a returning user once the app's start has loaded the stored session: stored, as the app keeps it. */
    public static void signIn(String uid) throws InterruptedException {
        AppStartSupport.awaitBackgroundStart();
        String json = HostApi.sessionUser(HostApi.openSession(uid)).toString();
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("usr", json).commit();
        UserSession.setCurrentUser(new Gson().fromJson(json, User.class), false);
    }

    /** Opens route live/NAME with string extras given as key, value pairs. */
    public static void openRoute(AppDriver driver, String name, String... extras) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i] != null) bundle.putString(extras[i], extras[i + 1]);
        }
        Router.startActivity(driver.current(), "live", name, bundle);
        driver.settle();
    }

    /**
     * Notes the pushes the app hands to a chat room's listeners, by ChatListener method name. A test that has the
     * server push to the app waits for them before it ends: Robolectric drops the main thread's queue between tests,
     * and a push dropped there leaves the app's chat push stream waiting forever.
     */
    public static List<String> pushesTo(String roomId) {
        List<String> heard = new CopyOnWriteArrayList<>();
        ChatRoomManager.subscribe(roomId, (ChatListener) Proxy.newProxyInstance(ChatListener.class.getClassLoader(),
                new Class<?>[]{ChatListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "pushes to " + roomId;
                    }
                    heard.add(method.getName());
                    return null;
                }));
        return heard;
    }

    /** Whether user 10001's reserved lives (channel book_zb on the server) hold this live. */
    public static boolean isBooked(String gid) {
        return LiveApi.channelFeed("book_zb", "10001", 1).toString().contains("\"" + gid + "\"");
    }

    /** Notes each view added to a layout from now on (a flying one may be gone again by the next look). */
    public static List<View> childrenAddedTo(ViewGroup layout) {
        List<View> added = new CopyOnWriteArrayList<>();
        layout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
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
