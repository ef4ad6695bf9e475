/*
 * Stand-in for the 360 account SDK: the answer to a check of account-service apps (CSAuth).
 */
package com.qihoo360.accounts.api.auth;

import com.qihoo360.accounts.api.auth.p.model.CsAuthResult;

import java.util.List;

public interface CSAuth$IAuthListener {
    void onAuthSuccess(List<CsAuthResult> result);

    void onAuthFailed(int errorno, int subErrorno, String message);
}
