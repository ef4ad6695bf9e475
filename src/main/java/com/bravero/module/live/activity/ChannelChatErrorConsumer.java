/*
 * RxJava error callback that passes each throwable, together with the wrapped activity, to the
 * static ChannelChatActivity.onLoadError.
 */
package com.bravero.module.live.activity;

/**
 * ChannelChatActivity-错误处理器
 */
final class ChannelChatErrorConsumer implements rx.functions.Action1 {
  private final ChannelChatActivity activity;

  private ChannelChatErrorConsumer(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(ChannelChatActivity activity) {
    return new ChannelChatErrorConsumer(activity);
  }

  @Override
  public void call(Object o) {
    // A non-Throwable value fails this cast before onLoadError runs.
    ChannelChatActivity.onLoadError(activity, (Throwable) o);
  }
}
