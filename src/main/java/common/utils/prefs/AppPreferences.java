/*
 * Preference store whose module name is the app's package name, at version 1.
 */
package common.utils.prefs;

import android.content.Context;

public class AppPreferences extends TrayCache {

    public AppPreferences(Context app) {
        super(app, app.getPackageName(), 1);
    }
}
