/*
 * Dismiss listener bound to one LiveFirstRecommentDialog; it forwards the dismissed
 * DialogInterface to that dialog's own onDismiss.
 */
package com.bravero.host.btime.view;

import android.content.DialogInterface;

final class LiveDialogDismissListener implements DialogInterface.OnDismissListener {
  private final LiveFirstRecommentDialog dialog;

  private LiveDialogDismissListener(LiveFirstRecommentDialog dialog) {
    this.dialog = dialog;
  }

  public static DialogInterface.OnDismissListener create(LiveFirstRecommentDialog dialog) {
    return new LiveDialogDismissListener(dialog);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // The field access is qualified with this because the parameter, also named dialog, shadows
    // the captured field.
    this.dialog.onDismiss(dialog);
  }
}
