package com.bravero.module.live.activity;

import com.bravero.common.videosdk.model.LiveTopicResult;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * AddTopicActivity页结果消费者
 */
final class AddTopicResultConsumer implements e.c.c_2 {
  private final AddTopicActivity activity;

  private AddTopicResultConsumer(AddTopicActivity activity) {
    this.activity = activity;
  }

  public static e.c.c_2 create(AddTopicActivity activity) {
    return new AddTopicResultConsumer(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void call(Object o) {
    // The value is cast to LiveTopicResult. Any other type throws ClassCastException before the
    // activity handler sees it.
    AddTopicActivity.handleTopicResult(activity, (LiveTopicResult) o);
  }
}
