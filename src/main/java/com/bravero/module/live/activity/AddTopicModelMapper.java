package com.bravero.module.live.activity;

import common.utils.model.ModelBase;

/**
 * AddTopicActivity模型映射器
 */
final class AddTopicModelMapper implements rx.functions.Func1 {
  /**
   * The mapper keeps no state, so one shared instance serves every caller.
   */
  private static final AddTopicModelMapper INSTANCE = new AddTopicModelMapper();

  private AddTopicModelMapper() {
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object modelBase) {
    // The input must be a ModelBase. Any other type fails the cast before unwrapData runs.
    return AddTopicActivity.unwrapData((ModelBase) modelBase);
  }
}
