/*
 * RxJava callback that casts each emitted value to Integer and passes it, with the wrapped
 * activity, to the static ChannelChatActivity.updateOnlineCount.
 */
package com.bravero.module.live.activity;

final class ChannelChatCountConsumer implements rx.functions.Action1 {
  private final ChannelChatActivity activity;

  private ChannelChatCountConsumer(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ChannelChatActivity activity) {
    return new ChannelChatCountConsumer(activity);
  }

  @Override
  public void call(Object o) {
    ChannelChatActivity.updateOnlineCount(activity, (Integer) o);
  }
}
