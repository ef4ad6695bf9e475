/*
 * Process-wide dispatcher holding the shared action handler registrations; its overrides only make
 * the inherited registration methods public.
 */
package com.bravero.common_recyclerview_adapter.dispatch;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

public class ActionDispatcher extends BaseActionDispatcher {

  /**
   * The nested holder class is initialized on the first getInstance call, so the one instance is
   * created lazily and once under the JVM's class-initialization rules.
   */
  private static class SingletonHolder {
    private static ActionDispatcher instance = new ActionDispatcher();
  }

  public static ActionDispatcher getInstance() {
    return SingletonHolder.instance;
  }

  private ActionDispatcher() {
    // private constructor
  }

  @Override
  public <T> void registerViewObjectAction(Class<? extends ViewObject> voClass, Class<T> vmClass, Action4<Context, Integer, T, ViewObject<?>> action) {
    super.registerViewObjectAction(voClass, vmClass, action);
  }

  @Override
  public <T> void registerActionId(int ActId, Class<T> vmClass, Action4<Context, Integer, T, ViewObject<?>> action) {
    super.registerActionId(ActId, vmClass, action);
  }
}
