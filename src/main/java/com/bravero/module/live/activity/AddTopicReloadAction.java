package com.bravero.module.live.activity;

/**
 * AddTopicActivity加载动作处理器
 */
final class AddTopicReloadAction implements rx.functions.Action0 {
  private final AddTopicActivity activity;

  private AddTopicReloadAction(AddTopicActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call wraps the given activity, so invoking call() hides that activity's loading view.
   */
  public static rx.functions.Action0 create(AddTopicActivity activity) {
    return new AddTopicReloadAction(activity);
  }

  @Override
  public void call() {
    activity.hideLoading();
  }
}
