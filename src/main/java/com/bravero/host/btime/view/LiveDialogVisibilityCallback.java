/*
 * RxJava Action1 bound to one LiveFirstRecommentDialog. It casts each emitted value to Boolean and
 * passes it to that dialog's onSubscribeResult.
 */
package com.bravero.host.btime.view;

import rx.functions.Action1;

final class LiveDialogVisibilityCallback implements Action1 {
  private final LiveFirstRecommentDialog dialog;

  private LiveDialogVisibilityCallback(LiveFirstRecommentDialog dialog) {
    this.dialog = dialog;
  }

  public static Action1 create(LiveFirstRecommentDialog dialog) {
    return new LiveDialogVisibilityCallback(dialog);
  }

  @Override
  public void call(Object obj) {
    dialog.onSubscribeResult((Boolean) obj);
  }
}
