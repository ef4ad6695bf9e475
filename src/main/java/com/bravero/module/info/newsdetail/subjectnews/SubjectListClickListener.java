/*
 * A view click listener that passes each click and its view to onSubjectListClick on the
 * SubjectListActivity held since creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

final class SubjectListClickListener implements View.OnClickListener {

    private final SubjectListActivity activity;

    public static View.OnClickListener create(SubjectListActivity activity) {
        return new SubjectListClickListener(activity);
    }

    private SubjectListClickListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSubjectListClick(v);
    }
}
