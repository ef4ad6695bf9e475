/*
 * Keeps ActionDelegates keyed by model class and hands out listeners that route ViewObject actions
 * to registered Action4 handlers. Registration creates one delegate per model class and adds
 * handlers keyed by ViewObject class or by action id. getActionListener picks a delegate from the
 * object's class, and dispatch invokes it only after checking that it has a matching handler.
 */
package com.bravero.common_recyclerview_adapter.dispatch;

import android.content.Context;
import android.util.SparseArray;

import com.bravero.common_recyclerview_adapter.action.ActionListener;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action4;

abstract class BaseActionDispatcher implements ActionListenerProvider {

  protected Map<Class, ActionDelegate> actionDelegates = new HashMap<>();

  @Override
  public ActionListener getActionListener(Object object) {

    // A null object is looked up under Void.class, whose superclass is Object, so a delegate
    // registered for Object also serves null.
    Class<?> cls = object == null ? Void.class : object.getClass();
    ActionDelegate actionDelegate;
    // Walks the superclass chain only, not interfaces: for an object of class B extends A with
    // only A registered, B misses and A's delegate is returned; null when nothing up to Object
    // matches.
    do {
      actionDelegate = actionDelegates.get(cls);
      cls = cls.getSuperclass();
    } while (actionDelegate == null && cls != null);

    return actionDelegate == null ? null : DelegateActionListener.create(actionDelegate);
  }

  static void dispatch(ActionDelegate actionDelegate, Context context, Class<? extends ViewObject> voClass, int actId, Object vm, ViewObject<?> source) {
    // hasViewObjectAction must run first, because it copies a superclass match under voClass and
    // onAction looks voClass up exactly.
    if (actionDelegate.hasViewObjectAction(voClass) || actionDelegate.hasActionId(actId)) {
      actionDelegate.onAction(context, voClass, actId, vm, source);
    }
  }

  protected <T> void registerViewObjectAction(Class<? extends ViewObject> voClass, Class<T> vmClass, Action4<Context, Integer, T, ViewObject<?>> action) {
    // Registrations for one model class share a delegate; registering the same ViewObject class or
    // action id again replaces the earlier handler.
    ActionDelegate<T> actionDelegate = actionDelegates.get(vmClass);
    if (null == actionDelegate) {
      actionDelegate = new ActionDelegate<>();
      actionDelegates.put(vmClass, actionDelegate);
    }
    actionDelegate.putViewObjectAction(voClass, action);
  }

  protected <T> void registerActionId(int ActId, Class<T> vmClass, Action4<Context, Integer, T, ViewObject<?>> action) {
    ActionDelegate<T> actionDelegate = actionDelegates.get(vmClass);
    if (null == actionDelegate) {
      actionDelegate = new ActionDelegate<>();
      actionDelegates.put(vmClass, actionDelegate);
    }
    actionDelegate.putActionId(ActId, action);
  }

  static class ActionDelegate<T> implements ActionListener {

    private Map<Class<? extends ViewObject>, Action4<Context, Integer, T, ViewObject<?>>> voActions;
    private SparseArray<Action4<Context, Integer, T, ViewObject<?>>> idActions;

    public ActionDelegate() {
      voActions = new HashMap<>();
      idActions = new SparseArray<>();
    }

    @Override
    public final void onAction(Context ctx, Class<? extends ViewObject> voClass, int actId, Object vm, ViewObject<?> source) {
      // A handler keyed by ViewObject class wins over one keyed by action id; vm is cast
      // unchecked, so it should be an instance of the registered model class.
      Action4<Context, Integer, T, ViewObject<?>> action = voActions.get(voClass);
      if (action == null) {
        action = idActions.get(actId);
        if (action == null) {
          return;
        }
      }
      action.call(ctx, actId, (T) vm, source);
    }

    public final void putViewObjectAction(Class<? extends ViewObject> voClass, Action4<Context, Integer, T, ViewObject<?>> action) {
      voActions.put(voClass, action);
    }

    public final void putActionId(int actId, Action4<Context, Integer, T, ViewObject<?>> action) {
      idActions.put(actId, action);
    }

    public boolean hasViewObjectAction(Class<? extends ViewObject> voClass) {
      Class<?> cls = voClass;
      do {
        Action4<Context, Integer, T, ViewObject<?>> action = voActions.get(cls);
        if (action != null) {
          if (!voActions.containsKey(voClass)) { // remember the match under the queried class
            voActions.put(voClass, action);
          }
          return true;
        }
        cls = cls.getSuperclass();
      } while (cls != null);

      return false;
    }

    public boolean hasActionId(int actId) {
      return idActions.get(actId) != null;
    }
  }

}
