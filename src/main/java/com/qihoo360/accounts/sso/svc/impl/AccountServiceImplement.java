/*
 * Manages the account service's lifecycle. onCreate builds the accounts model and binder once,
 * unless a stop flag file exists. onBind hands that binder only to intents that carry an
 * sdk_version of at least 1, and onDestroy releases it. Package events from the registered
 * receiver are passed to the model so it can detach the named package's accounts.
 */
package com.qihoo360.accounts.sso.svc.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.qihoo360.accounts.base.utils.PmEventReceiver;
import com.qihoo360.accounts.base.utils.ServiceFileUtils;
import com.qihoo360.accounts.sso.svc.m.AccountsModel;

import java.io.File;

public class AccountServiceImplement {

    private static final String TAG = "ACCOUNT.AccountServiceImplement";

    private final Context mContext;
    private QihooServiceManagerService mBinder;
    private AccountsModel mModel;
    /**
     * Makes doInitialize and doRelease each run at most once per create/destroy pair.
     */
    private boolean mInitialized;

    private final PmEventReceiver.IPmEventListener mPmEventListener = new PmEventReceiver.IPmEventListener() {
        @Override
        public void onPackageEvent(int event, String packageName) {
            handlePackageEvent(event, packageName);
        }
    };
    /**
     * Field initializers run in order, so mPmEventListener is already set when it is passed here.
     */
    private final PmEventReceiver mPmEventReceiver = new PmEventReceiver(mPmEventListener);

    public AccountServiceImplement(Context context) {
        mContext = context;
    }

    /**
     * The model is built before the binder because the binder needs it, and the receiver is
     * registered last so package events never reach a null model.
     */
    private final void doInitialize() {
        ServiceFileUtils.initInuseFlagFile(mContext);
        mModel = new AccountsModel(mContext);
        mBinder = new QihooServiceManagerService(mContext, mModel);
        mPmEventReceiver.registerReceiver(mContext);
    }

    private final void doRelease() {
        mPmEventReceiver.unregisterReceiver(mContext);
        // close writes the binder's client permission map to disk.
        mBinder.close();
    }

    final void handlePackageEvent(int event, String packageName) {
        // Only event code 3 is acted on; every other code is ignored.
        if (event == 3) {
            mModel.detachAccount(packageName);
        }
    }

    public IBinder onBind(Intent intent) {
        IBinder binder = null;

        if (intent != null) {
            File stopFile = ServiceFileUtils.getStopFlagFile(mContext);
            // A null stop file counts as not stopped.
            if (stopFile == null || !stopFile.exists()) {
                int version = intent.getIntExtra("sdk_version", 0);
                // A missing extra reads as 0, so callers that send no sdk_version get a null
                // binder.
                if (version >= 1) {
                    // Still null if onCreate skipped initialization because the stop file existed.
                    binder = mBinder;
                }
            }
        }

        return binder;
    }

    public void onCreate() {
        File stopFile = ServiceFileUtils.getStopFlagFile(mContext);
        if (stopFile == null || !stopFile.exists()) {
            if (!mInitialized) {
                mInitialized = true;
                doInitialize();
            }
        }
    }

    public void onDestroy() {
        if (mInitialized) {
            mInitialized = false;
            doRelease();
        }
    }
}
