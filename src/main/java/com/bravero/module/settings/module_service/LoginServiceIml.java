/*
 * Login service that adds each given login callback to the shared LoginListeners registry; it
 * keeps no state of its own.
 */
package com.bravero.module.settings.module_service;

import com.bravero.annotation.RouterExport;
import com.bravero.module.settings.LoginListeners;
import com.bravero.service_interface.ILoginActivityService;

@RouterExport
public class LoginServiceIml implements ILoginActivityService {
    @Override
    public void addLoginCallback(ILoginActivityService.LoginCallback listener) {
        LoginListeners.getInstance().addListener(listener);
    }
}
