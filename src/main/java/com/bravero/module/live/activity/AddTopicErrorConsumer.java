package com.bravero.module.live.activity;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * AddTopicActivity错误消费者
 */
final class AddTopicErrorConsumer implements e.c.c_2 {
  private final AddTopicActivity activity;

  private AddTopicErrorConsumer(AddTopicActivity activity) {
    this.activity = activity;
  }

  public static e.c.c_2 create(AddTopicActivity activity) {
    return new AddTopicErrorConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    // The value must be a Throwable. It is passed, with the bound activity, to the static error
    // handler.
    AddTopicActivity.handleTopicError(activity, (Throwable) o);
  }
}
