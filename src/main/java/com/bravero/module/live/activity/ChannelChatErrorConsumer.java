package com.bravero.module.live.activity;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * ChannelChatActivity-错误处理器
 */
final class ChannelChatErrorConsumer implements e.c.c_2 {
  private final ChannelChatActivity activity;

  private ChannelChatErrorConsumer(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static e.c.c_2 create(ChannelChatActivity activity) {
    return new ChannelChatErrorConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    // The value must be a Throwable. It is forwarded with the bound activity to onLoadError.
    ChannelChatActivity.onLoadError(activity, (Throwable) o);
  }
}
