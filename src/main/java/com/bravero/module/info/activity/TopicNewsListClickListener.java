/*
 * Forwards each click to the topic news list activity's onBackClick with the clicked view, and
 * holds that activity for as long as the listener lives.
 */
package com.bravero.module.info.activity;

import android.view.View;

final class TopicNewsListClickListener implements View.OnClickListener {
  private final TopicNewsListActivity activity;

  private TopicNewsListClickListener(TopicNewsListActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(TopicNewsListActivity activity) {
    return new TopicNewsListClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.onBackClick(v);
  }
}
