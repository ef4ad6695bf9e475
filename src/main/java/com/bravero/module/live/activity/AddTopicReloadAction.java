package com.bravero.module.live.activity;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * AddTopicActivity加载动作处理器
 */
final class AddTopicReloadAction implements e.c.b_2 {
  private final AddTopicActivity activity;

  private AddTopicReloadAction(AddTopicActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call wraps the given activity, so invoking a() reloads that activity.
   */
  public static e.c.b_2 create(AddTopicActivity activity) {
    return new AddTopicReloadAction(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void a() {
    activity.reload();
  }
}
