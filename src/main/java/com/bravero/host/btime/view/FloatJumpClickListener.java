/*
 * Click listener for the float window's jump control. It captures the dialog, the Context the
 * dialog was built on and the Xuanfu config entry. It passes all three to
 * FloatWindowHelper.onJumpClicked, which dismisses the dialog and opens config.getXf_url() through
 * CommonWebViewActivity.
 */
package com.bravero.host.btime.view;

import android.content.Context;
import android.view.View;

import common.utils.model.news.Config;
import common.utils.widget.share.BaseDialog;

final class FloatJumpClickListener implements View.OnClickListener {
  private final BaseDialog dialogView;
  private final Context context;
  private final Config.ActivitiesEntity.XuanfuEntity config;

  private FloatJumpClickListener(BaseDialog dialogView, Context context, Config.ActivitiesEntity.XuanfuEntity config) {
    this.dialogView = dialogView;
    this.context = context;
    this.config = config;
  }

  public static View.OnClickListener create(BaseDialog dialogView, Context context, Config.ActivitiesEntity.XuanfuEntity config) {
    return new FloatJumpClickListener(dialogView, context, config);
  }

  @Override
  public void onClick(View v) {
    FloatWindowHelper.onJumpClicked(dialogView, context, config, v);
  }
}
