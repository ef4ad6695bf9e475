/*
 * A view click listener that sends every click, with the clicked view, to onBackClick on the
 * SpecialSubjectListActivity it was created for.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

final class SpecialSubjectClickListener implements View.OnClickListener {

    private final SpecialSubjectListActivity activity;

    public static View.OnClickListener create(SpecialSubjectListActivity activity) {
        return new SpecialSubjectClickListener(activity);
    }

    private SpecialSubjectClickListener(SpecialSubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick(v);
    }
}
