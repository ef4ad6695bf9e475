/*
 * A process-wide singleton that keeps one QihooSsoAPILocalAm, whose flags are updated by the
 * manager's callbacks. Operations never wait. Each one runs only if the connection is already up,
 * and afterwards it replaces the local manager if it is missing or has finished without a
 * connection, so a later call can succeed. Any exception closes the binding and returns the
 * failure value.
 */
package com.qihoo360.accounts.sso.cli;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo360.accounts.QihooAccount;

/**
 * 360 账号服务的单例客户端。使用完毕后请调用 close() 关闭服务的绑定。
 */
public class QihooSsoAPI {
    private final String TAG = "ACCOUNT.QihooSsoAPI";

    /**
     * The context and the three strings are kept so that the manager can be recreated with the
     * same arguments after a failure.
     */
    private Context mContext;

    private String mFrom;

    private String mSignKey;

    private String mCryptKey;

    /**
     * Created once. Later getInstance calls return it even when they pass different arguments.
     */
    private static QihooSsoAPI instance = null;

    private QihooSsoAPILocalAm mLocalAm = null;

    /**
     * Throws IllegalArgumentException for a null context or any empty string. The binding starts
     * here but is not awaited, so operations return failure until onServiceConnected has run.
     */
    private QihooSsoAPI(Context context, String from, String sign, String crypt) {
        if (context == null || TextUtils.isEmpty(from) || TextUtils.isEmpty(sign)
                || TextUtils.isEmpty(crypt)) {
            throw new IllegalArgumentException("Invalid parameters!");
        }
        mContext = context;
        mFrom = from;
        mSignKey = sign;
        mCryptKey = crypt;

        mLocalAm = createAm(context, from, sign, crypt);
    }

    /**
     * Returns null if the constructor throws. isConnected treats null as not connected, and
     * disconnected treats it as needing recreation.
     */
    private final QihooSsoAPILocalAm createAm(Context context, String from, String sign,
            String crypt) {
        QihooSsoAPILocalAm am = null;
        try {
            am = new QihooSsoAPILocalAm(this, context, from, sign, crypt);
        } catch (Exception e) {
        }
        return am;
    }

    private final boolean isConnected() {
        return mLocalAm != null ? mLocalAm.isConnected() : false;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized QihooSsoAPI getInstance(Context context, String from, String sign, String crypt) {
        if (instance == null) {
            instance = new QihooSsoAPI(context, from, sign, crypt);
        }
        return instance;
    }

    /**
     * 添加账号信息到账号库
     *
     * @param account 需要被添加的账号信息
     * @return true 表示成功
     */
    public final boolean attachAccount(QihooAccount account) {
        // True only if the manager was connected at call time and attachAccount did not throw.
        boolean result = false;
        try {
            if (isConnected()) {
                mLocalAm.getAm().attachAccount(account);
                result = true;
            }
            // A binding that is still pending (not yet done) is left alone. Only a missing or
            // finished-and-failed one is replaced.
            if (disconnected()) {
                // 绑定失败需要重新创建.
                this.close();
                mLocalAm = createAm(mContext, mFrom, mSignKey, mCryptKey);
            }
        } catch (Exception e) {
            // close marks the local manager as done and not connected. The next call therefore
            // fails its connected check, then sees disconnected() and recreates the manager.
            this.close();
            result = false;
        }
        return result;
    }

    /**
     * For example, before any callback mDone is false, so this returns false and no recreation
     * happens. After onServiceError it is done and not connected, so it returns true.
     */
    private final boolean disconnected() {
        return mLocalAm == null || (mLocalAm.isDone() && !mLocalAm.isConnected());
    }

    /**
     * 关闭API客户端, 彻底解绑(BINDED)服务
     */
    public final void close() {
        // Guards against a manager that was never created. The singleton itself stays usable,
        // because a later operation recreates the binding.
        if (mLocalAm != null && mLocalAm.getAm() != null) {
            mLocalAm.getAm().close();
            mLocalAm.disConnect();
        }
    }

    /**
     * 移除账号信息
     *
     * @param account 需要被移除的账号信息
     * @return true 表示成功
     */
    public final boolean detachAccount(QihooAccount account) {
        boolean result = false;
        try {
            if (isConnected()) {
                mLocalAm.getAm().detachAccount(account);
                result = true;
            }
            if (disconnected()) {
                // 绑定失败需要重新创建.
                this.close();
                mLocalAm = createAm(mContext, mFrom, mSignKey, mCryptKey);
            }
        } catch (Exception e) {
            this.close();
            result = false;
        }
        return result;
    }

    /**
     * 获取绑定的账号列表信息
     *
     * @return 返回账号信息列表数组
     */
    public final QihooAccount[] getAccounts() {
        QihooAccount[] result = null;
        try {
            if (isConnected()) {
                result = mLocalAm.getAm().getAccounts();
            }
            if (disconnected()) {
                // 绑定失败需要重新创建.
                this.close();
                mLocalAm = createAm(mContext, mFrom, mSignKey, mCryptKey);
            }
        } catch (Exception e) {
            this.close();
            // null is the failure value for this method, matching the not-connected case.
            result = null;
        }
        return result;
    }

    /**
     * 删除账号信息
     *
     * @param account 需要被删除的账号信息
     * @return true 表示成功
     */
    public final boolean removeAccount(QihooAccount account) {
        boolean result = false;
        try {
            if (isConnected()) {
                mLocalAm.getAm().removeAccount(account);
                result = true;
            }
            if (disconnected()) {
                // 绑定失败需要重新创建.
                this.close();
                mLocalAm = createAm(mContext, mFrom, mSignKey, mCryptKey);
            }
        } catch (Exception e) {
            this.close();
            result = false;
        }
        return result;
    }

}
