package com.bravero.account.oauth2.qq;

import com.tencent.tauth.b_2;
import com.tencent.tauth.d_2;

/**
 * No-op base so callers override only the callbacks they need.
 */
public class QQDefaultListener implements b_2{

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(d_2 uiError) {
    }

    @Override
    public void onCancel() {
    }
}
