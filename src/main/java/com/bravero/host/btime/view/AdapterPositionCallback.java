/*
 * RxJava Action1 that takes the Boolean result of a subscribe action and reports it to the
 * adapter's onSubscribed. The item model and position it reports were captured when the callback
 * was made.
 */
package com.bravero.host.btime.view;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Action1;

final class AdapterPositionCallback implements Action1 {
  private final LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter;
  private final RefactorNewsItemModel.NewsItemInfoModel model;
  private final int position;

  private AdapterPositionCallback(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter,
      RefactorNewsItemModel.NewsItemInfoModel model, int position) {
    this.adapter = adapter;
    this.model = model;
    this.position = position;
  }

  public static Action1 create(LiveFirstRecommentDialog.LiveFirstRecommentAdapter adapter,
      RefactorNewsItemModel.NewsItemInfoModel model, int position) {
    return new AdapterPositionCallback(adapter, model, position);
  }

  @Override
  public void call(Object obj) {
    // The emitted object is cast to Boolean, so the source must emit Boolean values; any other
    // type throws ClassCastException here.
    adapter.onSubscribed(model, position, (Boolean) obj);
  }
}
