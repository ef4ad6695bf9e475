/*
 * RxJava success callback that casts each emitted item to LiveTopicResult and passes it to the
 * wrapped AddTopicActivity's showTopics.
 */
package com.bravero.module.live.activity;

import com.bravero.common.videosdk.model.LiveTopicResult;

/**
 * AddTopicActivity页结果消费者
 */
final class AddTopicResultConsumer implements rx.functions.Action1 {
  private final AddTopicActivity activity;

  private AddTopicResultConsumer(AddTopicActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(AddTopicActivity activity) {
    return new AddTopicResultConsumer(activity);
  }

  @Override
  public void call(Object o) {
    // An item of any other type throws ClassCastException here, so showTopics is not reached.
    activity.showTopics((LiveTopicResult) o);
  }
}
