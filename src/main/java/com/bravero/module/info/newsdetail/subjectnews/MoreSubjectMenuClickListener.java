/*
 * Routes toolbar menu clicks to MoreSubjectActivity.onMenuItemClick and returns its result
 * unchanged, which tells the Toolbar whether the click was consumed.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class MoreSubjectMenuClickListener implements Toolbar.OnMenuItemClickListener {

    private final MoreSubjectActivity activity;

    public static Toolbar.OnMenuItemClickListener create(MoreSubjectActivity activity) {
        return new MoreSubjectMenuClickListener(activity);
    }

    private MoreSubjectMenuClickListener(MoreSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onMenuItemClick(item);
    }
}
