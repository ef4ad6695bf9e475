/*
 * Adapts NormalNewsViewObjectFactory.createDualColumn to RxJava's untyped Func3, so it can be
 * passed as a three-argument binding function. One stateless instance is shared through
 * getInstance.
 */
package com.bravero.module.info.activity;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.dispatch.ActionListenerProvider;

import common.utils.list_components.components.NormalNews.factory.NormalNewsViewObjectFactory;
import common.utils.model.NewsItemModel;

import rx.functions.Func3;

final class NormalNewsBinder implements Func3 {
  private static final NormalNewsBinder INSTANCE = new NormalNewsBinder();

  private NormalNewsBinder() {
  }

  public static Func3 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object newsItemModel, Object context, Object actionListenerProvider) {
    // Arguments must be a NewsItemModel, a Context and an ActionListenerProvider in that order, or
    // the casts throw ClassCastException.
    return NormalNewsViewObjectFactory.createDualColumn((NewsItemModel) newsItemModel, (Context) context, (ActionListenerProvider) actionListenerProvider);
  }
}
