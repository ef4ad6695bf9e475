/*
 * Click listener that forwards a click on a recommendation item to the adapter's onItemClicked
 * with the model captured at creation; unlike the subscribe listener, it carries no position.
 */
package com.bravero.host.btime.view;

import android.view.View;

import common.utils.model.RefactorNewsItemModel;

final class AdapterModelClickListener implements View.OnClickListener {
  private final LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter;
  private final RefactorNewsItemModel.NewsItemInfoModel model;

  private AdapterModelClickListener(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter,
      RefactorNewsItemModel.NewsItemInfoModel model) {
    this.adapter = adapter;
    this.model = model;
  }

  public static View.OnClickListener create(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter,
      RefactorNewsItemModel.NewsItemInfoModel model) {
    return new AdapterModelClickListener(adapter, model);
  }

  /**
   * The model comes from the listener, not from the clicked view, so a recycled view keeps
   * reporting its old model until it gets a new listener.
   */
  @Override
  public void onClick(View v) {
    adapter.onItemClicked(model, v);
  }
}
