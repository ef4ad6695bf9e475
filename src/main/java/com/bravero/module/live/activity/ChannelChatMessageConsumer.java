package com.bravero.module.live.activity;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Casts each incoming value to ModelBase and passes it to onLiveInfoLoaded for the bound activity.
 */
final class ChannelChatMessageConsumer implements e.c.c_2 {
  private final ChannelChatActivity activity;

  private ChannelChatMessageConsumer(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static e.c.c_2 create(ChannelChatActivity activity) {
    return new ChannelChatMessageConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    ChannelChatActivity.onLiveInfoLoaded(activity, (ModelBase) o);
  }
}
