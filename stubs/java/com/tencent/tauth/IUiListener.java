/*
 * Stand-in for the Tencent QQ Connect SDK: the listener of a sign-in or a share.
 */
package com.tencent.tauth;

public interface IUiListener {
    /** A sign-in passes a JSONObject (openid, access_token, expires_in); a share passes its result. */
    void onComplete(Object response);

    void onError(UiError uiError);

    void onCancel();
}
