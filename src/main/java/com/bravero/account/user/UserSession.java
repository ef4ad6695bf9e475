/*
 * Keeps the logged-in user in a static field and mirrors it as Gson JSON to the "session"
 * preferences file under the key "usr". Reads and writes of the user are synchronized on the
 * class, while preference writes run on one background thread in the order they were queued.
 * loadUser restores the user at start and then asks the server for fresh data; handleRefreshResult
 * applies that answer and notifies AccountManager.
 */
package com.bravero.account.user;

import common.utils.model.ModelBase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravero.account.AccountManager;
import com.bravero.base_utilities.ContextHolder;

import java.lang.reflect.Type;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 介绍：管理用户信息<br>
 */
public class UserSession {

    /**
     * The same date pattern serves saving and loading, so stored JSON stays readable by loadUser.
     */
    private static final com.google.gson.Gson gson = new com.google.gson.GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private static User currentUser;

    /**
     * A single thread keeps a save followed by a clear, or the reverse, in call order.
     */
    private static final ExecutorService prefsExecutor = Executors.newSingleThreadExecutor();

    public static synchronized boolean isLoggedOut() {
        return currentUser == null;
    }

    public static synchronized User getCurrentUser() {
        return currentUser;
    }

    public static synchronized String getSid() {
        // While logged out the sid is empty, and the common parameters read it on every request.
        return currentUser != null ? currentUser.getSid() : "";
    }

    private static void saveUserAsync(final String usrString) {
        prefsExecutor.execute(SaveUserTask.newSaveTask(usrString));
    }

    static void writeUserToPrefs(final String usrString) {
        SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("usr", usrString);
        editor.apply();
    }

    //异步保存到SP
    public static synchronized void setCurrentUser(final User wrapper, boolean flush) {
        // The field changes at once; with flush false the stored copy is left alone, and null with
        // flush clears the file.
        currentUser = wrapper;
        if (flush) {
            if (wrapper == null) {
                //清除SP
                clearUserAsync();
            } else {
                //保存到SP
                saveUserAsync(gson.toJson(wrapper));
            }
        }
    }

    //同步从SP加载
    public static synchronized User loadUser(Context context) {
        //SP获取
        SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        String usrString = prefs.getString("usr", null);
        User wrapper = null;
        // A missing or empty entry, or JSON that fails to parse, leaves the user null.
        if (!TextUtils.isEmpty(usrString)) {
            Type clazz = new com.google.gson.reflect.TypeToken<User>() {}.getType();
            try {
                wrapper = (User) gson.fromJson(usrString, clazz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentUser = wrapper;
        // The refresh runs asynchronously, so handleRefreshResult may replace the returned user
        // shortly afterwards.
        refreshUser();
        return wrapper;
    }

    //清除SP中的数据
    public static void clearUserAsync() {
        prefsExecutor.execute(ClearUserTask.getInstance());
    }

    static void clearPrefs() {
        SharedPreferences prefs = ContextHolder.getContext().getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear removes every key in the file, not only the user entry.
        editor.clear().apply();
    }

    //刷新用户缓存信息
    private static synchronized void refreshUser() {
        if (currentUser != null) {
            // Both scheduling calls use io, so handleRefreshResult runs on a background thread,
            // not the main thread.
            ApiClientFactory.getService().getUserInfo(currentUser.getSid(), currentUser.getReal_uid())
                    .observeOn(rx.schedulers.Schedulers.io())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .filter(NullCheckFunction.getInstance())
                    .subscribe(RefreshResultAction.getInstance(), ThrowableLogAction.getInstance());
        }
    }

    /**
     * 判断返回结果是否为null
     * @return 结果是否为null
     */
    static Boolean isNullResult(ModelBase result) {
        return result == null;
    }

    static void handleRefreshResult(ModelBase result) {
        if (result == null) {
            //刷新失败不做处理
            return;
        }
        // errno 0 replaces and saves the user and reports login with 99; errno 50010 clears the
        // session and calls notifyStart; any other errno keeps the current user.
        if (result.errno == 0) {
            UserSession.setCurrentUser((User) result.getData(), true);
            AccountManager.notifyLogin(99);
        } else if (result.errno == 50010) {
            UserSession.setCurrentUser(null, true);
            AccountManager.notifyStart();
        }
    }

}
