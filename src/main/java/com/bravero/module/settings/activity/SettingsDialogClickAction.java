/*
 * Click listener that captures a LinearLayout and an AlertDialog along with the SettingsActivity,
 * so each click reaches onDownloadPicSelected with both.
 */
package com.bravero.module.settings.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

final class SettingsDialogClickAction implements View.OnClickListener {
    private final SettingsActivity activity;
    /**
     * The layout and dialog are final and set only in create, so one listener always refers to the
     * same pair.
     */
    private final LinearLayout layout;
    private final AlertDialog dialog;

    private SettingsDialogClickAction(SettingsActivity activity, LinearLayout layout, AlertDialog dialog) {
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    public static View.OnClickListener create(SettingsActivity activity, LinearLayout layout, AlertDialog dialog) {
        return new SettingsDialogClickAction(activity, layout, dialog);
    }

    @Override
    public void onClick(View view) {
        // Argument order is the captured layout, then the captured dialog, then the view that was
        // clicked.
        this.activity.onDownloadPicSelected(this.layout, this.dialog, view);
    }
}
