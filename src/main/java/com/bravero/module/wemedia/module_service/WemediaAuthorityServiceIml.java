package com.bravero.module.wemedia.module_service;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.module.wemedia.manager.AuthTypeHelper;
import com.bravero.service_interface.IWemediaAuthorityService;

/**
 * The wemedia module's "auth" service (Router.getService("wemedia", "auth")): shows the badge or
 * the label of a verified channel's auth type (1-7, see AuthTypeHelper); an unknown type hides
 * the view.
 */
public class WemediaAuthorityServiceIml implements IWemediaAuthorityService {
    @Override
    public void setAuthorityIcon(ImageView authIcon, int authorityFlag) {
        Drawable icon = AuthTypeHelper.getInstance().getAuthIcon(authorityFlag);
        authIcon.setImageDrawable(icon);
        authIcon.setVisibility(icon == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setAuthorityText(TextView authInfo, int authorityFlag) {
        String name = AuthTypeHelper.getInstance().getAuthName(authorityFlag);
        authInfo.setText(name);
        authInfo.setVisibility(name == null ? View.GONE : View.VISIBLE);
    }
}
