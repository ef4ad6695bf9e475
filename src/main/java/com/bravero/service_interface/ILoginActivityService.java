/*
 * Router-exported service that lets callers register a callback for successful login.
 */
package com.bravero.service_interface;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface ILoginActivityService {
    void addLoginCallback(LoginCallback loginCallback);

    interface LoginCallback {
        void onLoginSuccess();
    }
}
