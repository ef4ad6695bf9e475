/*
 * Turns a click on a focus-item view into a call to SubjectListAdapter.onFocusHolderClick,
 * carrying the adapter, item model and view holder fixed when the listener was created.
 */
package com.bravero.module.info.newsdetail.subjectnews;

import android.view.View;

import common.utils.model.NewsItemModel;

final class FocusHolderClickListener implements View.OnClickListener {

    private final SubjectListAdapter adapter;
    private final NewsItemModel model;
    private final SubjectListAdapter.SubjectListFocusViewHolder holder;


    public static View.OnClickListener create(SubjectListAdapter adapter, NewsItemModel model, SubjectListAdapter.SubjectListFocusViewHolder holder) {
        return new FocusHolderClickListener(adapter, model, holder);
    }

    private FocusHolderClickListener(SubjectListAdapter adapter, NewsItemModel model, SubjectListAdapter.SubjectListFocusViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed last, after the captured model and holder, and it is the only
        // argument that changes between clicks.
        adapter.onFocusHolderClick(model, holder, v);
    }
}
