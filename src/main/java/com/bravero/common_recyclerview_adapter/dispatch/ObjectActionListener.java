/*
 * Listener from FallbackActionDispatcher that pairs a local ActionDelegate with the object it was
 * looked up for. Each action goes to dispatchWithFallback, where model serves only to find the
 * singleton's listener when the delegate has no matching handler, while vm is what the handler
 * receives.
 */
package com.bravero.common_recyclerview_adapter.dispatch;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.action.ActionListener;
import com.bravero.common_recyclerview_adapter.dispatch.BaseActionDispatcher.ActionDelegate;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class ObjectActionListener implements ActionListener {

  private final ActionDelegate delegate;
  private final Object model;

  private ObjectActionListener(ActionDelegate delegate, Object model) {
    this.delegate = delegate;
    this.model = model;
  }

  public static ActionListener create(ActionDelegate delegate, Object model) {
    return new ObjectActionListener(delegate, model);
  }

  @Override
  public void onAction(Context ctx, Class<? extends ViewObject> voClass, int actId, Object vm, ViewObject<?> source) {
    FallbackActionDispatcher.dispatchWithFallback(delegate, model, ctx, voClass, actId, vm, source);
  }
}
