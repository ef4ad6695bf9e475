package com.bravero.module.live.activity;

import common.utils.model.ModelBase;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * AddTopicActivity模型映射器
 */
final class AddTopicModelMapper implements e.c.o {
  /**
   * The mapper keeps no state, so one shared instance serves every caller.
   */
  private static final AddTopicModelMapper INSTANCE = new AddTopicModelMapper();

  private AddTopicModelMapper() {
  }

  public static e.c.o getInstance() {
    return INSTANCE;
  }

  @Override
  @LambdaForm$Hidden
  public Object call(Object o) {
    // The input must be a ModelBase. Any other type fails the cast before mapTopicModel runs.
    return AddTopicActivity.mapTopicModel((ModelBase) o);
  }
}
