package com.bravero.module.live.activity;

import java.lang.invoke.LambdaForm$Hidden;

final class ChannelChatCountConsumer implements e.c.c_2 {
  private final ChannelChatActivity activity;

  private ChannelChatCountConsumer(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static e.c.c_2 create(ChannelChatActivity activity) {
    return new ChannelChatCountConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    // Casts the incoming value to Integer and hands it to updateOnlineCount for the bound
    // activity.
    ChannelChatActivity.updateOnlineCount(activity, (Integer) o);
  }
}
