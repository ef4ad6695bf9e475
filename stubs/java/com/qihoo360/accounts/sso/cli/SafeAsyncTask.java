/*
 * Stand-in for the 360 account SDK: the AsyncTask the SSO client runs its background checks on.
 */
package com.qihoo360.accounts.sso.cli;

import android.os.AsyncTask;

public abstract class SafeAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
