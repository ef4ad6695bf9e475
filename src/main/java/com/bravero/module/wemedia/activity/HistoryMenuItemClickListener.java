package com.bravero.module.wemedia.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Routes toolbar menu clicks to the activity; the boolean from access$6800 goes straight back as
 * the handled flag.
 */
final class HistoryMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final WeMediaHistoryActivity activity;

    private HistoryMenuItemClickListener(WeMediaHistoryActivity activity) {
        this.activity = activity;
    }

    public static Toolbar.OnMenuItemClickListener create(WeMediaHistoryActivity activity) {
        return new HistoryMenuItemClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public boolean onMenuItemClick(MenuItem item) {
        return WeMediaHistoryActivity.access$6800(activity, item);
    }
}
