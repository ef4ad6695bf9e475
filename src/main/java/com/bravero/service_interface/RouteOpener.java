/*
 * Opens a target in a named module, given a Context and a params string.
 */
package com.bravero.service_interface;

import android.content.Context;

public interface RouteOpener {
    void open(Context context, String module, String target, String params);
}
