/*
 * A shared, stateless Rx action that dismisses whatever DialogInterface it receives.
 */
package com.bravero.module.live.fragment;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogCloser implements Action1 {
  @Override public void call(Object dialog) {
    ((DialogInterface) dialog).dismiss();
  }

  /**
   * No state is held, so one eagerly built instance serves every caller.
   */
  private static final DialogCloser instance = new DialogCloser();

  private DialogCloser() {
  }

  public static Action1 getInstance() {
    return instance;
  }
}
