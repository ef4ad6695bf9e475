/*
 * Connects an app to an account service over Android service binding and offers account attach,
 * detach, remove, list and user-data calls through the resulting IQihooAccountManager binder. The
 * constructor queues the first step on LocalHandler, which runs on the main looper. That step
 * scans the registered services, verifies their signatures and permissions in a task, submits them
 * for server-side authentication and then binds to a chosen master service. Once the binder
 * arrives the client authenticates itself, and only that outcome reaches IQihooAmListener, as
 * connected or as an error code, through CallbackHandler on the caller's looper. Listing accounts
 * also drops duplicates and starts one token refresh per account, whose listener may re-attach,
 * detach or remove that account.
 */
package com.qihoo360.accounts.sso.cli;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo360.accounts.IQihooAccountManager;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.api.auth.CSAuth;
import com.qihoo360.accounts.api.auth.RefreshUser;
import com.qihoo360.accounts.api.auth.i.IRefreshListener;
import com.qihoo360.accounts.api.auth.model.UserTokenInfo;
import com.qihoo360.accounts.api.auth.p.ClientAuthKey;
import com.qihoo360.accounts.api.auth.p.model.CsAuthResult;
import com.qihoo360.accounts.api.auth.p.model.CsAuthServer;
import com.qihoo360.accounts.base.utils.CertUtils;
import com.qihoo360.accounts.base.utils.QihooTextUtils;
import com.qihoo360.accounts.sso.cli.impl.CsStore;
import com.qihoo360.accounts.sso.cli.impl.QihooServiceDescription;
import com.qihoo360.accounts.sso.cli.impl.QihooServicesCache;
import com.qihoo360.accounts.sso.cli.impl.RegisteredServicesCache;
import com.qihoo360.accounts.sso.cli.impl.SSOServerInfo;
import com.qihoo360.accounts.sso.extra.AppPermissionInfo;
import com.qihoo360.accounts.sso.extra.SignatureParser;
import com.qihoo360.accounts.sso.svc.QihooServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class QihooAccountManager {

    private static final String TAG = "ACCOUNT.QihooAccountManager";

    /**
     * Reports package changes to mAmMonListener, which re-runs the service verification and server
     * authentication.
     */
    private final QihooAmMonitor mAmMonitor;
    private final QihooServicesCache mServicesCache;
    private final CallbackHandler mCallbackHandler;

    /**
     * Runs on the main looper; binding, connection handling and client auth all pass through it
     * one message at a time, in the order queued.
     */
    final LocalHandler mLogicHandler;

    /**
     * UI_MSG_* codes go only to mCallbackHandler and MSG_* codes only to mLogicHandler;
     * UI_MSG_CONNECTED and MSG_REQ_BIND share the value 1, so a code sent to the wrong handler
     * would trigger a different action.
     */
    private final static int UI_MSG_CONNECTED = 1;

    private final static int UI_MSG_DISCONNECTED = 2;

    private final static int UI_MSG_ERROR = 3;

    private final static int MSG_REQ_BIND = 1;

    private final static int MSG_CONNECTED = 11;

    private final static int MSG_DISCONNECTED = 12;

    /**
     * Steps of the auth sequence: server check before binding, client check after connecting, and
     * the two client outcomes posted back by AuthClientListener.
     */
    private final static int MSG_AUTH_SERVER = 21;
    private final static int MSG_AUTH_CLIENT = 22;
    private final static int MSG_AUTH_CLIENT_ERROR = 23;
    private final static int MSG_AUTH_CLIENT_SUCCESS = 24;

    /**
     * One intent is reused for every bind; bind() sets its component each time from
     * lookupMasterService.
     */
    private final Intent mBindIntent;

    /**
     * Null until handleConnected succeeds and again after unbind; every public call checks it and
     * returns false or null, or does nothing, instead of failing.
     */
    private IQihooAccountManager mService;

    /**
     * Binder callbacks only post messages, so connect and disconnect are handled on the main
     * looper in order with the pending bind and auth messages.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mLogicHandler.obtainMessage(MSG_CONNECTED, service).sendToTarget();
        }

        public void onServiceDisconnected(ComponentName className) {
            mLogicHandler.obtainMessage(MSG_DISCONNECTED).sendToTarget();
        }

    };

    /**
     * True from a successful bindService until unbind; bind() returns early while it is set, so
     * repeated MSG_REQ_BIND messages cause no second binding.
     */
    boolean mBinded;
    /**
     * Set once by close() and never cleared, so any later bind() returns early and reconnect() has
     * no effect.
     */
    private volatile boolean mClosed;
    final Context mContext;
    final IQihooAmListener mListener;
    final ClientAuthKey mAuthKey;
    /**
     * Services that passed doAuth and are not in the blacklist; when isAuthServer() is true, these
     * are the candidates lookupMasterService picks from.
     */
    private volatile List<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> mAvailableServices;

    /**
     * Keyed by the package-name hashCode; unlike mAvailableServices it also holds blacklisted
     * packages, so they are still submitted for server authentication.
     */
    volatile HashMap<Integer, RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> mServiceInfoMap;
    /** 存储黑名单 key:服务端包名 value:黑名单内容的信息 */
    private final Map<String, SSOServerInfo> mBlackListMap = new HashMap<String, SSOServerInfo>();

    /**
     * Holds only the refresher created for the last account in checkQTVaild.
     */
    private RefreshUser mRefreshUser;

    /**
     * Past field setup, all work is asynchronous: the constructor loads the stored blacklist and
     * queues one message, so the service calls return false or null until the listener hears
     * onServiceConnected.
     */
    public QihooAccountManager(Context context, IQihooAmListener listener, Looper callbackLooper,
            String appKey, String appSecret, String appTag) {
        mContext = context.getApplicationContext();
        context.getApplicationContext();
        mListener = listener;
        mAuthKey = new ClientAuthKey(appKey, appSecret, appTag);
        mServicesCache = new QihooServicesCache(mContext);
        mAmMonitor = new QihooAmMonitor(mContext, mAmMonListener);
        // Every bind sends this action with an sdk_version extra of 1.
        mBindIntent = new Intent("com.qihoo360.accounts.action.START_SERVICE");
        mBindIntent.putExtra("sdk_version", 1);
        mCallbackHandler = new CallbackHandler(this, callbackLooper);

        /*
         * Handler运行在主线程的Looper上，保证消息在UI线程中处理
         */
        mLogicHandler = new LocalHandler(this, mContext.getMainLooper());

        // isAuthServer() returns true, so MSG_AUTH_SERVER is always queued; the blacklist is
        // loaded before that message is sent, so doAuth can consult it.
        boolean authServer = isAuthServer();
        CsStore.loadBlackList(mContext, mBlackListMap);
        if (authServer) {
            mLogicHandler.obtainMessage(MSG_AUTH_SERVER).sendToTarget();
        } else {
            mLogicHandler.obtainMessage(MSG_REQ_BIND).sendToTarget();
        }
    }

    /**
     * The host callback is told about the account before the connection check, so it runs even
     * when this returns false because no service is bound. A RemoteException is rethrown as
     * RuntimeException.
     */
    public boolean attachAccount(QihooAccount account) {
        if (account == null)
            throw new IllegalArgumentException("account is null");
        if (QihooServiceController.sServiceHostCallback != null) {
            QihooServiceController.sServiceHostCallback.addAccount(mContext, account);
        }
        if (mService == null)
            return false;
        try {
            return mService.attachAccount(account, mContext.getPackageName(), null);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Attaches on behalf of the given package and, unlike the single-argument form, does not
     * notify the host callback.
     */
    public boolean attachAccount(QihooAccount account, String packageName) {
        if (account == null || TextUtils.isEmpty(packageName))
            throw new IllegalArgumentException("account is null or packageName is empty");

        if (mService == null)
            return false;
        try {
            return mService.attachAccount(account, packageName, null);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Setting mClosed first stops any queued MSG_REQ_BIND from binding again after unbind has run.
     */
    public final void close() {
        mClosed = true;
        unbind();
        mAmMonitor.close();
        mServicesCache.close();
    }

    /**
     * As with attach, the host callback runs before the connection check, and false means no
     * service is bound.
     */
    public boolean detachAccount(QihooAccount account) {
        if (account == null)
            throw new IllegalArgumentException("account is null");
        if (QihooServiceController.sServiceHostCallback != null) {
            QihooServiceController.sServiceHostCallback.removeAccount(mContext, account);
        }
        if (mService == null)
            return false;
        try {
            return mService.detachAccount(account, mContext.getPackageName(), null);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public QihooAccount[] getAccounts() {
        return getAccounts(true);
    }

    /**
     * Returns null when not connected. With checkValid true, each returned account also starts an
     * asynchronous token refresh, so the array may already be out of date when its listeners
     * report back.
     */
    final QihooAccount[] getAccounts(boolean checkValid) {
        QihooAccount[] accounts = null;
        if (mService != null) {
            try {
                accounts = mService.getAccounts(mContext.getPackageName(), null);
                // 去掉重复的帐号
                accounts = getUniqueAccounts(accounts);
                if (checkValid) {
                    // 检查一下QT有效性
                    checkQTVaild(accounts);
                }
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return accounts;
    }

    /**
     * Keeps the last copy of each account name and removes every earlier copy from the service.
     * For names [a, b, a]: at i=0, j=2 matches, so the first a is removed; at i=1 and i=2, j runs
     * past the end and b and a are kept, giving [b, a]. Null or empty input is returned unchanged.
     */
    private QihooAccount[] getUniqueAccounts(QihooAccount[] accounts) {
        if (accounts != null && accounts.length > 0) {
            ArrayList<QihooAccount> accountList = new ArrayList<QihooAccount>();
            for (int i = 0; i < accounts.length; i++) {
                for (int j = i + 1; j <= accounts.length; j++) {
                    // j reaching accounts.length means no later entry shares this name, so the
                    // entry is kept.
                    if (j > accounts.length - 1) {
                        accountList.add(accounts[i]);
                        break;
                    }
                    if (accounts[j].mAccount.equals(accounts[i].mAccount)) {
                        // This is a remote call, so listing accounts also changes what the service
                        // stores.
                        removeAccount(accounts[i]);
                        break;
                    }
                }
            }
            accounts = accountList.toArray(new QihooAccount[accountList.size()]);
        }
        return accounts;
    }

    /**
     * 遍历帐号列表，检查QT有效性
     */
    private void checkQTVaild(QihooAccount[] accounts) {
        if (accounts != null && accounts.length > 0) {
            for (int i = 0; i < accounts.length; i++) {
                // Each account gets its own refresher and listener bound to that account; results
                // arrive later on the main looper, where RefreshListener may attach, detach or
                // remove the account.
                mRefreshUser = new RefreshUser(mContext, mAuthKey, mContext.getMainLooper(),
                        new RefreshListener(this, accounts[i]));
                mRefreshUser.refresh(accounts[i].mAccount, accounts[i].mQ, accounts[i].mT, null, null);
            }
        }
    }

    /**
     * Returns null both when not connected and when the service has no value for the key.
     */
    public String getUserData(QihooAccount account, String key) {
        String data = null;
        if (mService != null) {
            try {
                data = mService.getUserData(account, key, mContext.getPackageName(), null);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return data;
    }

    /**
     * 尝试重连
     */
    public final void reconnect() {
        // Dropping queued bind requests first leaves a single MSG_REQ_BIND pending however often
        // this is called.
        mLogicHandler.removeMessages(MSG_REQ_BIND);
        mLogicHandler.obtainMessage(MSG_REQ_BIND).sendToTarget();
    }

    /**
     * When not connected this silently does nothing, unlike attachAccount, which returns false.
     */
    public final void removeAccount(QihooAccount account) {
        if (account == null)
            throw new IllegalArgumentException("account is null");
        if (mService != null) {
            try {
                mService.removeAccount(account, mContext.getPackageName(), null);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void setUserData(QihooAccount account, String key, String value) {
        if (mService != null) {
            try {
                mService.setUserData(account, key, value, mContext.getPackageName(), null);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * With no registered services it goes straight to binding, and bind() then falls back to this
     * app's own AccountService component.
     */
    final void auth() {
        List<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> infos = mServicesCache.getAllServices();
        if (infos == null || infos.size() <= 0) {
            mLogicHandler.obtainMessage(MSG_REQ_BIND).sendToTarget();
        } else {
            new AuthServerTask(this, infos).execute();
        }
    }

    /**
     * Failure is reported to the listener as error 20013; success only marks the binding, and the
     * connection itself arrives later through mConnection.
     */
    private final void bind() {
        if (mBinded || mClosed)
            return;

        ComponentName component = lookupMasterService();
        // No candidate service, so this app's own package provides the service component.
        if (component == null) {
            component = new ComponentName(mContext.getPackageName(), "com.qihoo360.accounts.sso.svc.AccountService");
        }

        mBindIntent.setComponent(component);
        boolean bind = false;
        try {
            // An exception from bindService is handled like a false return.
            bind = mContext.bindService(mBindIntent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
        }

        if (!bind) {
            mCallbackHandler.obtainMessage(UI_MSG_ERROR, 20013, 0).sendToTarget();
        } else {
            mBinded = true;
        }
    }

    /**
     * Returns the service with the earliest nonzero firstInstallTime; if every install time is
     * zero it uses firstCreateTime, then firstModifyTime. Zero counts as unknown and is replaced
     * by any nonzero time. For install times [0, 5, 3], the first service is taken, then replaced
     * by 5 because the current pick is 0, then by 3 as smaller, so the third wins. On ties the
     * earlier service stays.
     */
    private ComponentName lookupMasterService() {
        final List<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> infos;
        if (isAuthServer()) {
            // mAvailableServices is null until doAuth has run, in which case null is returned and
            // the fallback component is used.
            infos = mAvailableServices;
        } else {
            infos = mServicesCache.getAllServices();
        }
        if (infos == null || infos.size() == 0) {
            return null;
        }
        RegisteredServicesCache.ServiceInfo<QihooServiceDescription> firstInstallService = null;
        RegisteredServicesCache.ServiceInfo<QihooServiceDescription> firstCreateService = null;
        RegisteredServicesCache.ServiceInfo<QihooServiceDescription> firstModifyService = null;

        for (RegisteredServicesCache.ServiceInfo<QihooServiceDescription> service : infos) {
            if (firstInstallService == null) {
                firstInstallService = service;
            } else if ((service.type.firstInstallTime != 0)
                    && (service.type.firstInstallTime < firstInstallService.type.firstInstallTime || firstInstallService.type.firstInstallTime == 0)) {
                firstInstallService = service;
            }
            if (firstCreateService == null) {
                firstCreateService = service;
            } else if ((service.type.firstCreateTime != 0)
                    && (service.type.firstCreateTime < firstCreateService.type.firstCreateTime || firstCreateService.type.firstCreateTime == 0)) {
                firstCreateService = service;
            }
            if (firstModifyService == null) {
                firstModifyService = service;
            } else if ((service.type.firstModifyTime != 0)
                    && (service.type.firstModifyTime < firstModifyService.type.firstModifyTime || firstModifyService.type.firstModifyTime == 0)) {
                firstModifyService = service;
            }
        }

        // The first service is assigned to all three picks, so none is null here; if all three
        // kinds of time are zero the first service is returned.
        if (firstInstallService.type.firstInstallTime != 0) {
            return firstInstallService.componentName;
        } else if (firstCreateService.type.firstCreateTime != 0) {
            return firstCreateService.componentName;
        } else {
            return firstModifyService.componentName;
        }
    }

    /**
     * Returns true, so handleConnected always runs client authentication before reporting the
     * connection.
     */
    private static boolean isAuthClient() {
        return true;
    }

    private static boolean isAuthServer() {
        return true;
    }

    /**
     * mService is cleared before unbinding so that calls made afterwards see no service and do not
     * reach the old binder.
     */
    private void unbind() {
        if (!mBinded)
            return;

        mService = null;
        mBinded = false;
        try {
            mContext.unbindService(mConnection);
        } catch (Exception e) {
        }
    }

    /** 服务端鉴权回调接口 */
    final CSAuth.IAuthListener mAuthListener = new ServerAuthListener(this);

    /**
     * Forwards the service's answer to authClient back to mLogicHandler as MSG_AUTH_CLIENT_SUCCESS
     * or MSG_AUTH_CLIENT_ERROR.
     */
    private final QihooAmResponse mAuthClientListener = new AuthClientListener(this);

    /**
     * Keeps only packages whose signature verifies and whose permission info grants the server
     * role. Each one goes into the id map; only those missing from the blacklist also become
     * available. With packages P, Q, R where Q fails verification and R is blacklisted, the map
     * holds P and R and the available list holds only P.
     */
    void doAuth(List<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> sinfos) {
        List<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> availableServices = new ArrayList<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>>();
        HashMap<Integer, RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> serviceInfoMap = new HashMap<Integer, RegisteredServicesCache.ServiceInfo<QihooServiceDescription>>();
        for (int i = 0; i < sinfos.size(); i++) {
            RegisteredServicesCache.ServiceInfo<QihooServiceDescription> sinfo = sinfos.get(i);

            String pkgName = sinfo.componentName.getPackageName();
            SignatureParser parser = new SignatureParser(pkgName);
            if (parser.verify(mContext) && parser.getAppPermissionInfo().hasServerPermission()) {

                int id = sinfo.componentName.getPackageName().hashCode();
                serviceInfoMap.put(id, sinfo);
                // 不在黑名单内 才允许加入
                if (!mBlackListMap.containsKey(pkgName)) {
                    availableServices.add(sinfo);
                }

            }

        }
        // Both collections are built locally and then assigned, so a reader of the volatile fields
        // never sees one half-filled.
        mServiceInfoMap = serviceInfoMap;
        mAvailableServices = availableServices;
    }

    /** 包变化时重新鉴权服务端 */
    private final IQihooAmMonitorListener mAmMonListener = new IQihooAmMonitorListener() {

        // When a package changes, the service set is verified again and resubmitted for server
        // auth; the current binding is left as it is.
        @Override
        public void onPackageChanged(String packageName) {
            if (isAuthServer()) {
                new SafeAsyncTask<Void, Void, Void>() {

                    @Override
                    protected Void doInBackground(Void... params) {
                        List<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> sinfos = mServicesCache.getAllServices();
                        if (sinfos != null) {
                            doAuth(sinfos);
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        // 重新鉴权服务端
                        HashMap<Integer, RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> serviceInfoMap = mServiceInfoMap;
                        // An empty map means no verified server, so no authentication request is
                        // sent.
                        if (serviceInfoMap != null && serviceInfoMap.size() > 0) {
                            new CSAuth(mContext, mAuthKey, mAuthListener).authServer(generateJsonString(serviceInfoMap));
                        }
                    }
                }.execute();
            }
        }
    };

    /**
     * Lists every mapped server that checkServerValid rejects. If results hold an id with
     * server-permission flags only for P, then P stays out and every other server, including one
     * the results omit, goes into the list.
     */
    final ArrayList<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> generateBlackList(
            HashMap<Integer, RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> serviceInfoMap, List<CsAuthResult> resultList) {
        ArrayList<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> list = new ArrayList<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>>();
        Iterator<Integer> iterator = serviceInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            int id = iterator.next();
            RegisteredServicesCache.ServiceInfo<QihooServiceDescription> serverInfo = serviceInfoMap.get(id);
            if (!checkServerValid(serverInfo, resultList)) {
                list.add(serverInfo);
            }
        }
        return list;
    }

    /** 将服务端信息转成JSON数据 */
    final String generateJsonString(HashMap<Integer, RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> serviceInfoMap) {

        // Builds one CsAuthServer entry per mapped service, using the map key as its id, its
        // package, its svcVersion as a string and only the first public key.
        Iterator<Integer> iterator = serviceInfoMap.keySet().iterator();
        List<CsAuthServer> serverList = new ArrayList<CsAuthServer>();
        while (iterator.hasNext()) {
            int id = iterator.next();
            RegisteredServicesCache.ServiceInfo<QihooServiceDescription> serverInfo = serviceInfoMap.get(id);
            CsAuthServer csAuthServer = new CsAuthServer();
            String[] certs = CertUtils.getPublicKeys(mContext, serverInfo.type.packageName);
            // Packages for which no public key is found are left out of the request.
            if (certs != null && certs.length > 0) {
                String cert = certs[0];
                csAuthServer.sig = cert;
                csAuthServer.id = id;
                csAuthServer.pkg = serverInfo.type.packageName;
                csAuthServer.ver = Integer.toString(serverInfo.type.svcVersion);
                serverList.add(csAuthServer);
            }
        }
        String json = CsAuthServer.toJson(serverList);
        return json;
    }

    /**
     * Compares the hashCode of type.packageName with each result id; the first match decides by
     * its flags, and no match counts as invalid.
     */
    private boolean checkServerValid(RegisteredServicesCache.ServiceInfo<QihooServiceDescription> serviceInfo, List<CsAuthResult> resultList) {
        int id = serviceInfo.type.packageName.hashCode();
        for (int i = 0; i < resultList.size(); i++) {
            CsAuthResult result = resultList.get(i);
            if (id == result.id) {
                return AppPermissionInfo.hasServerPermission(result.flags);
            }
        }
        return false;
    }

    /**
     * Drops accounts whose accountValueIsDefault() is true; null or empty input is returned as it
     * is.
     */
    public static QihooAccount[] filter360UDefault(QihooAccount[] accounts) {
        // 去掉360u的默认帐号
        if (accounts != null && accounts.length > 0) {
            ArrayList<QihooAccount> list = new ArrayList<QihooAccount>();
            for (QihooAccount account : accounts) {
                if (!account.accountValueIsDefault()) {
                    list.add(account);
                }
            }
            accounts = list.toArray(new QihooAccount[list.size()]);
        }
        return accounts;
    }

    /**
     * Broadcasts OPERATION_CANCELED carrying the request serial number, so whoever waits on that
     * add request can stop waiting.
     */
    public static final void notifyAddAccountFail(Context context, long request_sn) {
        Intent accountIntent = new Intent("com.qihoo360.accounts.action.OPERATION_CANCELED");
        accountIntent.putExtra("request_sn", request_sn);
        context.sendBroadcast(accountIntent);
    }

    /**
     * 内部API
     */
    /** 请求连接QihooAccountManager */
    final void handleReqBind() {
        // Any exception from bind() is swallowed here, so the listener hears nothing on this path.
        try {
            bind();
        } catch (Exception e) {
        }
    }

    /** QihooAccountManager已连接成功 */
    final void handleConnected(IBinder service) {
        // A failure in asInterface leaves mService null and is reported below as error 20014.
        try {
            mService = IQihooAccountManager.Stub.asInterface(service);
        } catch (Throwable t) {
        }

        if (mService == null) {
            mCallbackHandler.obtainMessage(UI_MSG_ERROR, 20014, 0).sendToTarget();
            return;
        }

        // The listener is not told about the connection here; it hears of it only after the client
        // auth result comes back.
        if (isAuthClient()) {
            mLogicHandler.obtainMessage(MSG_AUTH_CLIENT).sendToTarget();
        } else {
            mCallbackHandler.obtainMessage(UI_MSG_CONNECTED).sendToTarget();
        }
    }

    final void handleAuthClient() {
        // If the service was lost before this message ran, nothing happens and no callback is
        // sent.
        if (mService != null) {
            try {
                String packageName = mContext.getApplicationInfo().packageName;
                // 鉴权客户端
                mService.authClient(packageName, mAuthClientListener);
            } catch (RemoteException e) {
                mCallbackHandler.obtainMessage(UI_MSG_ERROR, 20022, 0).sendToTarget();
            }
        }
    }

    /**
     * Uses the same code, 20013, as a failed bindService, so the listener cannot tell the two
     * cases apart by code.
     */
    final void handleAuthClientFailed() {
        mCallbackHandler.obtainMessage(UI_MSG_ERROR, 20013, 0).sendToTarget();
    }

    final void handleAuthClientSuccess() {
        mCallbackHandler.obtainMessage(UI_MSG_CONNECTED).sendToTarget();
    }

    /** QihooAccountManager 已断开连接 */
    final void handleDisconnected() {
        // After disconnecting, the manager does not bind again by itself; the caller must use
        // reconnect().
        unbind();
        mCallbackHandler.obtainMessage(UI_MSG_DISCONNECTED).sendToTarget();
    }

    /**
     * QihooAmListener 回调
     * 
     */
    @SuppressLint("HandlerLeak")
    static class CallbackHandler extends Handler {
        final QihooAccountManager manager;
        CallbackHandler(QihooAccountManager manager, Looper looper) {
            super(looper);
            this.manager=manager;
        }

        /**
         * Runs on the looper given to the constructor; for error messages arg1 holds the code
         * passed to onServiceError, and unknown codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            // For errors, arg1 carries the error code.
            switch (msg.what) {
            case UI_MSG_CONNECTED:
                manager.mListener.onServiceConnected();
                break;

            case UI_MSG_DISCONNECTED:
                manager.mListener.onServiceDisconnected();
                break;

            case UI_MSG_ERROR:
                manager.mListener.onServiceError(msg.arg1);
                break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * 处理绑定、连接与鉴权的内部消息
     */
    @SuppressLint("HandlerLeak")
    static class LocalHandler extends Handler {
        final QihooAccountManager manager;

        public LocalHandler(QihooAccountManager manager,Looper looper) {
            super(looper);
            this.manager=manager;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every step of binding, connecting and auth is dispatched from here, which keeps them
            // on the main looper in the order they were queued.
            switch (msg.what) {
            case MSG_AUTH_SERVER:
                manager.auth();
                break;

            case MSG_REQ_BIND:
                manager.handleReqBind();
                break;
            case MSG_AUTH_CLIENT:
                manager.handleAuthClient();
                break;
            case MSG_AUTH_CLIENT_ERROR:
                manager.handleAuthClientFailed();
                break;

            case MSG_AUTH_CLIENT_SUCCESS:
                manager.handleAuthClientSuccess();
                break;
            case MSG_CONNECTED:
                manager.handleConnected((IBinder) msg.obj);
                break;

            case MSG_DISCONNECTED:
                manager.handleDisconnected();
                break;
            }
            super.handleMessage(msg);
        }

    }

    /** 服务端鉴权回调接口 */
    static class ServerAuthListener implements CSAuth.IAuthListener {
        final QihooAccountManager manager;
        ServerAuthListener(QihooAccountManager manage) {
            this.manager=manage;
        }

        /**
         * A failed server auth saves no blacklist.
         */
        public void onAuthFailed(int errorno, int subErrorno, String message) {
            // do nothing
        }

        /**
         * Builds the blacklist from the current id map and the returned flags and saves it;
         * loading it back into mBlackListMap happens only in the constructor.
         */
        public void onAuthSuccess(List<CsAuthResult> result) {
            if (result != null) {
                // 生成黑名单
                ArrayList<RegisteredServicesCache.ServiceInfo<QihooServiceDescription>> blackList = manager.generateBlackList(
                        manager.mServiceInfoMap, result);
                // 保存黑名单
                CsStore.saveBlackList(manager.mContext, blackList);
            }
        }

    }

    /**
     * Any result Bundle counts as success, whatever it contains.
     */
    static class AuthClientListener extends QihooAmResponse {
        final QihooAccountManager manager;
        AuthClientListener(QihooAccountManager manager) {
            this.manager=manager;
        }
        @Override
        public void onResult(Bundle value) {
            manager.mLogicHandler.obtainMessage(MSG_AUTH_CLIENT_SUCCESS).sendToTarget();
        }

        @Override
        public void onError(int errorno, int subErrorno, String message) {
            manager.mLogicHandler.obtainMessage(MSG_AUTH_CLIENT_ERROR).sendToTarget();
        }

    }

    /**
     * Verifies the services with doAuth, then starts server auth and requests binding.
     */
    static class AuthServerTask extends SafeAsyncTask<Void, Void, Void> {
        final QihooAccountManager manager;
        final List infos;
        AuthServerTask(QihooAccountManager manager,List list) {
            this.manager=manager;
            this.infos=list;
        }
        @Override
        protected Void doInBackground(Void... params) {
            manager.doAuth(infos);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // 重新鉴权服务端
            if (manager.mServiceInfoMap.size() > 0) {
                // mServiceInfoMap was assigned by doAuth just before this step, so it is not null
                // here.
                new CSAuth(manager.mContext, manager.mAuthKey, manager.mAuthListener).authServer(manager.generateJsonString(manager.mServiceInfoMap));
            } 
            // Binding is requested right after server auth starts, without waiting for
            // mAuthListener.
            manager.mLogicHandler.obtainMessage(MSG_REQ_BIND).sendToTarget();
        }
    }

    /**
     * Reacts to the token refresh of a single account found by getAccounts.
     */
    static class RefreshListener implements IRefreshListener {
        final QihooAccountManager manager;
        private QihooAccount account;

        public RefreshListener(QihooAccountManager manager, QihooAccount account) {
            this.manager=manager;
            this.account = account;
        }

        @Override
        public void onRefreshSuccess(UserTokenInfo userinfo) {
            handleRefreshSuccess(userinfo);
        }

        /**
         * Fills a missing secure phone number from the stored account, adjusts the login name, and
         * builds a new account. Only when compareIfNeedUpdate reports a difference is that copy
         * attached; the stored account is detached only if the name changed. RuntimeExceptions
         * from the remote calls are ignored.
         */
        private final void handleRefreshSuccess(UserTokenInfo userinfo) {
            if (userinfo != null) {
                if (QihooTextUtils.isEmpty(userinfo.mSecPhoneNumber)) {
                    userinfo.mSecPhoneNumber = account.getSecMobile();
                }
                refreshLoginName(userinfo);
                QihooAccount acc = userinfo.toQihooAccount();
                boolean needupdate = account.compareIfNeedUpdate(acc);
                // Only when compareIfNeedUpdate reports a difference is the refreshed copy attached;
                // the stored account is detached only when the refresh renamed it.
                if (needupdate) {
                    try {
                        manager.attachAccount(acc);
                        if (!account.mAccount.equals(acc.mAccount)) {
                            manager.detachAccount(account);
                        }
                    } catch (RuntimeException e) {
                        // Nothing to do
                    }
                }
            }
        }

        /**
         * Replaces userinfo.u with the current value of the field that matches the account's login
         * type, if that differs from the stored name and is not empty. For login type 2 with
         * stored name a@x and refreshed email b@x, u becomes b@x, and the later name check then
         * detaches the old account.
         */
        private void refreshLoginName(UserTokenInfo userinfo) {
            // 登录类型：2 邮箱，1 手机号，3 用户名
            if (account.getLoginType() == 2
                    && !account.mAccount.equals(userinfo.mLoginEmail)) {
                if (!QihooTextUtils.isEmpty(userinfo.mLoginEmail)) {
                    userinfo.u = userinfo.mLoginEmail;
                }
            } else if (account.getLoginType() == 1
                    && !account.mAccount.equals(userinfo.mSecPhoneNumber)) {
                if (!QihooTextUtils.isEmpty(userinfo.mSecPhoneNumber)) {
                    userinfo.u = userinfo.mSecPhoneNumber;
                }
            } else if (account.getLoginType() == 3
                    && !account.mAccount.equals(userinfo.mUsername)) {
                if (!QihooTextUtils.isEmpty(userinfo.mUsername)) {
                    userinfo.u = userinfo.mUsername;
                }
            }
        }

        /**
         * Refresh errors leave the account unchanged.
         */
        @Override
        public void onRefreshError(int type, int errno, String content) {
            // Nothing to do
        }

        @Override
        public void onInvalidQT(String content) {
            // A QT reported as invalid removes the account from the service; a RuntimeException
            // from the remote call is ignored.
            try {
                manager.removeAccount(account);
            } catch (RuntimeException e) {
                // Nothing to do
            }
        }

    }
}
