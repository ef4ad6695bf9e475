package com.bravero.module.live.fragment;

import android.content.DialogInterface;

import e.c.c_2;

/**
 * Holds no state, so one shared instance serves all callers. The argument must be a
 * DialogInterface.
 */
final class DialogDismisser implements c_2 {
  @Override public void call(Object o) {
    ((DialogInterface) o).dismiss();
  }

  private static final DialogDismisser instance = new DialogDismisser();

  private DialogDismisser() {
  }

  public static c_2 getInstance() {
    return instance;
  }
}
