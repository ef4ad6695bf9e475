/*
 * Routes toolbar menu clicks to SpecialSubjectListActivity.onMenuItemClick and returns its boolean
 * as is, which tells the Toolbar whether the click was handled.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

final class SpecialSubjectMenuClickListener implements Toolbar.OnMenuItemClickListener {

    private final SpecialSubjectListActivity activity;

    public static Toolbar.OnMenuItemClickListener create(SpecialSubjectListActivity activity) {
        return new SpecialSubjectMenuClickListener(activity);
    }

    private SpecialSubjectMenuClickListener(SpecialSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onMenuItemClick(item);
    }
}
