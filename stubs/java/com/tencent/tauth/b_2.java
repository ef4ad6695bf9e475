/*
 * Stand-in for the Tencent QQ Connect SDK, under the obfuscated name its callers use: the listener of a sign-in or a
 * share (IUiListener).
 */
package com.tencent.tauth;

public interface b_2 {
    /** A sign-in passes a JSONObject (openid, access_token, expires_in); a share passes its result. */
    void onComplete(Object response);

    void onError(d_2 uiError);

    void onCancel();
}
