/*
 * Turns an integer authentication type into a display name and an icon, looking up resources
 * through the context held by ActivityTracker. Each public getter first asks a private switch for
 * a resource id and treats -1 as an unknown type, returning null in that case. Only types 1 to 7
 * are known; any other value gives a null name and a null icon.
 */
package com.bravero.module.wemedia.manager;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.bravero.base_utilities.ActivityTracker;
import com.bravero.module.wemedia.ResourceIds;

public class AuthTypeHelper {
    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static volatile AuthTypeHelper instance;

    public static AuthTypeHelper getInstance() {
        if (null == instance) {
            instance = new AuthTypeHelper();
        }
        return instance;
    }

    /**
     * The resource id is looked up twice, once to test it against -1 and once to fetch the string;
     * for example, type 3 gives the government string and type 9 gives null.
     */
    public String getAuthName(int autyType) {
        String authName = null;
        if (-1 != getAuthNameRes(autyType)) {
            authName =
                    ActivityTracker.getContext()
                            .getResources()
                            .getString(getAuthNameRes(autyType));
        }

        return authName;
    }

    /**
     * Returns null for unknown types; types 2 to 5 all give the same organization icon.
     */
    public Drawable getAuthIcon(int authType) {
        Drawable authIcon = null;
        if (-1 != getAuthIconRes(authType)) {
            authIcon = ContextCompat.getDrawable(ActivityTracker.getContext(), getAuthIconRes(authType));
        }
        return authIcon;
    }

    /**
     * Sorts types into three icon groups: 1 is individual, 2 to 5 are organization, and 6 and 7
     * are reporter; any other value gives -1.
     */
    private int getAuthIconRes(int authType) {
        int authIconRes;
        switch (authType) {
            case 1:
                authIconRes = ResourceIds.DrawableRes.zpd_cloud_individual;
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                authIconRes = ResourceIds.DrawableRes.zpd_cloud_org;
                break;
            case 6:
            case 7:
                authIconRes = ResourceIds.DrawableRes.zpd_cloud_reporter;
                break;
            default:
                authIconRes = -1;
        }

        return authIconRes;
    }

    /**
     * Unlike the icons, types 2 to 5 each get their own name, while 6 and 7 share the journalist
     * name.
     */
    private int getAuthNameRes(int authType) {
        int authNameRes;
        switch (authType) {
            case 1:
                authNameRes = ResourceIds.StringRes.auth_type_individual;
                break;
            case 2:
                authNameRes = ResourceIds.StringRes.auth_type_media;
                break;
            case 3:
                authNameRes = ResourceIds.StringRes.auth_type_government;
                break;
            case 4:
                authNameRes = ResourceIds.StringRes.auth_type_enterprise;
                break;
            case 5:
                authNameRes = ResourceIds.StringRes.auth_type_other_organization;
                break;
            case 6:
            case 7:
                authNameRes = ResourceIds.StringRes.auth_type_journalist;
                break;
            default:
                authNameRes = -1;
        }

        return authNameRes;
    }
}
