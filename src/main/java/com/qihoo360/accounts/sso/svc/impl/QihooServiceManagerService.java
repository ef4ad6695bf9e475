/*
 * Implements the binder interface for account operations and gates each call on a per-package
 * permission record. authClient checks a caller's signature, stores the resulting permission in
 * mPermissionMap, and posts a message. The handler then re-checks that package with a remote
 * server through CSAuth, whose listener overwrites the record and writes the map to disk. Account
 * methods fail if the stop flag file exists, then run enforceCallingPermission against the map
 * before delegating to AccountsModel. The map is loaded from a JSON file at construction and saved
 * again by the listener and by close.
 */
package com.qihoo360.accounts.sso.svc.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo360.accounts.IQihooAccountManager;
import com.qihoo360.accounts.IQihooAmResponse;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.CSAuth;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.CsAuthResult;
import com.qihoo360.accounts.api.auth.p.model.CsAuthServer;
import com.qihoo360.accounts.base.utils.BinderUtils;
import com.qihoo360.accounts.base.utils.CertUtils;
import com.qihoo360.accounts.base.utils.IoStreamUtils;
import com.qihoo360.accounts.base.utils.QihooTextUtils;
import com.qihoo360.accounts.base.utils.ServiceFileUtils;
import com.qihoo360.accounts.sso.extra.AppPermissionInfo;
import com.qihoo360.accounts.sso.extra.SignatureParser;
import com.qihoo360.accounts.sso.svc.QihooServiceController;
import com.qihoo360.accounts.sso.svc.m.AccountsModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QihooServiceManagerService extends IQihooAccountManager.Stub {

    private static final String TAG = "ACCOUNT.QihooServiceManagerService";


    /**
     * Handler message that starts server-side authentication of the package in msg.obj.
     */
    private final static int MSG_AUTH_CLIENT_BY_SERVER = 1;

    /**
     * setUserData rejects values longer than this many characters; null values pass.
     */
    private final static int MAX_USER_DATA_LENGTH = 128;

    AccountsModel mModel;

    /**
     * A Handler built with no Looper argument binds to the constructing thread's looper, so
     * handleAuthClientByServer runs there and not on the binder thread that called authClient.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_CLIENT_BY_SERVER:
                    String pkg = (String) msg.obj;
                    handleAuthClientByServer(pkg);
                    break;
            }
        }
    };

    /**
     * Flat JSON form of one map entry, used only for loading and saving the permission file.
     */
    static final class SSOClientInfo {

        public int mId;
        public String pkg;
        public int mFlag;
        public int mValues;
        public String mBody;

        /**
         * Missing keys leave the defaults, 0 for ints and null for strings; a present key holding
         * the wrong type throws JSONException.
         */
        public static SSOClientInfo fromJsonObject(JSONObject json) throws JSONException {
            SSOClientInfo info = new SSOClientInfo();
            if (json.has("id")) {
                info.mId = json.getInt("id");
            }
            if (json.has("pkg")) {
                info.pkg = json.getString("pkg");
            }
            if (json.has("flag")) {
                info.mFlag = json.getInt("flag");
            }
            if (json.has("values")) {
                info.mValues = json.getInt("values");
            }
            if (json.has("body")) {
                info.mBody = json.getString("body");
            }
            return info;
        }

        public JSONObject toJsonObject() {
            JSONObject json = new JSONObject();
            try {
                json.put("pkg", pkg);
                json.put("id", mId);
                json.put("flag", mFlag);
                json.put("values", mValues);
                // A null mBody makes put remove the "body" key, so the entry reads back with a
                // null body.
                json.put("body", mBody);
            } catch (JSONException e) {
                //ignore
            }
            return json;
        }
    }

    /**
     * Receives the server's answer for one package. mAuthApp is the request that was sent, so its
     * pkg and id are what the result is checked against and stored under.
     */
    static class AuthClientListener implements CSAuth.IAuthListener {

        private CsAuthServer mAuthApp;
        final QihooServiceManagerService service;

        public AuthClientListener(QihooServiceManagerService binder, CsAuthServer auth) {
            service = binder;
            mAuthApp = auth;
        }

        @Override
        public void onAuthFailed(int returnCode, int code, String message) {
            //do nothing
        }

        /**
         * Stores an invalid-permission marker and rewrites the whole file, so later
         * enforceCallingPermission calls for this package fail with 20008.
         */
        private void handlePermissionDeny() {
            AppPermissionInfo perm = AppPermissionInfo.createInvalidPermission(mAuthApp.pkg);
            service.mPermissionMap.put(mAuthApp.pkg, perm);
            service.saveClientList(service.mContext, service.mPermissionMap);
        }

        @Override
        public void onAuthSuccess(List<CsAuthResult> authApp) {
            // A null or empty result list is treated as a denial.
            if (authApp == null || authApp.size() <= 0) {
                handlePermissionDeny();
                return;
            }
            CsAuthResult result = authApp.get(0);
            // Only the first result is checked, and its id must equal the id that was sent, which
            // handleAuthClientByServer sets to pkg.hashCode().
            if (mAuthApp.id != result.id) {
                handlePermissionDeny();
                return;
            }
            AppPermissionInfo perm = new AppPermissionInfo(result.id, result.flags, result.values, result.body);
            service.mPermissionMap.put(mAuthApp.pkg, perm);
            service.saveClientList(service.mContext, service.mPermissionMap);
        }
    }

    final Context mContext;
    final Map<String, AppPermissionInfo> mPermissionMap;
    private final PackageManager mPackageManager;

    /**
     * Looked up once at construction; checkServiceStatus tests its existence on every call, so
     * creating or deleting the file takes effect at once.
     */
    private final File mStopFile;

    /**
     * Throws instead of notifying the response callback, so the caller gets no onError for this
     * case.
     */
    private final void checkServiceStatus() {
        if (mStopFile != null && mStopFile.exists()) {
            throw new IllegalStateException("disabled service do nothing");
        }
    }

    QihooServiceManagerService(Context context, AccountsModel model) {
        mContext = context;
        mModel = model;
        mPackageManager = mContext.getPackageManager();

        // The synchronized wrapper lets binder threads and the handler thread share the map;
        // saveClientList locks the same wrapper while iterating.
        mPermissionMap = Collections.synchronizedMap(loadClientList(mContext));

        mStopFile = ServiceFileUtils.getStopFlagFile(mContext);

    }

    /**
     * Checks run in order, and the first failure notifies cb when it is not null, then throws
     * SecurityException. The service's own uid skips every check. Any other caller's package must
     * belong to the calling uid, have a map entry, not be marked invalid, and hold client
     * permission. perm is a bit mask: 4 adds a read check and 8 a write check, so perm 12 would
     * need both.
     */
    private final void enforceCallingPermission(String pkg, int uid, int perm, IQihooAmResponse cb) {
        if (Process.myUid() == uid) {
            return;
        }
        if (!isValidCallingPackage(pkg)) {
            if (cb != null) {
                errorNotify(cb, 10002, 20008, null);
            }
            throw new SecurityException("Invalid package");
        }

        // Reached only after the ownership check, so the service's own package name passes only
        // for a uid that owns it.
        if (mContext.getPackageName().equals(pkg)) {
            return;
        }
        AppPermissionInfo info = mPermissionMap.get(pkg);
        if (info == null) {
            if (cb != null) {
                errorNotify(cb, 10002, 20007, null);
            }
            throw new SecurityException("Need auth client");
        }
        if (info.isInvalidPermission()) {
            if (cb != null) {
                errorNotify(cb, 10002, 20008, null);
            }
            throw new SecurityException("Permission Deny: Invalid client app");
        }

        if (!info.hasClientPermission()) {
            if (cb != null) {
                errorNotify(cb, 10002, 20009, null);
            }
            throw new SecurityException("Permission Deny: Need client permission");
        }
        if ((perm & 4) != 0) {
            if (!info.hasReadPermission()) {
                if (cb != null) {
                    errorNotify(cb, 10002, 20010, null);
                }
                throw new SecurityException("Permission Deny: Need read permission");
            }
        }
        if ((perm & 8) != 0) {
            if (!info.hasWritePermission()) {
                if (cb != null) {
                    errorNotify(cb, 10002, 20011, null);
                }
                throw new SecurityException("Permission Deny: Need write permission");
            }
        }
    }

    /**
     * A RemoteException from a dead callback is swallowed so the caller still reaches its own
     * throw or return.
     */
    private final void errorNotify(IQihooAmResponse cb, int what, int code, String msg) {
        try {
            cb.onError(what, code, msg);
        } catch (RemoteException e) {
            // ignore
        }
    }

    /**
     * Builds a one-entry request from the package's first public key, pkg.hashCode() as id and its
     * versionCode, then sends it through CSAuth; the outcome arrives at AuthClientListener.
     */
    final void handleAuthClientByServer(String pkg) {
        if (QihooTextUtils.isEmpty(pkg)) {
            return;
        }

        String from = QihooServiceController.getAuthKeyFrom();

        String signKey = QihooServiceController.getAuthKeySignKey();

        String cryptKey = QihooServiceController.getAuthKeyCryptKey();

        // Thrown on the handler thread, not back to the binder caller of authClient.
        if (QihooTextUtils.isEmpty(from) || QihooTextUtils.isEmpty(signKey) || QihooTextUtils.isEmpty(cryptKey)) {
            throw new IllegalArgumentException("Empty auth keys");
        }

        ClientAuthKey clientAuthKey = new ClientAuthKey(from, signKey, cryptKey);

        List<CsAuthServer> serverList = new ArrayList<CsAuthServer>();

        String[] certList = CertUtils.getPublicKeys(mContext, pkg);
        if (certList == null || certList.length <= 0) {
            // With no certificates the package is marked invalid in memory only; the file is
            // written later by close or by the next listener callback.
            AppPermissionInfo perm = AppPermissionInfo.createInvalidPermission(pkg);
            mPermissionMap.put(pkg, perm);
            return;
        }
        CsAuthServer app = new CsAuthServer();
        app.sig = certList[0];
        app.id = pkg.hashCode();
        app.pkg = pkg;
        try {
            PackageInfo pi = BinderUtils.getPackageInfo(mContext.getPackageManager(), pkg, 0);
            // If the package is not found, ver stays unset and the request is still sent.
            app.ver = Integer.toString(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        serverList.add(app);

        CSAuth.IAuthListener listener = new AuthClientListener(this, app);
        CSAuth auth = new CSAuth(mContext, clientAuthKey, listener);
        String json = CsAuthServer.toJson(serverList);
        auth.authServer(json);
    }


    /**
     * 检查包名是否属于调用者的有效包名
     */
    private final boolean isValidCallingPackage(String pkg) {
        // An empty name, or a calling uid with no packages, is rejected; otherwise the name is
        // compared case-insensitively with every package sharing that uid.
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        // getCallingUid is the remote caller only while a binder transaction is being handled;
        // otherwise it is this process's uid.
        int uid = Binder.getCallingUid();
        String pkgs[] = mPackageManager.getPackagesForUid(uid);
        if (pkgs == null || pkgs.length <= 0) {
            return false;
        }
        for (int i = 0; i < pkgs.length; i++) {
            if (pkg.equalsIgnoreCase(pkgs[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing file gives an empty map. An IO or parse error stops reading but keeps the entries
     * added so far, and a repeated pkg keeps its last entry.
     */
    private final HashMap<String, AppPermissionInfo> loadClientList(Context context) {
        HashMap<String, AppPermissionInfo> map = new HashMap<String, AppPermissionInfo>();
        String dir = ServiceFileUtils.getPath(context);
        File file = new File(dir + "/qihoo360_accounts_client_blacklist.dat");
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] data = new byte[fis.available()];
                fis.read(data);
                String json = new String(data);
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    SSOClientInfo info = SSOClientInfo.fromJsonObject(array.getJSONObject(i));
                    AppPermissionInfo perm = new AppPermissionInfo(info.mId, info.mFlag, info.mValues, info.mBody);
                    map.put(info.pkg, perm);

                }
            } catch (IOException e) {
                //ignore
            } catch (JSONException e) {
                //ignore
            } finally {
                IoStreamUtils.closeSilently(fis);
            }
        }
        return map;
    }

    /**
     * Entries are copied under the map's lock, then JSON is built and written outside it, so file
     * I/O does not hold up other users of the map. Each call replaces the file with the whole map,
     * and write errors are ignored.
     */
    final void saveClientList(Context context, Map<String, AppPermissionInfo> map) {
        List<SSOClientInfo> list = new ArrayList<SSOClientInfo>();
        synchronized (map) {
            Iterator<String> it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                AppPermissionInfo perm = map.get(key);
                SSOClientInfo info = new SSOClientInfo();
                info.pkg = key;
                info.mId = perm.getId();
                info.mFlag = perm.getFlag();
                info.mValues = perm.getValues();
                info.mBody = perm.getBody();
                list.add(info);
            }
        }
        JSONArray array = new JSONArray();
        for (SSOClientInfo info : list) {
            array.put(info.toJsonObject());
        }
        File file = new File(ServiceFileUtils.getPath(context) + "/qihoo360_accounts_client_blacklist.dat");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            String json = array.toString();
            fos.write(json.getBytes());
            fos.flush();
        } catch (IOException e) {
            //ignore
        } finally {
            IoStreamUtils.closeSilently(fos);
        }

    }

    @Override
    public void authClient(final String pkg, final IQihooAmResponse response) throws RemoteException {
        int calleUid = Binder.getCallingUid();
        if (Process.myUid() == calleUid) {
            if (response != null) {
                response.onResult(null);    //自己lib的请求，直接返回
            }
            return;
        }
        if (!isValidCallingPackage(pkg)) {
            if (response != null) {
                response.onError(10002, 20008, null);
            }
            return;
        }
        if (mContext.getPackageName().equals(pkg)) {
            //Client::AccountService本身的lib
            if (response != null) {
                response.onResult(null);
            }
            return;
        }

        SignatureParser parser = new SignatureParser(pkg);

        boolean verify = parser.verify(mContext);
        if (!verify) {
            AppPermissionInfo p = AppPermissionInfo.createInvalidPermission(pkg);
            mPermissionMap.put(pkg, p);
            if (response != null) {
                response.onError(10002, 20008, Integer.toString(20019));
            }
            return;
        }

        AppPermissionInfo perm = parser.getAppPermissionInfo();
        if (!perm.hasClientPermission()) {
            AppPermissionInfo p = AppPermissionInfo.createInvalidPermission(pkg);
            mPermissionMap.put(pkg, p);
            if (response != null) {
                response.onError(10002, 20008, Integer.toString(20020));
            }
            return;

        }

        AppPermissionInfo p = mPermissionMap.get(pkg);
        if (p != null && !p.hasClientPermission()) {
            //再次检查已保存的权限
            if (response != null) {
                response.onError(10002, 20008, Integer.toString(20021));
            }
        } else {
            mPermissionMap.put(pkg, perm);
            if (response != null) {
                response.onResult(null);
            }
        }
        // Reached only after the signature checks pass, even when the stored record was kept; the
        // server's answer may later overwrite the map entry.
        mHandler.obtainMessage(MSG_AUTH_CLIENT_BY_SERVER, pkg).sendToTarget();
    }

    /**
     * Writes the map to disk; doRelease in AccountServiceImplement calls this on destroy.
     */
    public final void close() {
        saveClientList(mContext, mPermissionMap);
    }

    @Override
    public boolean attachAccount(QihooAccount account, String pkg, IQihooAmResponse response) {
        checkServiceStatus();
        // Mask 8 asks enforceCallingPermission for the write-permission check.
        enforceCallingPermission(pkg, Binder.getCallingUid(), 8, response);
        return mModel.attachAccount(account, pkg);
    }

    @Override
    public void addAccount(Bundle options, String pkg, IQihooAmResponse response) {
        throw new RuntimeException("The interface:addAccount without implementation, not available!");
    }

    @Override
    public boolean detachAccount(QihooAccount account, String pkg, IQihooAmResponse response) {
        checkServiceStatus();
        enforceCallingPermission(pkg, Binder.getCallingUid(), 8, response);
        return mModel.detachAccount(account, pkg);
    }

    @Override
    public void removeAccount(QihooAccount account, String pkg, IQihooAmResponse response) {
        checkServiceStatus();
        enforceCallingPermission(pkg, Binder.getCallingUid(), 8, response);
        mModel.removeAccount(account);
    }

    @Override
    public String getUserData(QihooAccount account, String key, String pkg, IQihooAmResponse response) {
        checkServiceStatus();
        // Mask 4 asks for the read-permission check.
        enforceCallingPermission(pkg, Binder.getCallingUid(), 4, response);
        if (TextUtils.isEmpty(key)) {
            // With no callback an empty key throws; with one, the caller gets 20015 and a null
            // result.
            if (response == null) {
                throw new IllegalArgumentException("[getUserData] key is empty");
            }
            errorNotify(response, 10002, 20015, null);
            return null;
        }
        return mModel.getUserData(account, key);
    }

    @Override
    public void setUserData(QihooAccount account, String key, String value, String pkg, IQihooAmResponse response) {
        checkServiceStatus();
        enforceCallingPermission(pkg, Binder.getCallingUid(), 8, response);
        if (TextUtils.isEmpty(key)) {
            if (response == null) {
                throw new IllegalArgumentException("key is null!");
            }
            errorNotify(response, 10002, 20015, null);
            return;
        }
        // With a null response, an over-long value is dropped with no error.
        if (value != null && value.length() > MAX_USER_DATA_LENGTH) {
            if (response != null) {
                errorNotify(response, 10002, 20018, null);
            }
            return;
        }
        mModel.setUserData(account, key, value);
    }

    @Override
    public QihooAccount[] getAccounts(String pkg, IQihooAmResponse response) {
        checkServiceStatus();
        enforceCallingPermission(pkg, Binder.getCallingUid(), 4, response);
        return mModel.getAccounts(pkg);
    }

}
