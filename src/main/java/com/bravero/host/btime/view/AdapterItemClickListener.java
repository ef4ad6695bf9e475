/*
 * Click listener for one recommendation row. It forwards each click to the adapter's
 * onSubscribeClicked, along with the row's model and position captured when the listener was
 * created.
 */
package com.bravero.host.btime.view;

import android.view.View;

import common.utils.model.RefactorNewsItemModel;

final class AdapterItemClickListener implements View.OnClickListener {
  private final LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter;
  private final RefactorNewsItemModel.NewsItemInfoModel model;
  private final int position;

  /**
   * The position is fixed here, so a row that moves after binding still reports its old index
   * until a new listener is set on it.
   */
  private AdapterItemClickListener(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter,
      RefactorNewsItemModel.NewsItemInfoModel model, int position) {
    this.adapter = adapter;
    this.model = model;
    this.position = position;
  }

  public static View.OnClickListener create(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter,
      RefactorNewsItemModel.NewsItemInfoModel model, int position) {
    return new AdapterItemClickListener(adapter, model, position);
  }

  @Override
  public void onClick(View v) {
    adapter.onSubscribeClicked(model, position, v);
  }
}
