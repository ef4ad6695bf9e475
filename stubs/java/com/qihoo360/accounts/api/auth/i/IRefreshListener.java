/*
 * Stand-in for the 360 account SDK: the answer to a RefreshUser check.
 */
package com.qihoo360.accounts.api.auth.i;

import com.qihoo360.accounts.api.auth.model.UserTokenInfo;

public interface IRefreshListener {
    void onRefreshSuccess(UserTokenInfo userinfo);

    void onRefreshError(int type, int errno, String content);

    void onInvalidQT(String content);
}
