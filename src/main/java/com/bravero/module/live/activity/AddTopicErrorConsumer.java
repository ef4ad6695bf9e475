/*
 * RxJava error callback that hands each received throwable to the wrapped AddTopicActivity's
 * showError.
 */
package com.bravero.module.live.activity;

/**
 * AddTopicActivity错误消费者
 */
final class AddTopicErrorConsumer implements rx.functions.Action1 {
  private final AddTopicActivity activity;

  private AddTopicErrorConsumer(AddTopicActivity activity) {
    this.activity = activity;
  }

  public static rx.functions.Action1 create(AddTopicActivity activity) {
    return new AddTopicErrorConsumer(activity);
  }

  @Override
  public void call(Object throwable) {
    // A value that is not a Throwable fails this cast with ClassCastException before showError
    // runs.
    activity.showError((Throwable) throwable);
  }
}
