/*
 * Dispatcher with its own registry that falls back to the shared ActionDispatcher singleton.
 * Lookup first searches this instance's delegates along the object's superclass chain; when none
 * matches, the singleton's listener for the same object is returned, which may be null.
 */
package com.bravero.common_recyclerview_adapter.dispatch;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.action.ActionListener;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Action4;

public class FallbackActionDispatcher extends BaseActionDispatcher {

  @Override
  public ActionListener getActionListener(Object object) {
    Class<?> cls = object == null ? Void.class : object.getClass();
    ActionDelegate actionDelegate;
    do {
      actionDelegate = actionDelegates.get(cls);
      cls = cls.getSuperclass();
    } while (actionDelegate == null && cls != null);

    // A local match is wrapped together with the object so that, per action, anything the local
    // delegate cannot handle is looked up again on the singleton for that same object.
    return actionDelegate == null
        ? ActionDispatcher.getInstance().getActionListener(object)
        : ObjectActionListener.create(actionDelegate, object);
  }

  static void dispatchWithFallback(ActionDelegate actionDelegate, Object object, Context ctx, Class<? extends ViewObject> voClass, int actId, Object vm, ViewObject<?> source) {
    if (actionDelegate.hasViewObjectAction(voClass) || actionDelegate.hasActionId(actId)) {
      actionDelegate.onAction(ctx, voClass, actId, vm, source);
    } else {
      ActionListener fallbackDispatcher = ActionDispatcher.getInstance().getActionListener(object);
      // When the singleton has no delegate for this object either, the action is dropped.
      if (fallbackDispatcher != null) {
        fallbackDispatcher.onAction(ctx, voClass, actId, vm, source);
      }
    }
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
