/*
 * A shared, stateless Rx action that dismisses the DialogInterface passed to it.
 */
package com.bravero.module.live.fragment;

import android.content.DialogInterface;

import rx.functions.Action1;

final class DialogDismisser implements Action1 {
  @Override public void call(Object dialog) {
    ((DialogInterface) dialog).dismiss();
  }

  /**
   * Because it has no fields, a single eager instance is reused everywhere.
   */
  private static final DialogDismisser instance = new DialogDismisser();

  private DialogDismisser() {
  }

  public static Action1 getInstance() {
    return instance;
  }
}
