/*
 * RxJava callback that casts each emitted item to ModelBase and passes it, with the wrapped
 * activity, to the static ChannelChatActivity.onLiveInfoLoaded.
 */
package com.bravero.module.live.activity;

import common.utils.model.ModelBase;

final class ChannelChatMessageConsumer implements rx.functions.Action1 {
  private final ChannelChatActivity activity;

  private ChannelChatMessageConsumer(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ChannelChatActivity activity) {
    return new ChannelChatMessageConsumer(activity);
  }

  @Override
  public void call(Object o) {
    ChannelChatActivity.onLiveInfoLoaded(activity, (ModelBase) o);
  }
}
