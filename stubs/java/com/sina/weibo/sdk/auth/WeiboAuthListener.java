/*
 * Stand-in for the Sina Weibo SDK: receives the end of a sign-in. onComplete's values hold uid, access_token and
 * expires_in (see Oauth2AccessToken.parseAccessToken).
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
