/*
 * Forwards every click on the view it is attached to, along with that view, to
 * onSubjectListActionClick on the SubjectListActivity given at creation.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

final class SubjectListActionClickListener implements View.OnClickListener {

    private final SubjectListActivity activity;

    public static View.OnClickListener create(SubjectListActivity activity) {
        return new SubjectListActionClickListener(activity);
    }

    private SubjectListActionClickListener(SubjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSubjectListActionClick(v);
    }
}
