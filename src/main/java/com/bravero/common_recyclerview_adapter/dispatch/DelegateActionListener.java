/*
 * Listener returned by BaseActionDispatcher.getActionListener that wraps one ActionDelegate and
 * sends every action through BaseActionDispatcher.dispatch, which invokes the delegate only when
 * it has a handler for the ViewObject class, one of its superclasses, or the action id.
 */
package com.bravero.common_recyclerview_adapter.dispatch;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.action.ActionListener;
import com.bravero.common_recyclerview_adapter.dispatch.BaseActionDispatcher.ActionDelegate;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class DelegateActionListener implements ActionListener {

  private final ActionDelegate delegate;

  private DelegateActionListener(ActionDelegate delegate) {
    this.delegate = delegate;
  }

  public static ActionListener create(ActionDelegate delegate) {
    return new DelegateActionListener(delegate);
  }

  @Override
  public void onAction(Context ctx, Class<? extends ViewObject> voClass, int actId, Object vm, ViewObject<?> source) {
    BaseActionDispatcher.dispatch(delegate, ctx, voClass, actId, vm, source);
  }
}
