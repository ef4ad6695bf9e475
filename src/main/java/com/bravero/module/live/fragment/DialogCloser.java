package com.bravero.module.live.fragment;

import android.content.DialogInterface;

import e.c.c_2;

/**
 * Same behaviour as DialogDismisser: it dismisses whatever DialogInterface it receives.
 */
final class DialogCloser implements c_2 {
  @Override public void call(Object o) {
    ((DialogInterface) o).dismiss();
  }

  private static final DialogCloser instance = new DialogCloser();

  private DialogCloser() {
  }

  public static c_2 getInstance() {
    return instance;
  }
}
