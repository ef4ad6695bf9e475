/*
 * A click listener tied to one NewsSubjectObject: every click calls
 * SubjectListActivity.onSubjectClick with that subject and the clicked view.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.news.NewsSubjectObject;

final class SubjectObjectClickListener implements View.OnClickListener {

    private final SubjectListActivity activity;
    /**
     * The subject is fixed at creation, so the listener reports the same subject even if its view
     * later shows another.
     */
    private final NewsSubjectObject subject;

    public static View.OnClickListener create(SubjectListActivity activity, NewsSubjectObject object) {
        return new SubjectObjectClickListener(activity, object);
    }

    private SubjectObjectClickListener(SubjectListActivity activity, NewsSubjectObject subject) {
        this.activity = activity;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {
        activity.onSubjectClick(subject, v);
    }
}
