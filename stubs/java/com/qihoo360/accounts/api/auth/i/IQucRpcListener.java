/*
 * Stand-in for the 360 account SDK: the answer to a QucRpc call.
 */
package com.qihoo360.accounts.api.auth.i;

import com.qihoo360.accounts.api.auth.p.model.RpcResponseInfo;

public interface IQucRpcListener {
    void onRpcSuccess(RpcResponseInfo result);

    void onRpcError(int action, int errno, String errmsg, RpcResponseInfo result);
}
