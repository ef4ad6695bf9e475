/*
 * Empty IUiListener base where each callback does nothing, so subclasses override only the
 * outcomes they need.
 */
package com.bravero.account.oauth2.qq;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQDefaultListener implements IUiListener{

    @Override
    public void onComplete(Object o) {
    }

    @Override
    public void onError(UiError uiError) {
    }

    @Override
    public void onCancel() {
    }
}
