/*
 * Click listener for the float window's close control. It keeps the BaseDialog it was created for
 * and passes it, with the clicked view, to FloatWindowHelper.onCloseClicked, which reports the
 * close stat and dismisses that dialog.
 */
package com.bravero.host.btime.view;

import android.view.View;

import common.utils.widget.share.BaseDialog;

final class FloatCloseClickListener implements View.OnClickListener {
  private final BaseDialog dialogView;

  private FloatCloseClickListener(BaseDialog dialogView) {
    this.dialogView = dialogView;
  }

  public static View.OnClickListener create(BaseDialog dialogView) {
    return new FloatCloseClickListener(dialogView);
  }

  @Override
  public void onClick(View v) {
    FloatWindowHelper.onCloseClicked(dialogView, v);
  }
}
