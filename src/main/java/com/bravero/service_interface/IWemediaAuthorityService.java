/*
 * Router-exported service that fills an ImageView icon and a TextView label from an int authority
 * flag.
 */
package com.bravero.service_interface;

import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.annotation.RouterExport;

@RouterExport
public interface IWemediaAuthorityService {
    void setAuthorityIcon(ImageView authIcon, int authorityFlag);

    void setAuthorityText(TextView authInfo, int authorityFlag);
}
