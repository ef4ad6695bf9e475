/*
 * Stateless dismiss listener kept as one shared instance. Every dismiss of a dialog it is set on
 * goes to the static LiveFirstRecommentDialog.onDismissIgnored, so no per-dialog state is held
 * here.
 */
package com.bravero.host.btime.view;

import android.content.DialogInterface;

final class DefaultDismissListener implements DialogInterface.OnDismissListener {
  private static final DefaultDismissListener instance = new DefaultDismissListener();

  private DefaultDismissListener() {
  }

  public static DialogInterface.OnDismissListener getInstance() {
    return instance;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    LiveFirstRecommentDialog.onDismissIgnored(dialog);
  }
}
