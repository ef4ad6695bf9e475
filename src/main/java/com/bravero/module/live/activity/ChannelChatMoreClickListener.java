package com.bravero.module.live.activity;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Forwards clicks on the bound view to the activity's onXplButtonClick, passing the clicked view
 * unchanged.
 */
final class ChannelChatMoreClickListener implements View.OnClickListener {
  private final ChannelChatActivity activity;

  private ChannelChatMoreClickListener(ChannelChatActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(ChannelChatActivity activity) {
    return new ChannelChatMoreClickListener(activity);
  }

  @Override
  @LambdaForm$Hidden
  public void onClick(View view) {
    activity.onXplButtonClick(view);
  }
}
