package com.bravero.module.wemedia.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Routes toolbar menu clicks to the activity; the boolean from onMenuItemClick goes straight back as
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
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onMenuItemClick(item);
    }
}
