/*
 * Rx result callback holding an adapter, a follow-up Action0 and a LiveExtra, all fixed at
 * creation through create. On each emission it casts the result to ModelBase and passes all three
 * to LiveAllsAdapter.onBookResult.
 */
package com.bravero.module.live.channel_24_hour;

import common.utils.model.LiveExtra;
import common.utils.model.ModelBase;

final class ModelResultAction implements rx.functions.Action1 {
  private final LiveAllsAdapter adapter;

  private final rx.functions.Action0 callback;

  private final LiveExtra extra;

  private ModelResultAction(LiveAllsAdapter adapter, rx.functions.Action0 callback, LiveExtra extra) {
    this.adapter = adapter;
    this.callback = callback;
    this.extra = extra;
  }

  public static rx.functions.Action1 create(LiveAllsAdapter adapter, rx.functions.Action0 callback,
      LiveExtra extra) {
    return new ModelResultAction(adapter, callback, extra);
  }

  @Override
  public void call(Object result) {
    adapter.onBookResult(callback, extra, (ModelBase) result);
  }
}
